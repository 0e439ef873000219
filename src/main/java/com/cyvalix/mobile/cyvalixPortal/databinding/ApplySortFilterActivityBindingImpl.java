/*
 * Concrete binding for apply_sort_filter_activity that finds eleven views by id and passes them to
 * the abstract parent; it has no variables or observable fields. sViewsWithIds numbers the ids 1
 * to 11. mapBindings fills a 12-slot array with the root LinearLayout at 0, and the private
 * constructor casts each slot into the parent's parameter order. invalidateAll marks the binding
 * dirty, and executeBindings clears the mark without touching any view.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvalix.mobile.cyvalixPortal.R;

public class ApplySortFilterActivityBindingImpl extends ApplySortFilterActivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each view id gets the array index at which mapBindings stores it. For instance,
        // R.id.dialogOkSortFilter takes 11, and bindings[11] becomes the Button passed first to
        // the parent.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sortFilterToolbar, 1);
        sViewsWithIds.put(R.id.sortFilterTitle, 2);
        sViewsWithIds.put(R.id.sortFilterFieldsSearch, 3);
        sViewsWithIds.put(R.id.rvAppliedLayout, 4);
        sViewsWithIds.put(R.id.rvFieldLayout, 5);
        sViewsWithIds.put(R.id.tvAppliedSortFilter, 6);
        sViewsWithIds.put(R.id.tvSortFilter, 7);
        sViewsWithIds.put(R.id.rvAppliedSortFilter, 8);
        sViewsWithIds.put(R.id.rvSortFilter, 9);
        sViewsWithIds.put(R.id.pbSortFilter, 10);
        sViewsWithIds.put(R.id.dialogOkSortFilter, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ApplySortFilterActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root at 0 plus eleven mapped ids numbered 1 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ApplySortFilterActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order. The two RecyclerViews come from slots 8 and
        // 9, so swapping them would exchange rvAppliedSortFilter and rvSortFilter.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[11]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.SearchView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Raises flag 0x1 so that one executeBindings pass is scheduled after construction.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
