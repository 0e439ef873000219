/*
 * Implements the inspection summary binding. The static table maps nine view ids to slots 1 to 9,
 * and the private constructor reorders those slots into the parent's constructor arguments, with
 * slot 0 as the RelativeLayout root. Construction sets the dirty flag through invalidateAll and
 * schedules a binding pass. executeBindings only clears the flag, since there are no variables or
 * observed fields to evaluate.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;

public class InspectionTpSummaryFragmentBindingImpl extends InspectionTpSummaryFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slot values follow view id order, not constructor order: inspect_tp_config at 5 is
        // the first view argument, and inspect_tp_fsfv at 9 is the fourth.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.inspect_tp_pb, 1);
        sViewsWithIds.put(R.id.inspect_tp_srl, 2);
        sViewsWithIds.put(R.id.scrollview, 3);
        sViewsWithIds.put(R.id.inspect_tp_facv, 4);
        sViewsWithIds.put(R.id.inspect_tp_config, 5);
        sViewsWithIds.put(R.id.inspect_tp_field, 6);
        sViewsWithIds.put(R.id.inspect_tp_status, 7);
        sViewsWithIds.put(R.id.inspect_tp_qa, 8);
        sViewsWithIds.put(R.id.inspect_tp_fsfv, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public InspectionTpSummaryFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 10 is the root slot 0 plus the nine mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private InspectionTpSummaryFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixInspection.cyvalixConfig.CyvalixConfigView) bindings[5]
            , (com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixApprovals.CyvalixApprovalCardView) bindings[4]
            , (com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixFieldDetails.CyvalixFieldDetailsView) bindings[6]
            , (com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixStateFlow.CyvalixStateflowView) bindings[9]
            , (android.widget.ProgressBar) bindings[1]
            , (com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixQA.CyvalixQAPageView) bindings[8]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            , (com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixInspection.cyvalixInspectionStatus.CyvalixInspectionStatusView) bindings[7]
            , (android.widget.ScrollView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's mapping tag before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This must follow the field initializer, which already ran before the body. The all-ones
        // start value becomes 0x1, and hasPendingBindings stays true until executeBindings runs.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields registered, nothing observable exists, so this never requests a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag is reset under the same lock that invalidateAll and hasPendingBindings use.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
