/*
 * Binds layout_safety_plan_frag: mapBindings places the root LinearLayout in slot 0 and each view
 * whose id is listed in sViewsWithIds in the slot given there. The constructor then casts those
 * slots to the parent's twelve view fields. A dirty-flag long, guarded by the instance lock, is
 * set by invalidateAll, read by hasPendingBindings and cleared by executeBindings. With no bound
 * variables, a rebind changes no view.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvalix.mobile.cyvalixPortal.R;

public class LayoutSafetyPlanFragBindingImpl extends LayoutSafetyPlanFragBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 12 follow the order the ids are listed here. tv_msg and pb_safetyPlan feed
        // the fields tvMsg and pbSafetyPlan through slots 8 and 10.
        sViewsWithIds.put(R.id.headerTitle, 1);
        sViewsWithIds.put(R.id.tvSubTitle1, 2);
        sViewsWithIds.put(R.id.addSafetyPlanViews, 3);
        sViewsWithIds.put(R.id.customDescriptionViews, 4);
        sViewsWithIds.put(R.id.dataSeperator, 5);
        sViewsWithIds.put(R.id.hazardList, 6);
        sViewsWithIds.put(R.id.noListLayout, 7);
        sViewsWithIds.put(R.id.tv_msg, 8);
        sViewsWithIds.put(R.id.cyvalixBaseListViews, 9);
        sViewsWithIds.put(R.id.pb_safetyPlan, 10);
        sViewsWithIds.put(R.id.btnAdd, 11);
        sViewsWithIds.put(R.id.createFloat, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public LayoutSafetyPlanFragBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: the root plus twelve mapped ids. The count must stay one above the
        // highest slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private LayoutSafetyPlanFragBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameter order, not slot order. For example,
        // addSafetyPlanViews is slot 3 yet the first argument, and tvSubTitle1 is slot 2 yet the
        // last.
        super(bindingComponent, root, 0
            , (com.cyvalix.mobile.cyvalix_ui.customViews.CustomAddView) bindings[3]
            , (android.widget.Button) bindings[11]
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[12]
            , (com.cyvalix.mobile.cyvalix_ui.customViews.CustomDescriptionView) bindings[4]
            , (com.cyvalix.mobile.facilioframework.list.ui.views.CyvalixBaseListView) bindings[9]
            , (android.view.View) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings read before setRootTag attaches this binding to the root.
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
        synchronized(this) {
            // hasPendingBindings returns false from here on until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
