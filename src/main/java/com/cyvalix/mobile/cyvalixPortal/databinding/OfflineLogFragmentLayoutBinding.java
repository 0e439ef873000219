/*
 * Gives typed access to the offline_log_fragment_layout views: an error image and error text
 * inside a ConstraintLayout, a ProgressBar and a RecyclerView. Static inflate and bind overloads
 * create the binding. Those without a component add DataBindingUtil's default one and delegate,
 * and the rest pass R.layout.offline_log_fragment_layout to ViewDataBinding. The five fields are
 * final and set once, in the constructor, from views a subclass has located.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalix.mobile.cyvalixPortal.R;

public abstract class OfflineLogFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView baseListErrorImg;

  @NonNull
  public final TextView baseListErrorTv;

  @NonNull
  public final ConstraintLayout errorLl;

  @NonNull
  public final ProgressBar modulePb;

  @NonNull
  public final RecyclerView offlineLogRv;

  /**
   * The views must come in this exact order because each one is assigned to its field by position.
   * _localFieldCount goes unchanged to ViewDataBinding.
   */
  protected OfflineLogFragmentLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView baseListErrorImg, TextView baseListErrorTv,
      ConstraintLayout errorLl, ProgressBar modulePb, RecyclerView offlineLogRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseListErrorImg = baseListErrorImg;
    this.baseListErrorTv = baseListErrorTv;
    this.errorLl = errorLl;
    this.modulePb = modulePb;
    this.offlineLogRv = offlineLogRv;
  }

  @NonNull
  public static OfflineLogFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OfflineLogFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The inflated root is returned without a parent, so the caller must attach it.
    return ViewDataBinding.<OfflineLogFragmentLayoutBinding>inflateInternal(inflater, R.layout.offline_log_fragment_layout, null, false, component);
  }

  @NonNull
  public static OfflineLogFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OfflineLogFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go unchanged to inflateInternal. Passing attachToRoot true adds the
    // views to root.
    return ViewDataBinding.<OfflineLogFragmentLayoutBinding>inflateInternal(inflater, R.layout.offline_log_fragment_layout, root, attachToRoot, component);
  }

  @NonNull
  public static OfflineLogFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OfflineLogFragmentLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // bind finds the binding by layout id, so view must be the root of offline_log_fragment_layout
    // for the cast to hold.
    return (OfflineLogFragmentLayoutBinding)bind(component, view, R.layout.offline_log_fragment_layout);
  }
}
