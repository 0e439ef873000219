/*
 * Fills the nine view fields of the maintenance fragment binding from a ten-slot array built by
 * mapBindings. The static table gives each view id a slot from 1 to 9, and slot 0 holds the
 * LinearLayout root. After wiring the views, the constructor registers this binding on the root
 * and calls invalidateAll, which sets a dirty bit and asks for a rebind. executeBindings only
 * clears that bit, so hasPendingBindings turns false after the first rebind.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvalix.mobile.cyvalixPortal.R;

public class AssetMaintenanceFragmentBindingImpl extends AssetMaintenanceFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.assetClosedPMView, 1);
        sViewsWithIds.put(R.id.assetCreateLinear, 2);
        sViewsWithIds.put(R.id.assetPMView, 3);
        sViewsWithIds.put(R.id.closedPlannedWOView, 4);
        sViewsWithIds.put(R.id.closedUnplannedWOView, 5);
        sViewsWithIds.put(R.id.createWOTV, 6);
        sViewsWithIds.put(R.id.openPlannedWOView, 7);
        sViewsWithIds.put(R.id.openUnplannedWOView, 8);
        sViewsWithIds.put(R.id.progressBar, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public AssetMaintenanceFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 is one root slot plus the nine mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AssetMaintenanceFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.cyvalix.mobile.cyvalixPortal.summary.asset.ui.view.AssetClosedPMCardView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (com.cyvalix.mobile.cyvalixPortal.summary.asset.ui.view.AssetPMCardView) bindings[3]
            , (com.cyvalix.mobile.cyvalixPortal.summary.asset.ui.view.AssetWOCountView) bindings[4]
            , (com.cyvalix.mobile.cyvalixPortal.summary.asset.ui.view.AssetWOCountView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.cyvalix.mobile.cyvalixPortal.summary.asset.ui.view.AssetWOCountView) bindings[7]
            , (com.cyvalix.mobile.cyvalixPortal.summary.asset.ui.view.AssetWOCountView) bindings[8]
            , (android.widget.ProgressBar) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag once mapBindings has read it; setRootTag then stores this
        // binding on the root so it can be looked up from the view.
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
        // Accepts every variable id without storing anything and reports true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the field count passed up is 0), so there is never
        // a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
