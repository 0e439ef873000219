/*
 * Maps the views of the list_planned_item layout onto the fields of ListPlannedItemBinding. A
 * static table gives each view id a slot. The public constructor has mapBindings fill a 15-slot
 * array, and the private one casts the slots into the parent's fields. The dirty flag is the only
 * state: invalidateAll sets it, executeBindings clears it and hasPendingBindings reads it, each
 * while locked on this object.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;

public class ListPlannedItemBindingImpl extends ListPlannedItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots begin at 1 because mapBindings keeps slot 0 for the root ConstraintLayout, so the
        // size passed to mapBindings must be the highest slot plus one, here 14 + 1 = 15.
        sViewsWithIds.put(R.id.cbLabel, 1);
        sViewsWithIds.put(R.id.show_more_iv, 2);
        sViewsWithIds.put(R.id.primary_field_tv, 3);
        sViewsWithIds.put(R.id.item_status_ll, 4);
        sViewsWithIds.put(R.id.row_1_cl, 5);
        sViewsWithIds.put(R.id.store_room_tv, 6);
        sViewsWithIds.put(R.id.split_row1_iv, 7);
        sViewsWithIds.put(R.id.reserve_type_tv, 8);
        sViewsWithIds.put(R.id.row_2_cl, 9);
        sViewsWithIds.put(R.id.qty_tv, 10);
        sViewsWithIds.put(R.id.split_row2_iv, 11);
        sViewsWithIds.put(R.id.unit_cost_tv, 12);
        sViewsWithIds.put(R.id.total_cost_tv, 13);
        sViewsWithIds.put(R.id.divider, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ListPlannedItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ListPlannedItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent constructor's parameter order, not slot order; slot 14 goes in
        // second. Each cast type must match the view the layout holds under that id, or
        // construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            , (android.view.View) bindings[14]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root view.
        // invalidateAll then marks a first bind as pending.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, a bind only resets the flag to zero, so
        // hasPendingBindings stays false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
