/*
 * Supplies the concrete binding for the service request summary layout: it locates each view that
 * has an id, hands the views to the abstract parent, and keeps a dirty flag that the data binding
 * framework checks before rebinding. The public constructor calls mapBindings to walk the root
 * once and fill a 31-slot array, placing each view at the index that sViewsWithIds gives its id.
 * The private constructor then casts each slot to its field type. The layout has no variables or
 * expressions, so executeBindings only clears the flag, and invalidateAll sets the flag and
 * requests a rebind.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvalix.mobile.cyvalixPortal.R;

public class ServiceRequestSummaryFragmentBindingImpl extends ServiceRequestSummaryFragmentBinding  {

    /**
     * Null because the layout has no included layouts with their own bindings, so mapBindings
     * needs no include handling.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is absent because it holds the
     * root view, which the constructor reads as srContainer.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cardBar, 1);
        sViewsWithIds.put(R.id.tvSubjectBar, 2);
        sViewsWithIds.put(R.id.tvStatusBar, 3);
        sViewsWithIds.put(R.id.progressBar, 4);
        sViewsWithIds.put(R.id.nestedScroll, 5);
        sViewsWithIds.put(R.id.srSummaryContainer, 6);
        sViewsWithIds.put(R.id.customfacv, 7);
        sViewsWithIds.put(R.id.cardView, 8);
        sViewsWithIds.put(R.id.tvID, 9);
        sViewsWithIds.put(R.id.tvStatus, 10);
        sViewsWithIds.put(R.id.tvSubject, 11);
        sViewsWithIds.put(R.id.imgAttachment, 12);
        sViewsWithIds.put(R.id.tvDesc, 13);
        sViewsWithIds.put(R.id.tvRequesterTitle, 14);
        sViewsWithIds.put(R.id.assignedLayout, 15);
        sViewsWithIds.put(R.id.tvIcon, 16);
        sViewsWithIds.put(R.id.tvAssignedToName, 17);
        sViewsWithIds.put(R.id.tvAssignedToGroup, 18);
        sViewsWithIds.put(R.id.tvPriorityTitle, 19);
        sViewsWithIds.put(R.id.tvReqPriority, 20);
        sViewsWithIds.put(R.id.tvShowMore, 21);
        sViewsWithIds.put(R.id.rvEmailThreading, 22);
        sViewsWithIds.put(R.id.linearLayout, 23);
        sViewsWithIds.put(R.id.btnReply, 24);
        sViewsWithIds.put(R.id.tvReply, 25);
        sViewsWithIds.put(R.id.btnAddNotes, 26);
        sViewsWithIds.put(R.id.tvAddNotes, 27);
        sViewsWithIds.put(R.id.bottomLayout, 28);
        sViewsWithIds.put(R.id.btnScrollUpDown, 29);
        sViewsWithIds.put(R.id.fsfv, 30);
    }

    /**
     * Starts with every bit set, so any check made before the constructor's invalidateAll reports
     * pending work. After that, 0x1L means a rebind is pending and 0 means none is.
     */
    private long mDirtyFlags = -1L;

    public ServiceRequestSummaryFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 must be one more than the largest index in sViewsWithIds: 30 + 1 = 31, covering slot
        // 0 for the root and slots 1 to 30 for the ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ServiceRequestSummaryFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, since no observable objects are tracked. Each cast reads
        // a slot filled by mapBindings; for example, assignedLayout comes from slot 15, the index
        // mapped to R.id.assignedLayout above.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[29]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixApprovals.CyvalixApprovalCardView) bindings[7]
            , (com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixStateFlow.CyvalixStateflowView) bindings[30]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[23]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tag that mapping read from the root. setRootTag then stores this binding on
        // the root view, so later bind calls on that view find this instance.
        this.srContainer.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind, so a pending-bindings check is
        // true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single flag bit, 0x1L, covers the whole layout, because there is no variable
                // whose change needs its own bit.
                mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule the pending bindings rather than running them on this
        // call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag is read under the same lock that invalidateAll and executeBindings use to
            // write it, so the check sees the latest value from any thread.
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
