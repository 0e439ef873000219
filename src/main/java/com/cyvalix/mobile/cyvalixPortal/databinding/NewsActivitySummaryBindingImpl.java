/*
 * Concrete binding for news_activity_summary. Its constructor asks mapBindings for a 12-slot
 * array: slot 0 holds the root and slots 1 to 11 hold the views listed in sViewsWithIds. It casts
 * each slot to its field type for the base class, then tags the root and schedules a first rebind.
 * Nothing is bound to variables, so setVariable and onFieldChange change nothing, and
 * executeBindings only clears the dirty flag that invalidateAll set.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvalix.mobile.cyvalixPortal.R;

public class NewsActivitySummaryBindingImpl extends NewsActivitySummaryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers here must match the indices read in the private constructor. For example,
        // fsniv_news_title gets 3, and bindings[3] is passed as fsnivNewsTitle.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.fsnivTitle, 2);
        sViewsWithIds.put(R.id.fsniv_news_title, 3);
        sViewsWithIds.put(R.id.commentView, 4);
        sViewsWithIds.put(R.id.fsnivNewsAvatar, 5);
        sViewsWithIds.put(R.id.fsnivLinear, 6);
        sViewsWithIds.put(R.id.fsniv_announcer_name, 7);
        sViewsWithIds.put(R.id.fsniv_news_date, 8);
        sViewsWithIds.put(R.id.fsniv_news_subject, 9);
        sViewsWithIds.put(R.id.fsnivRvNews, 10);
        sViewsWithIds.put(R.id.fsnivPb, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public NewsActivitySummaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 12 is the eleven ids above plus the root at slot 0; a smaller size would leave
        // no room for slot 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private NewsActivitySummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the base constructor's parameter order, so the indices jump around: 4,
        // 7, 6, 5, 8, 9, 3, 11, 10, 2, 1.
        super(bindingComponent, root, 0
            , (com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixComments.CyvalixCommentView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ProgressBar) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        // The root is cast to LinearLayout, so a different root element in the layout would throw
        // ClassCastException here.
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
}
