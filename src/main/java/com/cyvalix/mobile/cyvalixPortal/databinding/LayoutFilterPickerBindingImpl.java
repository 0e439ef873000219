/*
 * Builds the filter picker binding from an inflated tree. The static table numbers thirty views
 * with ids from 1 to 30, mapBindings fills an array of 31 slots with the root at 0, and the
 * constructor casts each slot to the type the parent expects. The layout has no variables or
 * observable fields, so the rest is flag handling. invalidateAll marks the binding dirty and
 * requests a rebind, hasPendingBindings reports any non-zero flag, and executeBindings resets the
 * flag without touching any view.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvalix.mobile.cyvalixPortal.R;

public class LayoutFilterPickerBindingImpl extends LayoutFilterPickerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The slot numbers here decide which bindings[] index each view is read from below; a
        // number changed in one place must be changed in the other.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sortFilterToolbar, 1);
        sViewsWithIds.put(R.id.sortFilterTitle, 2);
        sViewsWithIds.put(R.id.valueTitle, 3);
        sViewsWithIds.put(R.id.betweenValue, 4);
        sViewsWithIds.put(R.id.booleanValue, 5);
        sViewsWithIds.put(R.id.bFalse, 6);
        sViewsWithIds.put(R.id.bTrue, 7);
        sViewsWithIds.put(R.id.dateTimeValue, 8);
        sViewsWithIds.put(R.id.dateValue, 9);
        sViewsWithIds.put(R.id.enumVal, 10);
        sViewsWithIds.put(R.id.fieldName, 11);
        sViewsWithIds.put(R.id.fromDate, 12);
        sViewsWithIds.put(R.id.fromTime, 13);
        sViewsWithIds.put(R.id.fromToDateTimeValue, 14);
        sViewsWithIds.put(R.id.fromToDateValue, 15);
        sViewsWithIds.put(R.id.fromValueContent, 16);
        sViewsWithIds.put(R.id.fromValueDate, 17);
        sViewsWithIds.put(R.id.lookupVal, 18);
        sViewsWithIds.put(R.id.multiSpinnerTxt, 19);
        // This is the id with an underscore; it feeds the operatorName field from slot 20.
        sViewsWithIds.put(R.id.operator_name, 20);
        sViewsWithIds.put(R.id.singleDate, 21);
        sViewsWithIds.put(R.id.singleDateTime, 22);
        sViewsWithIds.put(R.id.singleDateValue, 23);
        sViewsWithIds.put(R.id.singleTime, 24);
        sViewsWithIds.put(R.id.toDate, 25);
        sViewsWithIds.put(R.id.toTime, 26);
        sViewsWithIds.put(R.id.toValueContent, 27);
        sViewsWithIds.put(R.id.toValueDate, 28);
        sViewsWithIds.put(R.id.valueContent, 29);
        // This is the highest slot, 30, so the array needs 31 entries including the root.
        sViewsWithIds.put(R.id.dialogOkFilterPicker, 30);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public LayoutFilterPickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 is one more than the largest slot in sViewsWithIds, which covers slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private LayoutFilterPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's name-sorted parameters, so the slot numbers jump around.
        // bFalse is slot 6 and bTrue is 7, then betweenValue is 4 and booleanValue is 5, and
        // dialogOkFilterPicker comes seventh from slot 30.
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RadioGroup) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.Button) bindings[30]
            , (android.widget.Spinner) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.EditText) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.EditText) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.EditText) bindings[29]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root is held here as its own field; the other thirty views live in the parent's
        // public fields.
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
        // Nothing in the layout is observed, so a field change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to zero is all that is done; hasPendingBindings then returns false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
