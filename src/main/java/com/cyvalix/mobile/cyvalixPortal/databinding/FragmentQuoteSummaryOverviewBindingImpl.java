/*
 * Maps 39 id-bearing views of a screen into a 40-slot array and hands them to the parent's
 * constructor. Bind cycles set no values because no variables or expressions are declared. The
 * public constructor calls mapBindings with the static id-to-slot table; the private one casts
 * each slot into the matching superclass field and keeps slot 0, the root ConstraintLayout,
 * itself. mDirtyFlags, guarded by the object's lock, links invalidateAll, hasPendingBindings and
 * executeBindings: invalidating marks one pending bind and schedules it, and executing clears the
 * mark.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;

public class FragmentQuoteSummaryOverviewBindingImpl extends FragmentQuoteSummaryOverviewBinding  {

    /**
     * There are no included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id gets a unique slot from 1 to 39. Slot 0 is reserved for the root, which is why
        // the array size passed below is 40, one more than the largest slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.facv, 1);
        sViewsWithIds.put(R.id.cvHeaderView, 2);
        sViewsWithIds.put(R.id.cvHeader, 3);
        sViewsWithIds.put(R.id.quoteMainLayout, 4);
        sViewsWithIds.put(R.id.clOrgDetails, 5);
        sViewsWithIds.put(R.id.ivQfmLogoLeft, 6);
        sViewsWithIds.put(R.id.tvQuoteId, 7);
        sViewsWithIds.put(R.id.tvOrgName, 8);
        sViewsWithIds.put(R.id.tvOrgCountry, 9);
        sViewsWithIds.put(R.id.tvBillTo, 10);
        sViewsWithIds.put(R.id.tvTopIcon, 11);
        sViewsWithIds.put(R.id.tvBillName, 12);
        sViewsWithIds.put(R.id.tvBillEmail, 13);
        sViewsWithIds.put(R.id.ivBillingDetailsTitle, 14);
        sViewsWithIds.put(R.id.tvBillingDetailsTitle, 15);
        sViewsWithIds.put(R.id.tvBillingDetails, 16);
        sViewsWithIds.put(R.id.ivBillingDateTitle, 17);
        sViewsWithIds.put(R.id.tvBillingDateTitle, 18);
        sViewsWithIds.put(R.id.tvBillDate, 19);
        sViewsWithIds.put(R.id.ivExpiryDateTitle, 20);
        sViewsWithIds.put(R.id.tvExpiryDateTitle, 21);
        sViewsWithIds.put(R.id.tvExpireDate, 22);
        sViewsWithIds.put(R.id.ivWorkOrderIdTitle, 23);
        sViewsWithIds.put(R.id.tvWorkOrderIdTitle, 24);
        sViewsWithIds.put(R.id.tvWorkorderId, 25);
        sViewsWithIds.put(R.id.viewBillDetails, 26);
        sViewsWithIds.put(R.id.tvSubjectTitle, 27);
        sViewsWithIds.put(R.id.tvSubjectLine, 28);
        sViewsWithIds.put(R.id.viewSubject, 29);
        sViewsWithIds.put(R.id.tvDescriptionTitle, 30);
        sViewsWithIds.put(R.id.tvDescriptionLine, 31);
        sViewsWithIds.put(R.id.layoutLineItem, 32);
        sViewsWithIds.put(R.id.titleLayout, 33);
        sViewsWithIds.put(R.id.rvItemDesc, 34);
        sViewsWithIds.put(R.id.rvSummaryPrice, 35);
        sViewsWithIds.put(R.id.tvTermsTitle, 36);
        sViewsWithIds.put(R.id.tvTermsLine, 37);
        sViewsWithIds.put(R.id.fsfv, 38);
        sViewsWithIds.put(R.id.pbQuote, 39);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentQuoteSummaryOverviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    private FragmentQuoteSummaryOverviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass constructor, not slot order. For example,
        // clOrgDetails comes first but lives in slot 5, and ivBillingDateTitle is slot 17 while
        // the next argument, ivBillingDetailsTitle, is slot 14. A wrong index throws
        // ClassCastException only when the types differ; two swapped TextView slots would run but
        // hold the wrong views.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.cyvalix.mobile.cyvalixPortal.summary.quote.view.QuoteHeaderView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixApprovals.CyvalixApprovalCardView) bindings[1]
            , (com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixStateFlow.CyvalixStateflowView) bindings[38]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[20]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[6]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.ProgressBar) bindings[39]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[34]
            , (androidx.recyclerview.widget.RecyclerView) bindings[35]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[29]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's plain tag was only needed by mapBindings, so it is cleared. setRootTag then
        // records this binding on the root so it can be looked up from that view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves one pending bind by replacing the all-ones initial value of mDirtyFlags with 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction or invalidateAll until executeBindings runs, since
            // nothing else sets the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so nothing is stored and true is returned for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the same lock as invalidateAll keeps hasPendingBindings consistent
            // across threads.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
