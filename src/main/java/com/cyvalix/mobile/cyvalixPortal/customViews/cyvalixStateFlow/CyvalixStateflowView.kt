/*
 * Shows the available state transitions as buttons and forwards a tapped transition to a listener.
 * updateWorkRequestStateFlow builds the buttons: the first state goes on the main action button,
 * and any further states become extra buttons in a panel that the more button opens and closes.
 * Each tap records the state id in stateTransitionId and goes through setOnClickAction. That
 * method checks location if needed, then picks one listener callback based on QR, create-form and
 * form-id checks. Set listener, locationTracker and isApprovalStatusAvailable before
 * updateWorkRequestStateFlow, because enabled state is fixed when the buttons are built.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixStateFlow

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.location.LocationTracker
import com.cyvalix.mobile.cyvalixCore.model.States
import com.cyvalix.mobile.cyvalixPortal.R

class CyvalixStateflowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the id of the last tapped state, written by each click handler just before
     * setOnClickAction runs.
     */
    var stateTransitionId: Long = 0

    lateinit var cyvalixBtnBaseLayout: LinearLayout
    lateinit var cyvalixBtnLayout: LinearLayout
    lateinit var cyvalixActionButton: Button

    lateinit var cyvalixExtraBtnLayout: LinearLayout

    lateinit var cyvalixMoreButtonLayout: RelativeLayout

    lateinit var cyvalixMoreActionButton: Button

    lateinit var cyvalixStateflowPb: ProgressBar

    var isMoreShown = false
    /**
     * Read only while buttons are built, so changing it later leaves existing buttons as they are
     * until the next updateWorkRequestStateFlow call.
     */
    var isApprovalStatusAvailable: Boolean = false

    var listener: CyvalixStateflowListener? = null
    var locationTracker: LocationTracker? = null

    init {
        val typeArray = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.CyvalixStateflowView,
                0,
                0
        )

        // The finally block recycles the styled attributes and requests a relayout even if one of
        // the view lookups throws.
        try{
            val inflater: LayoutInflater = LayoutInflater.from(context)
            // With attachToRoot true the returned view is this layout itself, so the lookups below
            // search the inflated children.
            val view: View = inflater.inflate(R.layout.layout_stateflow, this, true)
            cyvalixBtnBaseLayout = view.findViewById(R.id.faciliobtnBase)
            cyvalixBtnLayout = view.findViewById(R.id.faciliobtnLL)
            cyvalixActionButton = view.findViewById(R.id.facilioactionBtn)
            cyvalixExtraBtnLayout = view.findViewById(R.id.facilioextraBtnLayout)
            cyvalixMoreButtonLayout = view.findViewById(R.id.faciliomoreBtnLayout)
            cyvalixMoreActionButton = view.findViewById(R.id.faciliomoreActionBtn)
            cyvalixStateflowPb = view.findViewById(R.id.cyvalix_sf_pb)

            // Keeps the show/hide animation of these containers from also animating every parent
            // layout.
            cyvalixExtraBtnLayout.layoutTransition.setAnimateParentHierarchy(false);
            cyvalixBtnBaseLayout.layoutTransition.setAnimateParentHierarchy(false);
        }
        finally {
            this.invalidate()
            this.requestLayout()
            typeArray.recycle()
        }
    }

    fun showProgressIndication(){
        cyvalixStateflowPb.visibility = ProgressBar.VISIBLE
    }

    fun hideProgressIndication(){
        cyvalixStateflowPb.visibility = ProgressBar.GONE
    }

    /**
     * Example: three states put states[0] on the main button, add two extra buttons for states[1]
     * and states[2], and show the more button. One state hides the more button, and an empty list
     * hides the whole button row.
     */
    fun updateWorkRequestStateFlow(states: ArrayList<States>) {
        if (states.size != 0) {
            cyvalixBtnLayout.visibility = View.VISIBLE
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f)
            val params1 = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f)
            cyvalixActionButton.setLayoutParams(params)
            // Clearing old extra buttons first keeps repeated calls from stacking duplicates.
            cyvalixExtraBtnLayout.removeAllViews()
            if (states.size > 1) {
                // A button is enabled only when the device is online and no approval status is
                // set; this is a snapshot taken now.
                cyvalixActionButton.isEnabled = CyvalixUtil.getInstance().isOnline && !isApprovalStatusAvailable
                cyvalixActionButton.text = states[0].name

                cyvalixMoreButtonLayout.visibility = View.VISIBLE
                cyvalixExtraBtnLayout.removeAllViews()
                for (i in 1 until states.size) {
                    val child = Button(getContext())
                    child.setBackgroundResource(R.drawable.rounded_rect_border)
                    child.setTextColor(resources.getColor(R.color.colorAccent))
                    child.setLayoutParams(params1)
                    child.isEnabled = CyvalixUtil.getInstance().isOnline && !isApprovalStatusAvailable
                    child.text = states[i].name
                    child.isAllCaps = false
                    // These params, with a 20 px bottom margin, are the ones passed to addView,
                    // replacing params1 set on the child above.
                    val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
                    params.setMargins(0, 0, 0, 20)
                    child.setOnClickListener {
                        // The lambda captures the list and index, so it reads whatever is in
                        // states[i] at tap time.
                        val currentState = states[i]
                        stateTransitionId = currentState!!.id!!
                        setOnClickAction(
                            currentState,
                            stateTransitionId
                        )
                    }
                    cyvalixExtraBtnLayout.addView(child, params)
                }
            } else {
                cyvalixActionButton.isEnabled = CyvalixUtil.getInstance().isOnline && !isApprovalStatusAvailable
                cyvalixActionButton.text = states[0].name
                cyvalixMoreButtonLayout.visibility = View.GONE
            }
            cyvalixActionButton.setOnClickListener {
                stateTransitionId = states[0].id!!
                setOnClickAction(
                    states[0],
                    stateTransitionId)
            }
            // The more button and its container both flip the same isMoreShown flag, so a tap on
            // either toggles the extra panel.
            cyvalixMoreActionButton.setOnClickListener {
                if (isMoreShown) {
                    cyvalixExtraBtnLayout.visibility = View.GONE
                } else {
                    cyvalixExtraBtnLayout.visibility = View.VISIBLE
                }
                isMoreShown = !isMoreShown
            }
            cyvalixMoreButtonLayout.setOnClickListener {
                if (isMoreShown) {
                    cyvalixExtraBtnLayout.visibility = View.GONE
                } else {
                    cyvalixExtraBtnLayout.visibility = View.VISIBLE
                }
                isMoreShown = !isMoreShown
            }
        } else {
            cyvalixBtnLayout.visibility = View.GONE
        }
    }

    /**
     * Order of checks: a failed location check returns silently; otherwise QR wins; then create
     * forms; then a positive formId goes to the form callback; anything else is a plain state
     * patch with isCreate false.
     */
    private fun setOnClickAction(currentState: States, stateTransitionId: Long){
        // A qrFieldId whose string form is "-1" counts as no QR field, the same as null.
        val qrAvailable = currentState.qrFieldId != null && currentState.qrFieldId.toString() != "-1"
        // The comparison is case-sensitive, and a missing map entry gives false through Kotlin's
        // nullable equals.
        val isClosed = CyvalixUtil.getInstance().preference.ticketStatusTypeMap[currentState.toStateId].equals("CLOSED", ignoreCase = false)
        val isCreate = checkIsCreate(currentState)
        val hasConfirmationDialog = currentState.confirmationDialogs.size != 0
        // Transitions that capture a location need device location turned on and permitted
        if(currentState.locationFieldId != null && currentState.locationFieldId!! > 0){
            // Comparing with true treats a null tracker as a failure, so a location transition
            // does nothing when no tracker is set.
            if(locationTracker?.deviceLocationTurnedOn() != true) {
                return
            }
            if(locationTracker?.hasAppLocationPermission() != true) {
                return
            }
        }
        if (qrAvailable) {
            listener?.stateflowQR(currentState, stateTransitionId, isClosed, isCreate, hasConfirmationDialog)
        }
        else {
            if (isCreate) {
                listener?.patchStateOnClick(currentState, stateTransitionId, isClosed, isCreate, hasConfirmationDialog)
            }
            else {
                // Reached only when there is no QR field and the form is not a create form; formId
                // must be non-null here.
                if (currentState.formId!! > 0) {
                    listener?.patchUpdateFormOnClick(currentState, stateTransitionId, isClosed, hasConfirmationDialog)
                }
                else {
                    listener?.patchStateOnClick(currentState, stateTransitionId, isClosed, false, hasConfirmationDialog)
                }
            }
        }
    }

    // Work orders, work permits and custom modules count as create forms
    private fun checkIsCreate(currentState: States): Boolean {
        // Example: "workorder" or "workpermit" gives true; any other non-empty name gives true
        // only if form.module.custom is true; a null or empty name gives false.
        val formModuleName = currentState.formModuleName
        return ((formModuleName != null && !TextUtils.isEmpty(formModuleName)) && (("workorder" == formModuleName) || (
                ("workpermit" == formModuleName)
                        || (currentState.form?.module?.custom == true))))
    }

    companion object{
        private const val TAG = "CyvalixStateflowView"
    }
}
