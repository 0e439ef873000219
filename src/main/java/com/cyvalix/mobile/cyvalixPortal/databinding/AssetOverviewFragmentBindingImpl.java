/*
 * Wires the nine views of the asset overview binding from a ten-slot array. The static table maps
 * each view id to a slot from 1 to 9, and mapBindings fills the array with the LinearLayout root
 * in slot 0. The private constructor casts each slot into the matching parent constructor
 * argument. A single dirty bit, guarded by the instance lock, records whether a rebind is pending:
 * invalidateAll sets it and requests a rebind, and executeBindings clears it without touching any
 * view.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvalix.mobile.cyvalixPortal.R;

public class AssetOverviewFragmentBindingImpl extends AssetOverviewFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // For example, R.id.srlAsset maps to 9, so bindings[9] is cast to SwipeRefreshLayout in
        // the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.assetAttachmentView, 1);
        sViewsWithIds.put(R.id.assetCommentsView, 2);
        sViewsWithIds.put(R.id.assetPreviewImg, 3);
        sViewsWithIds.put(R.id.assetResourceView, 4);
        sViewsWithIds.put(R.id.assetSummaryView, 5);
        sViewsWithIds.put(R.id.assetfacv, 6);
        sViewsWithIds.put(R.id.baseAssetLayout, 7);
        sViewsWithIds.put(R.id.fsfv, 8);
        sViewsWithIds.put(R.id.srlAsset, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * -1 sets every bit, so hasPendingBindings is true from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public AssetOverviewFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AssetOverviewFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixAttachments.CyvalixAttachmentView) bindings[1]
            , (com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixComments.CyvalixCommentView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixOverview.CyvalixOverviewResourceView) bindings[4]
            , (com.cyvalix.mobile.cyvalixPortal.summary.asset.ui.view.AssetSummaryView) bindings[5]
            , (com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixApprovals.CyvalixApprovalCardView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixStateFlow.CyvalixStateflowView) bindings[8]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the new binding dirty so that a first rebind is scheduled.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // Every access to mDirtyFlags in this class happens under this instance lock.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
