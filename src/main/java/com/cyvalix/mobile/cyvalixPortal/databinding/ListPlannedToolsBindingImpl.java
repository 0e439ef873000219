/*
 * Maps the ten id'd views of the list_planned_tools layout, plus its root, onto the fields of
 * ListPlannedToolsBinding. The public constructor has mapBindings fill an 11-slot array using the
 * static id table. The private constructor hands the slots to the parent and requests a first
 * bind. A dirty flag, guarded by this object's lock, tracks whether a bind is pending, although a
 * bind changes no view.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;

public class ListPlannedToolsBindingImpl extends ListPlannedToolsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is left for the root, so the ids fill slots 1 to 10 and the array size is 10 + 1
        // = 11. A new id needs a new slot and a larger size.
        sViewsWithIds.put(R.id.show_more_iv, 1);
        sViewsWithIds.put(R.id.primary_field_tv, 2);
        sViewsWithIds.put(R.id.row_1_cl, 3);
        sViewsWithIds.put(R.id.qty_tv, 4);
        sViewsWithIds.put(R.id.split_row1_iv1, 5);
        sViewsWithIds.put(R.id.duration_tv, 6);
        sViewsWithIds.put(R.id.split_row1_iv2, 7);
        sViewsWithIds.put(R.id.rate_per_hr_tv, 8);
        sViewsWithIds.put(R.id.total_cost_tv, 9);
        sViewsWithIds.put(R.id.divider, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ListPlannedToolsBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ListPlannedToolsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order. For example, divider takes
        // bindings[10], durationTv takes bindings[6] and totalCostTv takes bindings[9].
        super(bindingComponent, root, 0
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag stores this binding on the root view. invalidateAll comes last, once every
        // field is assigned.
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
        // Nothing is kept: any id and value are ignored and true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions are evaluated; the flag is only zeroed, so hasPendingBindings reports
        // false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
