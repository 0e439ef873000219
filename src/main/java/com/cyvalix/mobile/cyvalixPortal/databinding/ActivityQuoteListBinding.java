/*
 * Declares the typed view fields for the quote-list layout, a FrameLayout and a Toolbar, and the
 * static ways to get a binding for it. The inflate overloads without a component fill in
 * DataBindingUtil's default component and delegate to the deprecated overloads, which inflate
 * R.layout.activity_quote_list. The bind overloads wrap an existing view in the same way. The
 * concrete subclass supplies the views through the protected constructor.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;

public abstract class ActivityQuoteListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flQuoteList;

  @NonNull
  public final Toolbar toolbarQuote;

  protected ActivityQuoteListBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flQuoteList, Toolbar toolbarQuote) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flQuoteList = flQuoteList;
    this.toolbarQuote = toolbarQuote;
  }

  @NonNull
  public static ActivityQuoteListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityQuoteListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityQuoteListBinding>inflateInternal(inflater, R.layout.activity_quote_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityQuoteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityQuoteListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so this call adds the root to no view group.
    return ViewDataBinding.<ActivityQuoteListBinding>inflateInternal(inflater, R.layout.activity_quote_list, null, false, component);
  }

  public static ActivityQuoteListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityQuoteListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a quote-list layout.
    return (ActivityQuoteListBinding)bind(component, view, R.layout.activity_quote_list);
  }
}
