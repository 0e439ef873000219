/*
 * Exposes the attachment view, comment view and field-details view of the
 * inspection_notes_info_fragment layout as final fields on a ViewDataBinding. Callers get an
 * instance by inflating the layout with one of the inflate overloads, or by wrapping a view
 * already inflated from it with bind. The overloads without a component argument pass
 * DataBindingUtil's default component to the deprecated forms, which do the work.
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
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixComments.CyvalixCommentView;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixFieldDetails.CyvalixFieldDetailsView;

public abstract class InspectionNotesInfoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CyvalixAttachmentView inspectFav;

  @NonNull
  public final CyvalixCommentView inspectFcv;

  @NonNull
  public final CyvalixFieldDetailsView inspectField;

  /**
   * Receives views that the subclass has already located. _localFieldCount is passed on unchanged,
   * and ViewDataBinding sizes its table of observed fields from it.
   */
  protected InspectionNotesInfoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, CyvalixAttachmentView inspectFav, CyvalixCommentView inspectFcv, CyvalixFieldDetailsView inspectField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inspectFav = inspectFav;
    this.inspectFcv = inspectFcv;
    this.inspectField = inspectField;
  }

  @NonNull
  public static InspectionNotesInfoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default DataBindingComponent may be null when none has been registered with
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InspectionNotesInfoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates inspection_notes_info_fragment under root and returns the binding
    // made for it. When attachToRoot is false, root only supplies layout parameters.
    return ViewDataBinding.<InspectionNotesInfoFragmentBinding>inflateInternal(inflater, R.layout.inspection_notes_info_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static InspectionNotesInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InspectionNotesInfoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the returned root view is detached.
    return ViewDataBinding.<InspectionNotesInfoFragmentBinding>inflateInternal(inflater, R.layout.inspection_notes_info_fragment, null, false, component);
  }

  public static InspectionNotesInfoFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InspectionNotesInfoFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (InspectionNotesInfoFragmentBinding)bind(component, view, R.layout.inspection_notes_info_fragment);
  }
}
