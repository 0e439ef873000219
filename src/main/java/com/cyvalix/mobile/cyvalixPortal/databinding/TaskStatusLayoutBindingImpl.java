/*
 * Concrete binding for task_status_layout. mapBindings walks the root and fills an eleven-slot
 * array: slot 0 is the root LinearLayout, and slots 1 to 10 are the ids listed in sViewsWithIds.
 * The constructor casts each slot to its view type and passes them to the base in field order,
 * then tags the root and marks itself dirty. The rebind cycle is tracked only by mDirtyFlags.
 * Because executeBindings sets no property, a rebind only clears the flag.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvalix.mobile.cyvalixPortal.R;

public class TaskStatusLayoutBindingImpl extends TaskStatusLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The slot order here, from percentageRatioTv at slot 1 to percentView at slot 10, is the
        // order that mapBindings fills.
        sViewsWithIds.put(R.id.percentageRatioTv, 1);
        sViewsWithIds.put(R.id.percentage_tv, 2);
        sViewsWithIds.put(R.id.selected_task_type_layout, 3);
        sViewsWithIds.put(R.id.selected_task_type_text, 4);
        sViewsWithIds.put(R.id.task_type_arrow, 5);
        sViewsWithIds.put(R.id.task_type_table, 6);
        sViewsWithIds.put(R.id.all_task_row, 7);
        sViewsWithIds.put(R.id.close_task_row, 8);
        sViewsWithIds.put(R.id.open_task_row, 9);
        sViewsWithIds.put(R.id.percentView, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts with every bit set (-1); the constructor's invalidateAll lowers it to 1.
     */
    private long mDirtyFlags = -1L;

    public TaskStatusLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 11 covers the root slot plus ten mapped ids. It must grow whenever an id is
        // added to the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private TaskStatusLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in field order, so the slots read 7, 8, 9, 10, 1, 2, 3, 4, 5, 6. For
        // example, allTaskRow is the first argument and comes from slot 7, and percentageRatioTv
        // is the fifth and comes from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.TableRow) bindings[7]
            , (android.widget.TableRow) bindings[8]
            , (android.widget.TableRow) bindings[9]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TableLayout) bindings[6]
            );
        // Slot 0 is the root, cast to LinearLayout and kept only by this class.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Raises the dirty flag and requests a rebind, so hasPendingBindings is true until
        // executeBindings runs.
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
                // A nonzero flag means invalidateAll ran after the last executeBindings.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any id and keeps nothing.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are watched (count 0), so the result is always false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to 0 is the whole pass; no view state changes.
            mDirtyFlags = 0;
        }
    }
}
