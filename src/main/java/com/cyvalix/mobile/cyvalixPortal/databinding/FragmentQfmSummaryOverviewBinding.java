/*
 * Exposes fourteen typed view references from fragment_qfm_summary_overview: a quote header, an
 * approval card, a state-flow view, a header image view, a notes view, three RecyclerViews, three
 * LinearLayouts, a ProgressBar and two TextViews. It also provides static factories that inflate
 * that layout or bind to a copy that is already inflated. The inflate overloads differ only in how
 * they handle the parent and in whether the caller supplies a binding component. The
 * non-deprecated ones forward DataBindingUtil's default component. Because the fields are final
 * and never reassigned, a subclass must supply every view through the constructor.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalix.mobile.cyvalixPortal.R;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixApprovals.CyvalixApprovalCardView;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixStateFlow.CyvalixStateflowView;
import com.cyvalix.mobile.cyvalixPortal.summary.quote.view.QfmHeaderImageView;
import com.cyvalix.mobile.cyvalixPortal.summary.quote.view.QfmNotesView;
import com.cyvalix.mobile.cyvalixPortal.summary.quote.view.QuoteHeaderView;

public abstract class FragmentQfmSummaryOverviewBinding extends ViewDataBinding {
  @NonNull
  public final QuoteHeaderView cvHeader;

  @NonNull
  public final CyvalixApprovalCardView facv;

  @NonNull
  public final CyvalixStateflowView fsfv;

  @NonNull
  public final LinearLayout layoutLineItem;

  @NonNull
  public final ProgressBar pbQuote;

  @NonNull
  public final QfmHeaderImageView qhiv;

  @NonNull
  public final QfmNotesView qnv;

  @NonNull
  public final LinearLayout quoteMainLayout;

  @NonNull
  public final RecyclerView rvFromToSection;

  @NonNull
  public final RecyclerView rvItemDesc;

  @NonNull
  public final RecyclerView rvSummaryPrice;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView tvSubjectLine;

  @NonNull
  public final TextView tvSubjectTitle;

  /**
   * The fourteen views arrive in the order the fields are declared. Swapping two arguments of the
   * same type, such as two of the three RecyclerViews, still compiles but wires the wrong views.
   */
  protected FragmentQfmSummaryOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount, QuoteHeaderView cvHeader, CyvalixApprovalCardView facv, CyvalixStateflowView fsfv, LinearLayout layoutLineItem, ProgressBar pbQuote, QfmHeaderImageView qhiv, QfmNotesView qnv, LinearLayout quoteMainLayout, RecyclerView rvFromToSection, RecyclerView rvItemDesc, RecyclerView rvSummaryPrice, LinearLayout titleLayout, TextView tvSubjectLine, TextView tvSubjectTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvHeader = cvHeader;
    this.facv = facv;
    this.fsfv = fsfv;
    this.layoutLineItem = layoutLineItem;
    this.pbQuote = pbQuote;
    this.qhiv = qhiv;
    this.qnv = qnv;
    this.quoteMainLayout = quoteMainLayout;
    this.rvFromToSection = rvFromToSection;
    this.rvItemDesc = rvItemDesc;
    this.rvSummaryPrice = rvSummaryPrice;
    this.titleLayout = titleLayout;
    this.tvSubjectLine = tvSubjectLine;
    this.tvSubjectTitle = tvSubjectTitle;
  }

  /**
   * Inflates fragment_qfm_summary_overview into an optional parent, using the default binding
   * component.
   */
  @NonNull
  public static FragmentQfmSummaryOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentQfmSummaryOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Passing this layout id to inflateInternal is what ties the returned object to this class.
    return ViewDataBinding.<FragmentQfmSummaryOverviewBinding>inflateInternal(inflater, R.layout.fragment_qfm_summary_overview, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentQfmSummaryOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root stays detached and gets no layout parameters from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentQfmSummaryOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentQfmSummaryOverviewBinding>inflateInternal(inflater, R.layout.fragment_qfm_summary_overview, null, false, component);
  }

  /**
   * Attaches to a view tree already inflated from this layout instead of inflating a new one.
   */
  public static FragmentQfmSummaryOverviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentQfmSummaryOverviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding is created. The cast assumes the view came from
    // fragment_qfm_summary_overview.
    return (FragmentQfmSummaryOverviewBinding)bind(component, view, R.layout.fragment_qfm_summary_overview);
  }
}
