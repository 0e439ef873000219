/*
 * Concrete binding for the layout_wo_overview_fragment layout. A static table assigns sixteen view
 * ids to array slots, and the public constructor has mapBindings fill a seventeen-slot array from
 * the view tree. The private constructor casts each slot to its view type and passes it to the
 * parent in the parent's parameter order. The root RelativeLayout stays in slot 0 and is kept
 * here. With no variables or observable fields, the dirty flag only records whether a bind is
 * pending: invalidateAll sets it and executeBindings clears it.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvalix.mobile.cyvalixPortal.R;

public class LayoutWoOverviewFragmentBindingImpl extends LayoutWoOverviewFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here must agree with the indexes cast below; for example facv is slot 5,
        // and bindings[5] is the first view argument because the parent lists facv first.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.wo_overview_pb, 1);
        sViewsWithIds.put(R.id.srl_WO, 2);
        sViewsWithIds.put(R.id.scrollview, 3);
        sViewsWithIds.put(R.id.slv, 4);
        sViewsWithIds.put(R.id.facv, 5);
        sViewsWithIds.put(R.id.summary_widget_view, 6);
        sViewsWithIds.put(R.id.fwoverv, 7);
        sViewsWithIds.put(R.id.forv, 8);
        sViewsWithIds.put(R.id.fotaskv, 9);
        sViewsWithIds.put(R.id.focv, 10);
        sViewsWithIds.put(R.id.fotimev, 11);
        sViewsWithIds.put(R.id.multi_asset_card, 12);
        sViewsWithIds.put(R.id.qsv, 13);
        sViewsWithIds.put(R.id.fav, 14);
        sViewsWithIds.put(R.id.fcv, 15);
        sViewsWithIds.put(R.id.fsfv, 16);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public LayoutWoOverviewFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private LayoutWoOverviewFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, matching onFieldChange, which reacts to
        // none.
        super(bindingComponent, root, 0
            , (com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixApprovals.CyvalixApprovalCardView) bindings[5]
            , (com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixAttachments.CyvalixAttachmentView) bindings[14]
            , (com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixComments.CyvalixCommentView) bindings[15]
            , (com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixOverview.CyvalixOverviewCostView) bindings[10]
            , (com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixOverview.CyvalixOverviewResourceView) bindings[8]
            , (com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixOverview.CyvalixOverviewTaskView) bindings[9]
            , (com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixOverview.CyvalixOverviewTimeView) bindings[11]
            , (com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixStateFlow.CyvalixStateflowView) bindings[16]
            , (com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixOverview.CyvalixWOOverviewView) bindings[7]
            , (com.cyvalix.mobile.cyvalixPortal.cyvalixMultiAsset.CyvalixMultiAssetView) bindings[12]
            , (com.cyvalix.mobile.cyvalixPortal.summary.quote.view.QuoteSummaryView) bindings[13]
            , (android.widget.ScrollView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            , (com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.ui.CyvalixSummaryCardView) bindings[6]
            , (android.widget.ProgressBar) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 and requests a rebind, so hasPendingBindings reports true until the
        // first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field initialiser starts at all ones, but the constructor's call here
                // narrows it to the single defined flag 0x1.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Locking matches the writes in invalidateAll and executeBindings, so the read sees the
        // latest flag value.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored; every id is reported as accepted.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
