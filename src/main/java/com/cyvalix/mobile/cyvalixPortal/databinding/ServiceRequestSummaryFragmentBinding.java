/*
 * Holds typed references to the views of the service_request_summary_fragment layout, so callers
 * reach each view through a field instead of looking it up by id. Callers obtain an instance only
 * through the static inflate and bind factories. The inflate variants build the view tree from
 * R.layout.service_request_summary_fragment through ViewDataBinding.inflateInternal, and bind
 * wraps a tree that already exists. The concrete subclass behind the factories resolves each view
 * and passes it to the protected constructor, which stores it in a final field. Overloads without
 * a component argument fill in DataBindingUtil.getDefaultComponent() and delegate to the
 * deprecated overloads that take one.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalix.mobile.cyvalixPortal.R;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixApprovals.CyvalixApprovalCardView;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixStateFlow.CyvalixStateflowView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Instances cannot be created directly, because the class is abstract and its constructor
 * protected. Each view field is final and assigned once in the constructor, so the references stay
 * fixed for the life of the binding.
 */
public abstract class ServiceRequestSummaryFragmentBinding extends ViewDataBinding {
  /**
   * The view fields are declared in the ASCII order of their names, for example tvID before tvIcon
   * because 'D' sorts before 'c'. The subclass fills them from mapped slots in a different order.
   */
  @NonNull
  public final ConstraintLayout assignedLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ConstraintLayout btnAddNotes;

  @NonNull
  public final ConstraintLayout btnReply;

  @NonNull
  public final FloatingActionButton btnScrollUpDown;

  @NonNull
  public final CardView cardBar;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CyvalixApprovalCardView customfacv;

  @NonNull
  public final CyvalixStateflowView fsfv;

  @NonNull
  public final ImageView imgAttachment;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvEmailThreading;

  /**
   * srContainer is the root of the layout: the subclass fills it from slot 0 of the mapped views,
   * which holds the root view passed to mapBindings.
   */
  @NonNull
  public final FrameLayout srContainer;

  @NonNull
  public final ConstraintLayout srSummaryContainer;

  @NonNull
  public final TextView tvAddNotes;

  @NonNull
  public final TextView tvAssignedToGroup;

  @NonNull
  public final TextView tvAssignedToName;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvID;

  @NonNull
  public final TextView tvIcon;

  @NonNull
  public final TextView tvPriorityTitle;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvReqPriority;

  @NonNull
  public final TextView tvRequesterTitle;

  @NonNull
  public final TextView tvShowMore;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusBar;

  @NonNull
  public final TextView tvSubject;

  @NonNull
  public final TextView tvSubjectBar;

  /**
   * _localFieldCount tells ViewDataBinding how many observable objects this binding tracks, and
   * the subclass passes 0. The remaining arguments are stored without any check, so they must
   * arrive in this exact order or a field would hold the wrong view.
   */
  protected ServiceRequestSummaryFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout assignedLayout, ConstraintLayout bottomLayout,
      ConstraintLayout btnAddNotes, ConstraintLayout btnReply, FloatingActionButton btnScrollUpDown,
      CardView cardBar, CardView cardView, CyvalixApprovalCardView customfacv,
      CyvalixStateflowView fsfv, ImageView imgAttachment, LinearLayout linearLayout,
      NestedScrollView nestedScroll, ProgressBar progressBar, RecyclerView rvEmailThreading,
      FrameLayout srContainer, ConstraintLayout srSummaryContainer, TextView tvAddNotes,
      TextView tvAssignedToGroup, TextView tvAssignedToName, TextView tvDesc, TextView tvID,
      TextView tvIcon, TextView tvPriorityTitle, TextView tvReply, TextView tvReqPriority,
      TextView tvRequesterTitle, TextView tvShowMore, TextView tvStatus, TextView tvStatusBar,
      TextView tvSubject, TextView tvSubjectBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assignedLayout = assignedLayout;
    this.bottomLayout = bottomLayout;
    this.btnAddNotes = btnAddNotes;
    this.btnReply = btnReply;
    this.btnScrollUpDown = btnScrollUpDown;
    this.cardBar = cardBar;
    this.cardView = cardView;
    this.customfacv = customfacv;
    this.fsfv = fsfv;
    this.imgAttachment = imgAttachment;
    this.linearLayout = linearLayout;
    this.nestedScroll = nestedScroll;
    this.progressBar = progressBar;
    this.rvEmailThreading = rvEmailThreading;
    this.srContainer = srContainer;
    this.srSummaryContainer = srSummaryContainer;
    this.tvAddNotes = tvAddNotes;
    this.tvAssignedToGroup = tvAssignedToGroup;
    this.tvAssignedToName = tvAssignedToName;
    this.tvDesc = tvDesc;
    this.tvID = tvID;
    this.tvIcon = tvIcon;
    this.tvPriorityTitle = tvPriorityTitle;
    this.tvReply = tvReply;
    this.tvReqPriority = tvReqPriority;
    this.tvRequesterTitle = tvRequesterTitle;
    this.tvShowMore = tvShowMore;
    this.tvStatus = tvStatus;
    this.tvStatusBar = tvStatusBar;
    this.tvSubject = tvSubject;
    this.tvSubjectBar = tvSubjectBar;
  }

  /**
   * Uses the default binding component. With attachToRoot true, the new tree is added to root.
   * With a null root and false, the tree stays detached and its layout params are not resolved
   * against a parent.
   */
  @NonNull
  public static ServiceRequestSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ServiceRequestSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns the binding built for the new tree,
    // typed as this class.
    return ViewDataBinding.<ServiceRequestSummaryFragmentBinding>inflateInternal(inflater, R.layout.service_request_summary_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ServiceRequestSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component to the overload that inflates with no parent and
    // without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ServiceRequestSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false yields a detached tree, which the caller must add to a
    // container itself.
    return ViewDataBinding.<ServiceRequestSummaryFragmentBinding>inflateInternal(inflater, R.layout.service_request_summary_fragment, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout, using the default component.
   */
  public static ServiceRequestSummaryFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ServiceRequestSummaryFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of a service_request_summary_fragment tree,
    // because the binding returned for that layout id is this type.
    return (ServiceRequestSummaryFragmentBinding)bind(component, view, R.layout.service_request_summary_fragment);
  }
}
