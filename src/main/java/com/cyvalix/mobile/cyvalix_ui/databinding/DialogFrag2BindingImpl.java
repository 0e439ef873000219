/*
 * Creates the dialog_frag_2 binding by letting mapBindings collect the views whose ids are listed
 * in sViewsWithIds into a five-slot array, with the RelativeLayout root at slot 0. The private
 * constructor hands slots 1 to 4 to the superclass, clears the root's tag and records the binding
 * on it. Nothing is bound to variables, so the dirty flag only marks whether executeBindings still
 * has to run, and running it only clears the flag.
 */
package com.cyvalix.mobile.cyvalix_ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalix_ui.R;

public class DialogFrag2BindingImpl extends DialogFrag2Binding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 follow the root at 0, so mapBindings is told 5. An extra id'd view needs
        // slot 5 and a count of 6.
        sViewsWithIds.put(R.id.progressbar, 1);
        sViewsWithIds.put(R.id.textview, 2);
        sViewsWithIds.put(R.id.team_search_view, 3);
        sViewsWithIds.put(R.id.recyclerview, 4);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;

    public DialogFrag2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogFrag2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order differs from slot order. The progress bar is slot 1, the RecyclerView
        // slot 4, the SearchView slot 3 and the TextView slot 2. Each cast must match the layout's
        // view type or it throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.SearchView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the plain tag after mapping and then calling setRootTag leaves only this
        // binding attached to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, and requestRebind schedules executeBindings.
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
        // true is returned for any variable id, and the value is discarded.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
