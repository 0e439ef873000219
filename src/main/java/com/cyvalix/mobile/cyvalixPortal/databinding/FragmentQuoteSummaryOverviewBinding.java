/*
 * Exposes every id-bearing view of the fragment_quote_summary_overview layout as a public final
 * field, so a fragment can fill the views directly with no binding variables involved. A concrete
 * subclass maps the views and passes them into those fields in the fixed order of the protected
 * constructor. The static inflate and bind overloads are the entry points. The short overloads add
 * DataBindingUtil's default component, and the long ones pass the layout id to ViewDataBinding,
 * which creates the matching concrete binding.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalix.mobile.cyvalixPortal.R;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixApprovals.CyvalixApprovalCardView;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixStateFlow.CyvalixStateflowView;
import com.cyvalix.mobile.cyvalixPortal.summary.quote.view.QuoteHeaderView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FragmentQuoteSummaryOverviewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clOrgDetails;

  /**
   * cvHeader is the custom header view and cvHeaderView below is a CardView; they are distinct
   * views with distinct ids.
   */
  @NonNull
  public final QuoteHeaderView cvHeader;

  @NonNull
  public final CardView cvHeaderView;

  @NonNull
  public final CyvalixApprovalCardView facv;

  @NonNull
  public final CyvalixStateflowView fsfv;

  @NonNull
  public final ImageView ivBillingDateTitle;

  @NonNull
  public final ImageView ivBillingDetailsTitle;

  @NonNull
  public final ImageView ivExpiryDateTitle;

  /**
   * This field is typed as CircleImageView from the de.hdodenhof library rather than a plain
   * ImageView, so the subclass must cast its slot to that type.
   */
  @NonNull
  public final CircleImageView ivQfmLogoLeft;

  @NonNull
  public final ImageView ivWorkOrderIdTitle;

  @NonNull
  public final LinearLayout layoutLineItem;

  @NonNull
  public final ProgressBar pbQuote;

  @NonNull
  public final LinearLayout quoteMainLayout;

  @NonNull
  public final RecyclerView rvItemDesc;

  @NonNull
  public final RecyclerView rvSummaryPrice;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView tvBillDate;

  @NonNull
  public final TextView tvBillEmail;

  @NonNull
  public final TextView tvBillName;

  @NonNull
  public final TextView tvBillTo;

  @NonNull
  public final TextView tvBillingDateTitle;

  @NonNull
  public final TextView tvBillingDetails;

  @NonNull
  public final TextView tvBillingDetailsTitle;

  @NonNull
  public final TextView tvDescriptionLine;

  @NonNull
  public final TextView tvDescriptionTitle;

  @NonNull
  public final TextView tvExpireDate;

  @NonNull
  public final TextView tvExpiryDateTitle;

  @NonNull
  public final TextView tvOrgCountry;

  @NonNull
  public final TextView tvOrgName;

  @NonNull
  public final TextView tvQuoteId;

  @NonNull
  public final TextView tvSubjectLine;

  @NonNull
  public final TextView tvSubjectTitle;

  @NonNull
  public final TextView tvTermsLine;

  @NonNull
  public final TextView tvTermsTitle;

  @NonNull
  public final TextView tvTopIcon;

  @NonNull
  public final TextView tvWorkOrderIdTitle;

  @NonNull
  public final TextView tvWorkorderId;

  /**
   * viewBillDetails and viewSubject are typed only as View, so callers get no widget-specific
   * methods on them.
   */
  @NonNull
  public final View viewBillDetails;

  @NonNull
  public final View viewSubject;

  /**
   * Parameters arrive in the order of the field list, and a subclass must pass them in exactly
   * this order. Neighbours of the same type, such as ivBillingDateTitle and ivBillingDetailsTitle,
   * would be swapped without any error if misordered, because the compiler cannot tell them apart.
   */
  protected FragmentQuoteSummaryOverviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clOrgDetails, QuoteHeaderView cvHeader,
      CardView cvHeaderView, CyvalixApprovalCardView facv, CyvalixStateflowView fsfv,
      ImageView ivBillingDateTitle, ImageView ivBillingDetailsTitle, ImageView ivExpiryDateTitle,
      CircleImageView ivQfmLogoLeft, ImageView ivWorkOrderIdTitle, LinearLayout layoutLineItem,
      ProgressBar pbQuote, LinearLayout quoteMainLayout, RecyclerView rvItemDesc,
      RecyclerView rvSummaryPrice, LinearLayout titleLayout, TextView tvBillDate,
      TextView tvBillEmail, TextView tvBillName, TextView tvBillTo, TextView tvBillingDateTitle,
      TextView tvBillingDetails, TextView tvBillingDetailsTitle, TextView tvDescriptionLine,
      TextView tvDescriptionTitle, TextView tvExpireDate, TextView tvExpiryDateTitle,
      TextView tvOrgCountry, TextView tvOrgName, TextView tvQuoteId, TextView tvSubjectLine,
      TextView tvSubjectTitle, TextView tvTermsLine, TextView tvTermsTitle, TextView tvTopIcon,
      TextView tvWorkOrderIdTitle, TextView tvWorkorderId, View viewBillDetails, View viewSubject) {
    // _localFieldCount sizes the base class's table of observed fields; the shown subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.clOrgDetails = clOrgDetails;
    this.cvHeader = cvHeader;
    this.cvHeaderView = cvHeaderView;
    this.facv = facv;
    this.fsfv = fsfv;
    this.ivBillingDateTitle = ivBillingDateTitle;
    this.ivBillingDetailsTitle = ivBillingDetailsTitle;
    this.ivExpiryDateTitle = ivExpiryDateTitle;
    this.ivQfmLogoLeft = ivQfmLogoLeft;
    this.ivWorkOrderIdTitle = ivWorkOrderIdTitle;
    this.layoutLineItem = layoutLineItem;
    this.pbQuote = pbQuote;
    this.quoteMainLayout = quoteMainLayout;
    this.rvItemDesc = rvItemDesc;
    this.rvSummaryPrice = rvSummaryPrice;
    this.titleLayout = titleLayout;
    this.tvBillDate = tvBillDate;
    this.tvBillEmail = tvBillEmail;
    this.tvBillName = tvBillName;
    this.tvBillTo = tvBillTo;
    this.tvBillingDateTitle = tvBillingDateTitle;
    this.tvBillingDetails = tvBillingDetails;
    this.tvBillingDetailsTitle = tvBillingDetailsTitle;
    this.tvDescriptionLine = tvDescriptionLine;
    this.tvDescriptionTitle = tvDescriptionTitle;
    this.tvExpireDate = tvExpireDate;
    this.tvExpiryDateTitle = tvExpiryDateTitle;
    this.tvOrgCountry = tvOrgCountry;
    this.tvOrgName = tvOrgName;
    this.tvQuoteId = tvQuoteId;
    this.tvSubjectLine = tvSubjectLine;
    this.tvSubjectTitle = tvSubjectTitle;
    this.tvTermsLine = tvTermsLine;
    this.tvTermsTitle = tvTermsTitle;
    this.tvTopIcon = tvTopIcon;
    this.tvWorkOrderIdTitle = tvWorkOrderIdTitle;
    this.tvWorkorderId = tvWorkorderId;
    this.viewBillDetails = viewBillDetails;
    this.viewSubject = viewSubject;
  }

  @NonNull
  public static FragmentQuoteSummaryOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component; attachToRoot true adds the inflated root
    // to root, and the binding is returned either way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQuoteSummaryOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates by layout id and returns the binding registered for that layout,
    // typed as this class.
    return ViewDataBinding.<FragmentQuoteSummaryOverviewBinding>inflateInternal(inflater, R.layout.fragment_quote_summary_overview, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentQuoteSummaryOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQuoteSummaryOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false means the layout's root layout_* attributes are not applied,
    // so callers that add the view later must supply layout params.
    return ViewDataBinding.<FragmentQuoteSummaryOverviewBinding>inflateInternal(inflater, R.layout.fragment_quote_summary_overview, null, false, component);
  }

  public static FragmentQuoteSummaryOverviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentQuoteSummaryOverviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of fragment_quote_summary_overview, because the
    // layout id tells the binder which binding class to build.
    return (FragmentQuoteSummaryOverviewBinding)bind(component, view, R.layout.fragment_quote_summary_overview);
  }
}
