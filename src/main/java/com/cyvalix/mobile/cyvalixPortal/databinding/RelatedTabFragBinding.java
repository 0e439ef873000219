/*
 * Declares the typed handle for the related tab layout, exposing a no-data text view and a
 * RelatedTabView as public final fields. The static inflate overloads create it from that layout
 * resource and fall back to the default binding component. The bind overloads attach it to a view
 * inflated elsewhere. Both routes end in ViewDataBinding helpers that return the concrete
 * subclass.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;
import com.cyvalix.mobile.cyvalixPortal.cyvalixRelated.RelatedTabView;

public abstract class RelatedTabFragBinding extends ViewDataBinding {
  @NonNull
  public final TextView noData;

  @NonNull
  public final RelatedTabView relatedTabview;

  /**
   * Both view references are stored once here and never reassigned.
   */
  protected RelatedTabFragBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView noData, RelatedTabView relatedTabview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noData = noData;
    this.relatedTabview = relatedTabview;
  }

  @NonNull
  public static RelatedTabFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RelatedTabFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; otherwise root only lends
    // layout parameters.
    return ViewDataBinding.<RelatedTabFragBinding>inflateInternal(inflater, R.layout.related_tab_frag, root, attachToRoot, component);
  }

  @NonNull
  public static RelatedTabFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RelatedTabFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the layout is inflated without parent layout parameters and left detached.
    return ViewDataBinding.<RelatedTabFragBinding>inflateInternal(inflater, R.layout.related_tab_frag, null, false, component);
  }

  public static RelatedTabFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RelatedTabFragBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires that the view come from this layout resource.
    return (RelatedTabFragBinding)bind(component, view, R.layout.related_tab_frag);
  }
}
