/*
 * Builds the approvers card in code: a bold title, a non-scrolling approver list fed by
 * ApproversAdapter, and a progress bar that starts hidden. setList hands the rule, the order and
 * the title to the adapter together with the rows, so all three must be set before it is called.
 * The view itself is the adapter's action listener. Each click is passed on with the transitions
 * last given to setStatesList, so those should be set before the user can act.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.model.PendingApprovalList
import com.cyvalix.mobile.cyvalixPortal.approval.ApproverListener
import com.cyvalix.mobile.cyvalixPortal.approval.adapter.ApproversAdapter
import com.cyvalix.mobile.cyvalixPortal.approval.model.ApprovalStates

/**
 * The approvers card: who has to approve (everyone or anyone, in order or not) and, on the current
 * approver's row, approve and reject buttons that report through the listener together with the
 * record's transitions.
 */
class CyvalixApproversView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ApproversAdapter.OnApprovalActionListener {

    private val titleTv = TextView(context)
    private val progressBar = ProgressBar(context)
    /**
     * Passing this makes onActionClick the adapter's callback for the approve and reject buttons.
     */
    private val approversAdapter = ApproversAdapter(this)
    private var listener: ApproverListener? = null
    /**
     * Empty until setStatesList is called, so a click before then reports an empty list of
     * transitions.
     */
    private var statesList: List<ApprovalStates> = emptyList()
    private var approvalRule = false
    /**
     * Holds 0 until setApprovalOrder is called. It is read only when setList runs.
     */
    private var approvalOrder = 0

    init {
        orientation = VERTICAL
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        titleTv.setTypeface(null, Typeface.BOLD)
        addView(titleTv)
        addView(RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            isNestedScrollingEnabled = false
            adapter = approversAdapter
        })
        progressBar.visibility = View.GONE
        addView(progressBar)
    }

    fun setListener(listener: ApproverListener) {
        this.listener = listener
    }

    fun setApproversTitle(title: String) {
        titleTv.text = title
    }

    /** true: every approver must approve; false: any one of them suffices. */
    fun setApprovalRule(allApprovalRequired: Boolean) {
        approvalRule = allApprovalRequired
    }

    fun setApprovalOrder(order: Int) {
        approvalOrder = order
    }

    fun setList(list: List<PendingApprovalList>) {
        // The rule, order and title are read at this moment. Changing them later does not update
        // rows already given to the adapter.
        approversAdapter.addItems(ArrayList(list), approvalOrder, approvalRule, titleTv.text.toString())
    }

    fun setStatesList(states: List<ApprovalStates>) {
        statesList = states
    }

    override fun onActionClick(type: Int) {
        // When no listener has been set, the click is dropped.
        listener?.onActionClick(statesList, type)
    }

    fun showProgress() {
        progressBar.visibility = View.VISIBLE
    }

    fun hideProgress() {
        progressBar.visibility = View.GONE
    }
}
