/*
 * Maps the thirteen id'd views of the list_reserve_item layout, plus its root, onto the fields of
 * ListReserveItemBinding. The static id table decides each view's slot in the 14-slot array that
 * mapBindings fills. The private constructor casts those slots into the parent's fields. The dirty
 * flag, read and written only while locked on this object, records whether a bind is pending.
 * invalidateAll sets the flag and executeBindings clears it.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;

public class ListReserveItemBindingImpl extends ListReserveItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 1 to 13 because slot 0 is the root, so the mapBindings size is 13 + 1 =
        // 14.
        sViewsWithIds.put(R.id.item_status_ll, 1);
        sViewsWithIds.put(R.id.icon_iv, 2);
        sViewsWithIds.put(R.id.icon_tv, 3);
        sViewsWithIds.put(R.id.primary_field_tv, 4);
        sViewsWithIds.put(R.id.row_1_cl, 5);
        sViewsWithIds.put(R.id.store_room_tv, 6);
        sViewsWithIds.put(R.id.split_row1_iv, 7);
        sViewsWithIds.put(R.id.reserve_type_tv, 8);
        sViewsWithIds.put(R.id.row_2_cl, 9);
        sViewsWithIds.put(R.id.qtyAvailable_tv, 10);
        sViewsWithIds.put(R.id.split_row2_iv, 11);
        sViewsWithIds.put(R.id.qtyReserved_tv, 12);
        sViewsWithIds.put(R.id.divider, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ListReserveItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ListReserveItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the parent's parameter order: divider is bindings[13], iconIv bindings[2],
        // qtyAvailableTv bindings[10] and qtyReservedTv bindings[12]. A mismatch between a cast
        // and the layout throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root tag is cleared, then setRootTag records this binding on the root, and
        // invalidateAll requests the first bind.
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
        // A nonzero flag means a bind is pending; the check runs under the same lock the writers
        // use.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The value is dropped and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The only work a bind does is zero the flag, which ends the pending state that
        // invalidateAll set.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
