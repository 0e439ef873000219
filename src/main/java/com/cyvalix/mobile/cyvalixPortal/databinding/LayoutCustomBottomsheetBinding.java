/*
 * Exposes the custom bottom sheet layout's title TextView, content LinearLayout and title
 * ImageView as public final fields, plus static inflate and bind factories tied to
 * layout_custom_bottomsheet. The short overloads look up DataBindingUtil's default component and
 * forward it. The deprecated overloads take a component and call into ViewDataBinding to inflate
 * or bind. The protected constructor is the only place the view fields are assigned, by a subclass
 * that has already located them.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;

public abstract class LayoutCustomBottomsheetBinding extends ViewDataBinding {
  @NonNull
  public final TextView bottomSheetTitle;

  @NonNull
  public final LinearLayout mainLl;

  @NonNull
  public final ImageView titleIcon;

  /**
   * The local field count is passed through to ViewDataBinding; the subclass passes zero because
   * nothing in this layout is observed.
   */
  protected LayoutCustomBottomsheetBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView bottomSheetTitle, LinearLayout mainLl, ImageView titleIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheetTitle = bottomSheetTitle;
    this.mainLl = mainLl;
    this.titleIcon = titleIcon;
  }

  @NonNull
  public static LayoutCustomBottomsheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCustomBottomsheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutCustomBottomsheetBinding>inflateInternal(inflater, R.layout.layout_custom_bottomsheet, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCustomBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCustomBottomsheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the root gets no layout parameters from a container until the
    // caller adds it to one.
    return ViewDataBinding.<LayoutCustomBottomsheetBinding>inflateInternal(inflater, R.layout.layout_custom_bottomsheet, null, false, component);
  }

  public static LayoutCustomBottomsheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCustomBottomsheetBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutCustomBottomsheetBinding)bind(component, view, R.layout.layout_custom_bottomsheet);
  }
}
