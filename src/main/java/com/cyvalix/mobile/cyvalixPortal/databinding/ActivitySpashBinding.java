/*
 * Holds the splash layout's company name TextView and its download progress LinearLayout as public
 * fields. The inflate overloads and bind all resolve to R.layout.activity_spash. The variants
 * without a component argument pass DataBindingUtil's default. The concrete subclass finds both
 * views and supplies them to the protected constructor.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;

public abstract class ActivitySpashBinding extends ViewDataBinding {
  @NonNull
  public final TextView companyName;

  @NonNull
  public final LinearLayout downloadProgressLayout;

  /**
   * companyName comes first by alphabetical order; the subclass passes it from slot 1 and
   * downloadProgressLayout from slot 2.
   */
  protected ActivitySpashBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView companyName, LinearLayout downloadProgressLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.companyName = companyName;
    this.downloadProgressLayout = downloadProgressLayout;
  }

  @NonNull
  public static ActivitySpashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adds the default component and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySpashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Returns the binding created while inflating activity_spash, optionally attached to the given
    // parent.
    return ViewDataBinding.<ActivitySpashBinding>inflateInternal(inflater, R.layout.activity_spash, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySpashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySpashBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached with no parent, so the caller must add the returned root to a view
    // hierarchy.
    return ViewDataBinding.<ActivitySpashBinding>inflateInternal(inflater, R.layout.activity_spash, null, false, component);
  }

  public static ActivitySpashBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySpashBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_spash, since the library resolves the
    // binding by this layout id.
    return (ActivitySpashBinding)bind(component, view, R.layout.activity_spash);
  }
}
