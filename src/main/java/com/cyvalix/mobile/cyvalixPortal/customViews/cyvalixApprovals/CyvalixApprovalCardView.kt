package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixApprovals

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.cyvalix.mobile.cyvalixCore.model.ApprovalState
import com.cyvalix.mobile.cyvalixCore.model.PendingApprovalList
import com.google.gson.JsonElement
import org.json.JSONObject

/**
 * The approval card of a record summary: the approval rule, whom the record waits for, and one
 * button per approval transition the user may take. A transition with a form is handed to the
 * listener to fill in first.
 */
class CyvalixApprovalCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var listener: CyvalixApprovalCardListener? = null

    private var moduleName = ""
    private var idArray: ArrayList<Long> = ArrayList()
    private var siteId = -1L

    private val ruleTv = TextView(context)
    private val pendingTv = TextView(context)
    private val buttonsLl = LinearLayout(context)
    private val progressBar = ProgressBar(context)

    init {
        orientation = VERTICAL
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        ruleTv.setTypeface(null, Typeface.BOLD)
        ruleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        addView(ruleTv)
        pendingTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        addView(pendingTv)
        buttonsLl.orientation = HORIZONTAL
        addView(buttonsLl)
        progressBar.visibility = View.GONE
        addView(progressBar)
    }

    fun setModuleName(moduleName: String) {
        this.moduleName = moduleName
    }

    fun setIdArray(idArray: ArrayList<Long>) {
        this.idArray = idArray
    }

    fun setSiteId(siteId: Long) {
        this.siteId = siteId
    }

    fun showProgressIndication() {
        progressBar.visibility = View.VISIBLE
    }

    fun hideProgressIndication() {
        progressBar.visibility = View.GONE
    }

    /** One button per transition. */
    fun bindApprovalState(states: List<ApprovalState>?) {
        buttonsLl.removeAllViews()
        states?.forEach { state ->
            val button = Button(context)
            button.text = state.name
            button.setOnClickListener { onStateClick(state) }
            buttonsLl.addView(button)
        }
    }

    /**
     * The rule name and the pending approvers; an approved or rejected record offers no
     * transitions.
     */
    fun bindData(ruleName: String?, pendingText: String, isApprovedOrRejected: Boolean) {
        ruleTv.text = ruleName ?: ""
        pendingTv.text = pendingText
        pendingTv.visibility = if (pendingText.isEmpty()) View.GONE else View.VISIBLE
        buttonsLl.visibility = if (isApprovedOrRejected) View.GONE else View.VISIBLE
    }

    /** "Pending with " and the names of the approvers, e.g. "Pending with Ann, Facility Team". */
    fun getApprvTxt(list: List<PendingApprovalList>): StringBuilder {
        val names = list.flatMap { approver -> approver.value.names() }
        return if (names.isEmpty()) StringBuilder("") else StringBuilder("Pending with ").append(names.joinToString(", "))
    }

    private fun JsonElement?.names(): List<String> = when {
        this == null || isJsonNull -> emptyList()
        isJsonArray -> asJsonArray.flatMap { it.names() }
        isJsonObject && asJsonObject.has("name") && !asJsonObject["name"].isJsonNull -> listOf(asJsonObject["name"].asString)
        else -> emptyList()
    }

    private fun onStateClick(state: ApprovalState) {
        if (state.formId != null && state.formId > 0) {
            listener?.updateApprovalViaForm(state)
        } else if (idArray.isNotEmpty()) {
            val payload = JSONObject()
            payload.put("id", idArray[0])
            payload.put("approvalTransitionId", state.id)
            payload.put("moduleName", moduleName)
            payload.put("data", JSONObject())
            listener?.updateApprovalTransition(payload)
        }
    }
}
