/*
 * Holds typed references to the custom bottom list layout's title TextView, RecyclerView and title
 * ImageView, and the static factories that produce them from layout_custom_bottomlist. The inflate
 * and bind forms without a component pass DataBindingUtil's default component to the deprecated
 * overloads. Those overloads do the work through ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind. Views reach the fields only through the protected constructor, which a
 * subclass calls after it maps the inflated tree.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalix.mobile.cyvalixPortal.R;

public abstract class LayoutCustomBottomlistBinding extends ViewDataBinding {
  @NonNull
  public final TextView bottomSheetTitle;

  @NonNull
  public final RecyclerView rview;

  @NonNull
  public final ImageView titleIcon;

  /**
   * The three views are expected in name order (bottomSheetTitle, rview, titleIcon), which is not
   * the order of their slot numbers in the subclass.
   */
  protected LayoutCustomBottomlistBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView bottomSheetTitle, RecyclerView rview, ImageView titleIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheetTitle = bottomSheetTitle;
    this.rview = rview;
    this.titleIcon = titleIcon;
  }

  @NonNull
  public static LayoutCustomBottomlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCustomBottomlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root or whether root only
    // supplies layout parameters.
    return ViewDataBinding.<LayoutCustomBottomlistBinding>inflateInternal(inflater, R.layout.layout_custom_bottomlist, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCustomBottomlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCustomBottomlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutCustomBottomlistBinding>inflateInternal(inflater, R.layout.layout_custom_bottomlist, null, false, component);
  }

  public static LayoutCustomBottomlistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCustomBottomlistBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutCustomBottomlistBinding)bind(component, view, R.layout.layout_custom_bottomlist);
  }
}
