/*
 * Maps the 14 id-bearing views of a screen into a 15-slot array and passes them to the parent's
 * constructor; bind cycles set no values because no variables or expressions are declared. The
 * public constructor runs mapBindings with the static id-to-slot table, and the private one casts
 * each slot into a superclass field. invalidateAll, hasPendingBindings and executeBindings share
 * mDirtyFlags under the object's lock.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;

public class FragmentQfmSummaryOverviewBindingImpl extends FragmentQfmSummaryOverviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, so the ids use slots 1 to 14 and the array size passed to
        // mapBindings is 15.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.facv, 1);
        sViewsWithIds.put(R.id.cvHeader, 2);
        sViewsWithIds.put(R.id.quoteMainLayout, 3);
        sViewsWithIds.put(R.id.qhiv, 4);
        sViewsWithIds.put(R.id.rvFromToSection, 5);
        sViewsWithIds.put(R.id.tvSubjectTitle, 6);
        sViewsWithIds.put(R.id.tvSubjectLine, 7);
        sViewsWithIds.put(R.id.layoutLineItem, 8);
        sViewsWithIds.put(R.id.titleLayout, 9);
        sViewsWithIds.put(R.id.rvItemDesc, 10);
        sViewsWithIds.put(R.id.rvSummaryPrice, 11);
        sViewsWithIds.put(R.id.qnv, 12);
        sViewsWithIds.put(R.id.fsfv, 13);
        sViewsWithIds.put(R.id.pbQuote, 14);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentQfmSummaryOverviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentQfmSummaryOverviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no local fields are observed. Each cast must match the slot table:
        // R.id.pbQuote has slot 14, so bindings[14] becomes the ProgressBar argument, and a
        // mismatched type fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (com.cyvalix.mobile.cyvalixPortal.summary.quote.view.QuoteHeaderView) bindings[2]
            , (com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixApprovals.CyvalixApprovalCardView) bindings[1]
            , (com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixStateFlow.CyvalixStateflowView) bindings[13]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ProgressBar) bindings[14]
            , (com.cyvalix.mobile.cyvalixPortal.summary.quote.view.QfmHeaderImageView) bindings[4]
            , (com.cyvalix.mobile.cyvalixPortal.summary.quote.view.QfmNotesView) bindings[12]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's plain tag is cleared after mapping, and setRootTag records this binding on
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x1 and schedules the first bind.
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
            // The flags are nonzero from construction or invalidateAll until executeBindings
            // clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // There is nothing to store, so every id reports true.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change requests a rebind.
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
