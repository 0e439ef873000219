/*
 * Gives typed access to the activity_email_reply layout, which exposes no child views as fields.
 * Inflate overloads create the tree, and bind overloads wrap an existing one. Each reaches
 * ViewDataBinding with this layout id, and the versions without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;

public abstract class ActivityEmailReplyBinding extends ViewDataBinding {
  /**
   * Only the root is tracked, so the constructor adds nothing beyond forwarding.
   */
  protected ActivityEmailReplyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityEmailReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // If attachToRoot is false, root only provides layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEmailReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEmailReplyBinding>inflateInternal(inflater, R.layout.activity_email_reply, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEmailReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEmailReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated without a parent, so nothing is attached yet.
    return ViewDataBinding.<ActivityEmailReplyBinding>inflateInternal(inflater, R.layout.activity_email_reply, null, false, component);
  }

  public static ActivityEmailReplyBinding bind(@NonNull View view) {
    // Uses the default component for the lookup.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEmailReplyBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_email_reply.
    return (ActivityEmailReplyBinding)bind(component, view, R.layout.activity_email_reply);
  }
}
