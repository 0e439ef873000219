/*
 * Binds the summary layout by mapping its inflated tree into seven slots and giving the six custom
 * views to the parent. The root LinearLayout is kept in its own field. The constructor then tags
 * the root with this binding and calls invalidateAll to queue a rebind. With no variables or
 * observed fields, setVariable, onFieldChange and executeBindings only keep the single dirty bit
 * consistent.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvalix.mobile.cyvalixPortal.R;

public class ActivitySummaryBindingImpl extends ActivitySummaryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 6 for the custom views; slot 0 is the root, so mapBindings is asked for 7
        // entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.customfacv, 1);
        sViewsWithIds.put(R.id.customfsfv, 2);
        sViewsWithIds.put(R.id.fsav, 3);
        sViewsWithIds.put(R.id.fscv, 4);
        sViewsWithIds.put(R.id.fsv, 5);
        sViewsWithIds.put(R.id.summaryCardView, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * All bits set at start, so hasPendingBindings is true until executeBindings runs; it is read
     * and written only under the instance lock.
     */
    private long mDirtyFlags = -1L;

    public ActivitySummaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivitySummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order here is the same as the parent's parameter order, so the casts run from 1
        // to 6 in sequence.
        super(bindingComponent, root, 0
            , (com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixApprovals.CyvalixApprovalCardView) bindings[1]
            , (com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixStateFlow.CyvalixStateflowView) bindings[2]
            , (com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixAttachments.CyvalixAttachmentView) bindings[3]
            , (com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixComments.CyvalixCommentView) bindings[4]
            , (com.cyvalix.mobile.cyvalixPortal.customViews.CyvalixSummaryView) bindings[5]
            , (com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.ui.CyvalixSummaryCardView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Frees the root's plain tag once mapping is done; setRootTag then links this binding to
        // the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // No observable fields are registered (the local field count passed to super is 0), so no
        // field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags; nothing else is pushed to the views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
