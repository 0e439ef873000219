/*
 * Binds the search layout: the root LinearLayout and fourteen child views located by id are cast
 * into the fields of ActivitySearchBinding. The public constructor maps the view tree into a
 * fifteen-slot array. The private one unpacks it in parameter order, clears and resets the root's
 * tag, and schedules a first bind. The layout holds no variables or observed fields, so
 * executeBindings has nothing to set and only clears the dirty flag.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvalix.mobile.cyvalixPortal.R;

public class ActivitySearchBindingImpl extends ActivitySearchBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.searchTitle, 1);
        // Uses the layout id search_view, which is exposed as the searchView field.
        sViewsWithIds.put(R.id.search_view, 2);
        sViewsWithIds.put(R.id.clearSearchHistoryText, 3);
        sViewsWithIds.put(R.id.filterCount, 4);
        sViewsWithIds.put(R.id.filterIcon, 5);
        sViewsWithIds.put(R.id.filterIconLl, 6);
        sViewsWithIds.put(R.id.goBackBtn, 7);
        sViewsWithIds.put(R.id.noOfItemsFound, 8);
        sViewsWithIds.put(R.id.scanFilterIcon, 9);
        sViewsWithIds.put(R.id.sortBadge, 10);
        sViewsWithIds.put(R.id.sortIconLayout, 11);
        // container_search feeds the containerSearch field.
        sViewsWithIds.put(R.id.container_search, 12);
        sViewsWithIds.put(R.id.recentSearchItems, 13);
        sViewsWithIds.put(R.id.pbSearch, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ActivitySearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: slot 0 for the root plus the fourteen ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivitySearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order is alphabetical by field name, so the slots are read out of order;
        // for example bindings[3], clearSearchHistoryText, comes first and bindings[12], the
        // container FrameLayout, comes second.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ProgressBar) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.SearchView) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            );
        // A root that is not a LinearLayout makes this cast throw ClassCastException.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables exist, so every id is reported as set while nothing is stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
