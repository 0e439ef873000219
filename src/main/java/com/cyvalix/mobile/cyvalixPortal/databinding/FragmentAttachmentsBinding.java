/*
 * Gives typed access to the fragment_attachments layout and its one named child, a
 * CyvalixAttachmentView held in fsav. The inflate overloads hand the layout id to inflateInternal.
 * The bind overloads build a binding for an already inflated tree. The overloads without a
 * component argument pass the default one.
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
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixAttachments.CyvalixAttachmentView;

public abstract class FragmentAttachmentsBinding extends ViewDataBinding {
  /**
   * Filled from slot 1 of the concrete binding's mapped views.
   */
  @NonNull
  public final CyvalixAttachmentView fsav;

  /**
   * _localFieldCount tells the base how many observable fields to track; the concrete binding
   * passes 0.
   */
  protected FragmentAttachmentsBinding(Object _bindingComponent, View _root, int _localFieldCount, CyvalixAttachmentView fsav) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fsav = fsav;
  }

  @NonNull
  public static FragmentAttachmentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAttachmentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the result is already a child of root when returned.
    return ViewDataBinding.<FragmentAttachmentsBinding>inflateInternal(inflater, R.layout.fragment_attachments, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAttachmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAttachmentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentAttachmentsBinding>inflateInternal(inflater, R.layout.fragment_attachments, null, false, component);
  }

  public static FragmentAttachmentsBinding bind(@NonNull View view) {
    // The view should come from fragment_attachments so that the cast in the other bind holds.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAttachmentsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAttachmentsBinding)bind(component, view, R.layout.fragment_attachments);
  }
}
