/*
 * Concrete binding for the list_actuals_item row. mapBindings fills a thirteen-slot array using
 * the id table below, and the private constructor casts slots 1 to 12 into the parent's view
 * fields. The root ConstraintLayout in slot 0 is kept here. The row binds no variables, so the
 * dirty flag only tracks whether invalidateAll has requested a pass that executeBindings has not
 * yet run.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvalix.mobile.cyvalixPortal.R;

public class ListActualsItemBindingImpl extends ListActualsItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to the slot cast in the constructor; for example divider is slot 12 and is
        // passed first because the parent lists divider first.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.show_more_iv, 1);
        sViewsWithIds.put(R.id.primary_field_tv, 2);
        sViewsWithIds.put(R.id.row_1_cl, 3);
        sViewsWithIds.put(R.id.store_room_tv, 4);
        sViewsWithIds.put(R.id.split_row1_iv, 5);
        sViewsWithIds.put(R.id.transaction_state_tv, 6);
        sViewsWithIds.put(R.id.row_2_cl, 7);
        sViewsWithIds.put(R.id.qty_tv, 8);
        sViewsWithIds.put(R.id.split_row2_iv, 9);
        sViewsWithIds.put(R.id.unit_cost_tv, 10);
        sViewsWithIds.put(R.id.total_cost_tv, 11);
        sViewsWithIds.put(R.id.divider, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ListActualsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots cover the root at 0 plus the twelve ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ListActualsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag once mapping has read it; setRootTag then ties the root view to
        // this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings; with mDirtyFlags at 0x1, hasPendingBindings returns true
        // until that pass runs.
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
        // No observable fields are registered, so there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clearing is needed, since no expressions read bound values.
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
