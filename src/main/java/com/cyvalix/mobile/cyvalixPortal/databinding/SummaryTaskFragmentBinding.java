/*
 * Exposes the four views of the summary_task_fragment layout as final fields and gives static
 * factories to get a binding for that layout. The three-argument inflate delegates to the
 * four-argument form, and the one-argument inflate delegates to the two-argument form. Both bind
 * forms pass through to the two-argument bind. The delegating forms add
 * DataBindingUtil.getDefaultComponent(), and the terminal forms call ViewDataBinding with
 * R.layout.summary_task_fragment. A subclass passes in the views, matched from the inflated tree,
 * through the protected constructor.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixTasks.CyvalixTaskDefaultListView;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixTasks.CyvalixTaskStatusView;

public abstract class SummaryTaskFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCloseAllTask;

  @NonNull
  public final CyvalixTaskDefaultListView ftdlv;

  @NonNull
  public final CyvalixTaskStatusView ftsv;

  @NonNull
  public final ProgressBar progressBarWo;

  /**
   * The parameters follow the field order btnCloseAllTask, ftdlv, ftsv, progressBarWo, and the
   * subclass must pass views in that order. A view given in the wrong position would fail its cast
   * in the subclass rather than here.
   */
  protected SummaryTaskFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnCloseAllTask, CyvalixTaskDefaultListView ftdlv, CyvalixTaskStatusView ftsv, ProgressBar progressBarWo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCloseAllTask = btnCloseAllTask;
    this.ftdlv = ftdlv;
    this.ftsv = ftsv;
    this.progressBarWo = progressBarWo;
  }

  @NonNull
  public static SummaryTaskFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adds the default component and hands off to the deprecated overload that does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SummaryTaskFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated root is added to root as well as being returned inside
    // the binding.
    return ViewDataBinding.<SummaryTaskFragmentBinding>inflateInternal(inflater, R.layout.summary_task_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SummaryTaskFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SummaryTaskFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the caller must attach binding.getRoot() itself.
    return ViewDataBinding.<SummaryTaskFragmentBinding>inflateInternal(inflater, R.layout.summary_task_fragment, null, false, component);
  }

  public static SummaryTaskFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SummaryTaskFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Relies on the base bind resolving the layout id to this layout's concrete binding before the
    // cast.
    return (SummaryTaskFragmentBinding)bind(component, view, R.layout.summary_task_fragment);
  }
}
