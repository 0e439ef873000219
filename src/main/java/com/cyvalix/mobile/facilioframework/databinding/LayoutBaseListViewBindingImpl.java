/*
 * Sets parentLayout of LayoutBaseListViewBinding from the inflated layout and tracks whether a
 * rebind is due. mapBindings places the root in slot 0 and parentLayout in slot 1 of an array of
 * two, and the private constructor casts those slots. With no variables in the layout, mDirtyFlags
 * is the only state. invalidateAll sets it to 0x1L and requests a rebind, executeBindings clears
 * it, and hasPendingBindings is true only while it is nonzero.
 */
package com.cyvalix.mobile.facilioframework.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.facilioframework.R;

public class LayoutBaseListViewBindingImpl extends LayoutBaseListViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The root LinearLayout takes slot 0.
        sViewsWithIds.put(R.id.parent_layout, 1);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public LayoutBaseListViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 2 is one more than the highest slot. A new view with an id needs a slot in sViewsWithIds
        // and a larger count here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutBaseListViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
    public boolean setVariable(int variableId, Object variable)  {
        // The layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is watched, so no field change causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
