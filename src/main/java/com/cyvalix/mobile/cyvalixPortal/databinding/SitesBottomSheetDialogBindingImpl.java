/*
 * Supplies the concrete binding for the sites bottom sheet layout: it maps each view with an id
 * into a 15-slot array and passes the slots, cast to their types, to the parent constructor. The
 * dirty flag is set by invalidateAll and cleared by executeBindings, and both change it under the
 * instance lock. The layout has no variables or expressions, so a rebind changes no view.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvalix.mobile.cyvalixPortal.R;

public class SitesBottomSheetDialogBindingImpl extends SitesBottomSheetDialogBinding  {

    /**
     * Null because the layout has no included layouts with their own bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is left for the root, which
     * becomes bottomSheetList.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.pbSites, 1);
        sViewsWithIds.put(R.id.ll_no_sites_placeholder, 2);
        sViewsWithIds.put(R.id.llTopLayout, 3);
        sViewsWithIds.put(R.id.dialog_title, 4);
        sViewsWithIds.put(R.id.imgRefresh, 5);
        sViewsWithIds.put(R.id.dialog_cancel, 6);
        sViewsWithIds.put(R.id.search_view, 7);
        sViewsWithIds.put(R.id.tv_recent_search_title, 8);
        sViewsWithIds.put(R.id.tv_recent_search_clear, 9);
        sViewsWithIds.put(R.id.rv_recent_search, 10);
        sViewsWithIds.put(R.id.tvSitesList, 11);
        sViewsWithIds.put(R.id.rv_site_list, 12);
        sViewsWithIds.put(R.id.ll_bottom_layout, 13);
        sViewsWithIds.put(R.id.done, 14);
    }

    /**
     * All bits set until the constructor's invalidateAll replaces the value with 0x1L.
     */
    private long mDirtyFlags = -1L;

    public SitesBottomSheetDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is one more than the largest index in sViewsWithIds: 14 + 1 = 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private SitesBottomSheetDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count. For example, dialogCancel is read from slot 6, the index
        // mapped to R.id.dialog_cancel above.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[14]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.SearchView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the root's mapping tag, then setRootTag stores this binding on the root so bind
        // on that view returns this instance.
        this.bottomSheetList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings return true.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag is read under the lock used by its writers, so the latest value is seen.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
