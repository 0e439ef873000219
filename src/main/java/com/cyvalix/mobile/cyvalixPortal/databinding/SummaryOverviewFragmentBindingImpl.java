/*
 * Binds the views of the summary overview layout to typed fields, with no layout variables. A
 * static table maps seven view ids to slots 1 through 7. mapBindings fills an eight-slot array
 * with the root RelativeLayout at slot 0, and the private constructor passes the slots to the
 * superclass by type. Because nothing is bound, invalidateAll only marks one dirty bit and
 * schedules a rebind, and executeBindings only clears the flags.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;
import com.cyvalix.mobile.cyvalixPortal.customViews.CyvalixSummaryWorkRequestView;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixApprovals.CyvalixApprovalCardView;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixAttachments.CyvalixAttachmentView;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixComments.CyvalixCommentView;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixStateFlow.CyvalixStateflowView;

public class SummaryOverviewFragmentBindingImpl extends SummaryOverviewFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts are tracked, so mapBindings receives null for them.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollview, 1);
        sViewsWithIds.put(R.id.slv, 2);
        sViewsWithIds.put(R.id.fwracv, 3);
        sViewsWithIds.put(R.id.fswrv, 4);
        sViewsWithIds.put(R.id.fwrav, 5);
        sViewsWithIds.put(R.id.fwrcv, 6);
        sViewsWithIds.put(R.id.fwrsfv, 7);
    }
    private final RelativeLayout mboundView0;

    public SummaryOverviewFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 8 is the slot count: the root at slot 0 plus the seven ids mapped above. Adding an
        // id to the table means raising this number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SummaryOverviewFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indices must match sViewsWithIds. For example, fswrv was put at 4, so bindings[4] is
        // cast to CyvalixSummaryWorkRequestView.
        super(bindingComponent, root, 0
            , (CyvalixSummaryWorkRequestView) bindings[4]
            , (CyvalixApprovalCardView) bindings[3]
            , (CyvalixAttachmentView) bindings[5]
            , (CyvalixCommentView) bindings[6]
            , (CyvalixStateflowView) bindings[7]
            , (ScrollView) bindings[1]
            , (LinearLayout) bindings[2]
            );
        // Slot 0 is the root view, which has no entry in sViewsWithIds.
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root view's own tag before setRootTag stores this binding on root, so later
        // lookups of the binding from the view find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces an initial pass, so hasPendingBindings reports true until the first
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, because there are no variables or observed fields that
                // would need bits of their own.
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
    public boolean setVariable(int variableId, Object variable)  {
        // No variables are declared, so every id is reported as accepted and the value is dropped.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flags are reset; no view needs updating because nothing is bound.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to bit 0.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
