/*
 * Gives typed access to the views of R.layout.action_bottom_sheet: a divider, an image, the action
 * RecyclerView and a title TextView. inflate builds the view tree and its binding together, while
 * bind wraps a root view that is already inflated. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The fields are final and set once, in the constructor,
 * from views that a concrete subclass has already looked up.
 */
package com.cyvalix.mobile.cyvalix_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalix.mobile.cyvalix_ui.R;

public abstract class ActionBottomSheetBinding extends ViewDataBinding {
  public final View divider;

  public final ImageView ivImg;

  public final RecyclerView rvActionSheet;

  public final TextView tvFileTitleName;

  /**
   * _localFieldCount is the number of observable fields the binding will track; it is handed
   * straight to ViewDataBinding.
   */
  protected ActionBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, ImageView ivImg, RecyclerView rvActionSheet, TextView tvFileTitleName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.ivImg = ivImg;
    this.rvActionSheet = rvActionSheet;
    this.tvFileTitleName = tvFileTitleName;
  }

  /**
   * Following LayoutInflater, attachToRoot true adds the new layout to root. When it is false,
   * root only supplies layout parameters and the caller attaches the view.
   */
  public static ActionBottomSheetBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActionBottomSheetBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActionBottomSheetBinding>inflateInternal(inflater, R.layout.action_bottom_sheet, root, attachToRoot, component);
  }

  public static ActionBottomSheetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActionBottomSheetBinding inflate(LayoutInflater inflater,
      Object component) {
    // With a null root and false, the returned root view has no parent and no layout parameters
    // from a container, so whoever adds it must supply them.
    return ViewDataBinding.<ActionBottomSheetBinding>inflateInternal(inflater, R.layout.action_bottom_sheet, null, false, component);
  }

  public static ActionBottomSheetBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActionBottomSheetBinding bind(View view, Object component) {
    // The layout id tells the binding lookup which binding type to create for this view. The cast
    // depends on R.layout.action_bottom_sheet mapping to this class.
    return (ActionBottomSheetBinding)bind(component, view, R.layout.action_bottom_sheet);
  }
}
