/*
 * Binds the activity_approval_summary layout and exposes seven of its views as final fields: the
 * approvers, attachment and comment views, the CyvalixApprovalSummaryView held in fac, the
 * back-button image, the swipe-to-refresh container and the title text. The subclass fills these
 * fields once in the constructor from the views it finds by id, so callers can read them right
 * after inflate or bind without any findViewById. The static inflate and bind overloads load
 * R.layout.activity_approval_summary, and those without a component pass
 * DataBindingUtil.getDefaultComponent() to those that take one.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvalix.mobile.cyvalixPortal.R;
import com.cyvalix.mobile.cyvalixPortal.customViews.CyvalixApprovalSummaryView;
import com.cyvalix.mobile.cyvalixPortal.customViews.CyvalixApproversView;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixAttachments.CyvalixAttachmentView;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixComments.CyvalixCommentView;

public abstract class ActivityApprovalSummaryBinding extends ViewDataBinding {
  @NonNull
  public final CyvalixApproversView approverView;

  @NonNull
  public final CyvalixAttachmentView attachmentView;

  @NonNull
  public final CyvalixCommentView commentView;

  @NonNull
  public final CyvalixApprovalSummaryView fac;

  @NonNull
  public final ImageView imgBackBtn;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView title;

  /**
   * Takes the views in the order the fields are declared, which differs from their slot order in
   * the subclass's bindings array; the subclass handles that mapping.
   */
  protected ActivityApprovalSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount, CyvalixApproversView approverView, CyvalixAttachmentView attachmentView, CyvalixCommentView commentView, CyvalixApprovalSummaryView fac, ImageView imgBackBtn, SwipeRefreshLayout swipeContainer, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.approverView = approverView;
    this.attachmentView = attachmentView;
    this.commentView = commentView;
    this.fac = fac;
    this.imgBackBtn = imgBackBtn;
    this.swipeContainer = swipeContainer;
    this.title = title;
  }

  @NonNull
  public static ActivityApprovalSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityApprovalSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated root is added to root or is only given root's
    // layout params.
    return ViewDataBinding.<ActivityApprovalSummaryBinding>inflateInternal(inflater, R.layout.activity_approval_summary, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityApprovalSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityApprovalSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root has no parent layout params until the caller adds it
    // somewhere.
    return ViewDataBinding.<ActivityApprovalSummaryBinding>inflateInternal(inflater, R.layout.activity_approval_summary, null, false, component);
  }

  public static ActivityApprovalSummaryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityApprovalSummaryBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityApprovalSummaryBinding)bind(component, view, R.layout.activity_approval_summary);
  }
}
