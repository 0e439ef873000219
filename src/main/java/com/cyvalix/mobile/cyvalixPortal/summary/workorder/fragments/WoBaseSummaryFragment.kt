/*
 * Work-order summary screen that sends approval, state-flow, update-form and create-form actions
 * either to BaseSummaryFragment (when isV3 is true) or to its own v2 paths. The v2 paths open form
 * activities with startActivityForResult. onActivityResult then turns the returned "data" extra
 * into a request payload built from idArray and siteId, and passes it to patchStateTransition or
 * updateApprovalTransition. The inherited fields requestPayLoad, currentStates, stateTransitionId,
 * isClose and isConfirmationDialogs are written before a form opens and read when its result
 * returns. So patchStateOnClick or v2UpdateFormOnClick must run before the matching result is
 * handled.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.fragments

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.base.AlertUtil
import com.cyvalix.mobile.cyvalixCore.model.ApprovalState
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.States
import com.cyvalix.mobile.cyvalixCore.util.getInt
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.v2ViewList.V2ViewList
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixApprovals.CyvalixApprovalCardListener
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixApprovals.CyvalixApprovalCardView
import com.cyvalix.mobile.cyvalixPortal.formactivity.activities.ApprovalFormActivity
import com.cyvalix.mobile.cyvalixPortal.formactivity.activities.CreateFormActivity
import com.cyvalix.mobile.cyvalixPortal.formactivity.activities.StateflowFormActivity
import com.cyvalix.mobile.cyvalixPortal.summary.base.BaseSummaryFragment
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.data.WORelatedList
import com.google.gson.JsonParser
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

abstract class WoBaseSummaryFragment: BaseSummaryFragment() {

    /**
     * Progress-dialog helper. The v2 transition path hides the dialog only on failure; a
     * successful call goes to refresh() instead.
     */
    val alertUtil = AlertUtil
    /**
     * Approval card cached from getApprovalView() and reassigned on every v2 approval call. All
     * uses are null-safe, so a screen without a card skips the card updates.
     */
    private var approvalViews: CyvalixApprovalCardView? = null

    /**
     * Set by the subclass. Every override below checks it to choose between the base
     * implementation and the local v2 path.
     */
    abstract var isV3: Boolean

    override fun updateApprovalTransition(requestPayload: JSONObject) {
        if(isV3){
            super.updateApprovalTransition(requestPayload)
        }else{
            v2UpdateApprovalTransition(requestPayload)
        }
    }

    override fun updateApprovalViaForm(state: ApprovalState) {
        if(isV3){
            super.updateApprovalViaForm(state)
        }else{
            v2UpdateApprovalViaForm(state)
        }
    }

    override fun executeApprovalCard(isApprovalStatusAvailable: Boolean, listener: CyvalixApprovalCardListener) {
        if(isV3){
            super.executeApprovalCard(isApprovalStatusAvailable, listener)
        }
        else{
            v2ExecuteApprovalCard(isApprovalStatusAvailable, listener)
        }
    }

    /**
     * Stores the arguments in fields before branching, because the confirm dialog, onClickOk and
     * the STATEFLOW_CREATE_CODE result handler read them back later instead of taking parameters.
     */
    override fun patchStateOnClick(
        state: States,
        stateTransitionId: Long,
        isClose: Boolean,
        isCreate: Boolean,
        isConfirmationDialogs: Boolean
    ) {
        this.isConfirmationDialogs = isConfirmationDialogs
        this.isClose = isClose
        this.currentStates = state
        this.stateTransitionId = stateTransitionId
        if (isCreate) {
            if(isV3){
                super.patchStateOnClick(
                    state,
                    stateTransitionId,
                    isClose,
                    isCreate,
                    isConfirmationDialogs
                )
            }else{
                v2InvokeCreateForm(state)
            }
        }
        else {
            if(isV3){
                super.patchStateOnClick(
                    state,
                    stateTransitionId,
                    isClose,
                    isCreate,
                    isConfirmationDialogs
                )
            }else{
                // getStateflowRequest also assigns requestPayLoad. The confirm-dialog path relies
                // on that stored payload, since onClickOk sends it once every dialog is accepted.
                requestPayLoad = getStateflowRequest()
                if (isConfirmationDialogs) {
                    currentStates?.let { invokeConfirmDialog(it) }
                } else {
                    patchStateTransition(requestPayLoad, state, isClose, "transition")
                }
            }
        }
    }

    /**
     * Opens the create form and returns under STATEFLOW_CREATE_CODE. additionalInfo is a JSON
     * string mapping each workorder or ticket lookup field of the form to {"id": id}, so the new
     * record points at this one.
     */
    private fun v2InvokeCreateForm(state: States){
        val intent = Intent(activity, CreateFormActivity::class.java)
        intent.putExtra("formId", state.formId)
        intent.putExtra("form", state.form)
        intent.putExtra("formName", state.form?.displayName)
        intent.putExtra("moduleName", state.form?.module?.name)
        intent.putExtra("moduleNameTxt", state.form?.module?.displayName)
        intent.putExtra("isClose", isClose)
        intent.putExtra("additionalInfo", getParentWOData(id, state).toString())
        startActivityForResult(intent, WOOverViewFragment.STATEFLOW_CREATE_CODE, null)
    }

    override fun patchUpdateFormOnClick(
        state: States,
        stateTransitionId: Long,
        isClose: Boolean,
        isConfirmationDialogs: Boolean
    ) {
        if(isV3){
            super.patchUpdateFormOnClick(state, stateTransitionId, isClose, isConfirmationDialogs)
        }else{
            v2UpdateFormOnClick(state, stateTransitionId, isClose, isConfirmationDialogs)
        }
    }

    /**
     * v2 confirmation chain. When arrayLength equals a non-null dialogLength (for example both 2),
     * the counter and flag are reset and the stored requestPayLoad is sent. Any other count, or a
     * null dialogLength, shows dialogArray again.
     */
    override fun onClickOk() {
        if(isV3){
            super.onClickOk()
        }
        else {
            if (dialogLength != null && arrayLength == dialogLength) {
                arrayLength = 0
                dialogFlag = false
                patchStateTransition(requestPayLoad, isClose = isClose, actionType = "transition")
            } else
                showConfirmDialog(dialogArray)
        }
    }

    override fun setupPatchPayload(
        requestPayLoad: JSONObject,
        currentState: States,
        isClose: Boolean,
        actionType: String
    ) {
        // The QR value is added only when the scan flag is set and the result is neither null nor
        // the literal text "null".
        val isQrScan = super.isScanGlobal
        val qrScanResultString = super.qrScanResult
        if (isQrScan && qrScanResultString!=null &&  qrScanResultString != "null") {
            requestPayLoad.put("qrValue", qrScanResultString)
        }
        // Both scan fields are cleared whether or not the value was used, so one scan applies to
        // one transition at most.
        super.isScanGlobal = false
        super.qrScanResult = null
        // Only a locationFieldId above 0 triggers a location lookup. For null or 0 the payload is
        // sent at once, with no locationValue.
        if (currentStates?.locationFieldId != null && currentStates?.locationFieldId!! > 0) {
            // The transition is sent once the user's location is known
            userLocationTracker?.getUserLocation { latLngString ->
                requestPayLoad.put("locationValue", latLngString)
                if(isV3){
                    v3PatchStateTransition(requestPayLoad,actionType)
                }else{
                    woV2StateTransition(requestPayLoad,isClose)
                }
            }
        } else {
            if(isV3){
                v3PatchStateTransition(requestPayLoad,actionType)
            }else{
                woV2StateTransition(requestPayLoad,isClose)
            }
        }
    }

    /**
     * Gson parses the raw body. A responseCode of 1 is treated as a failure whose "message" is
     * shown. Any other value, including a missing code (default 0), refreshes the summary.
     */
    fun woV2StateTransition(requestPayLoad: JSONObject, isClose: Boolean){
        lifecycleScope.launch {
            when (val response = V2ViewList.updateWOTransition(requestPayLoad, isClose)) {
                is ResponseWrapper.Success -> {
                    val responseBodyJsonObject = JsonParser.parseString(response.body.string())
                    if (responseBodyJsonObject.getInt("responseCode", 0) == 1) {
                        alertUtil.hideProgressDialog()
                        val errorMessage = responseBodyJsonObject.getString("message", "")
                        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
                    } else {
                        refresh()
                    }
                }
                is ResponseWrapper.Error -> {
                    alertUtil.hideProgressDialog()
                    val errorMessage = response.error.message
                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
                }
                else -> {
                    // Results that are neither Success nor Error are only logged; the progress
                    // dialog is not hidden here.
                    Log.i("ModuleFormActivity", "onClick: $response")
                }
            }
        }
    }

    /**
     * Builds requestPayLoad from a returned form. For example, data {"subject":"x","comment":"c"}
     * becomes
     * {"comment":"c","workorder":{"subject":"x","comment":"c","siteId":…},"id":[…],"moduleName":"workorder"},
     * plus the id key for the request code. A null intent does nothing.
     */
    private fun setPatchResultData(data: Intent?, requestCode: Int){
        data?.let { intent ->
            var jsonObject = JSONObject()
            var customButtonId = 0L
            if (intent.hasExtra("data"))
                // A result without a "data" extra still sends a workorder object holding only
                // siteId.
                jsonObject = JSONObject(intent.getStringExtra("data")!!)
            val isClose =
                if (intent.hasExtra("isClose"))
                    intent.getBooleanExtra("isClose", false)
                else false
            var stateFlowActionType = ""
            if (requestCode == WOOverViewFragment.CUSTOM_BUTTON_REQ_CODE_WO){
                customButtonId = intent.getLongExtra("customButtonId", 0)
            }
            requestPayLoad = JSONObject()
            // siteId is added only when the form did not return one, unlike the approval result,
            // which always overwrites it.
            if (!jsonObject.has("siteId"))
                jsonObject.putOpt("siteId", siteId)
            // Attachments move from the workorder object to the top level. comment is copied and
            // so stays in both places.
            if (jsonObject.has("ticketattachments")) {
                requestPayLoad.putOpt("ticketattachments", jsonObject.get("ticketattachments"))
                jsonObject.remove("ticketattachments")
            }
            if (jsonObject.has("comment")){
                requestPayLoad.putOpt("comment", jsonObject.get("comment"))
            }
            requestPayLoad.putOpt("workorder", jsonObject)
            requestPayLoad.putOpt("id", JSONArray(idArray))
            requestPayLoad.put("moduleName", "workorder")
            // The request code picks the id key and the action type. Any other code sends neither
            // key and an empty actionType.
            if (requestCode == STATEFLOW_REQUEST_CODE_WO) {
                requestPayLoad.put("stateTransitionId", stateTransitionId)
                stateFlowActionType = "transition"
            } else if (requestCode == WOOverViewFragment.CUSTOM_BUTTON_REQ_CODE_WO) {
                requestPayLoad.put("customButtonId", customButtonId)
                stateFlowActionType = "customButton"
            }
            // Custom buttons always skip the confirmation dialogs; state-flow results go through
            // them when requested.
            if (isConfirmationDialogs && requestCode != WOOverViewFragment.CUSTOM_BUTTON_REQ_CODE_WO) {
                currentStates?.let { invokeConfirmDialog(it) }
            } else {
                patchStateTransition(requestPayLoad, isClose = isClose, actionType = stateFlowActionType)
            }
        }
    }

    /**
     * Sends an approval through the v2 API. The caller's "workorder" object is kept when present;
     * otherwise one holding only siteId is added. id is always replaced with idArray.
     */
    private fun v2UpdateApprovalTransition(requestPayload: JSONObject){
        approvalViews = getApprovalView()
        lifecycleScope.launch {
            approvalViews?.showProgressIndication()
            requestPayload.putOpt("id", JSONArray(idArray))
            if(!requestPayload.has("workorder")){
                val workOrderJSONObject = JSONObject()
                workOrderJSONObject.putOpt("siteId", siteId)
                requestPayload.putOpt("workorder", workOrderJSONObject)
            }
            when (val response = V2ViewList.updateWOTransition(requestPayload)) {
                is ResponseWrapper.Success -> {
                    val responseBodyJsonObject = JsonParser.parseString(response.body.string())
                    // On responseCode 1 the card stays visible with its message. Only a success
                    // hides the card and refreshes.
                    if (responseBodyJsonObject.getInt("responseCode", 0) == 1) {
                        val errorMessage = responseBodyJsonObject.getString("message", "")
                        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
                    } else {
                        approvalViews?.visibility = View.GONE
                        approvalViews?.hideProgressIndication()
                        refresh()
                    }
                }
                is ResponseWrapper.Error -> {
                    val errorMessage = response.error.message
                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
                }
                else -> {
                    Log.i("ModuleFormActivity", "onClick: $response")
                }
            }
            // Runs after every branch, so the progress indicator is hidden even when the call
            // failed.
            approvalViews?.hideProgressIndication()
        }
    }

    /**
     * The result returns under APPROVAL_REQUEST_CODE_WO. The transitionId extra is read back there
     * as approvalTransitionId.
     */
    private fun v2UpdateApprovalViaForm(state: ApprovalState){
        val intent = Intent(requireActivity(), ApprovalFormActivity::class.java)
        intent.putExtra("formId", state.formId)
        intent.putExtra("moduleName", state.form?.module?.name)
        intent.putExtra("moduleNameTxt", state.form?.module?.displayName)
        intent.putExtra("isSummaryResponse", true)
        intent.putExtra("recordId", id)
        intent.putExtra("isV2", true)
        intent.putExtra("formName", state.form?.displayName)
        intent.putExtra("buttonName", state.name)
        intent.putExtra("transitionId", state.id)
        startActivityForResult(intent, APPROVAL_REQUEST_CODE_WO)
    }

    /**
     * Starts from a new object on each call, so keys from an earlier payload are never carried
     * over. "data" is always an empty object, and only v2 adds workorder.siteId.
     */
    private fun getStateflowRequest(): JSONObject {
        requestPayLoad = JSONObject()
        requestPayLoad.putOpt("id", JSONArray(idArray))
        requestPayLoad.put("stateTransitionId", stateTransitionId)
        requestPayLoad.put("moduleName", "workorder")
        requestPayLoad.put("data", JSONObject())
        if(!isV3){
            requestPayLoad.put("workorder", JSONObject().put("siteId", siteId))
        }
        return requestPayLoad
    }

    // Points every workorder/ticket lookup field of the form at the parent record
    private fun getParentWOData(parentId: Long, currentState: States): JSONObject{
        // Module names are matched ignoring case. A lookup field named "parentWO" gives
        // {"parentWO":{"id":parentId}}, and a later field with the same name replaces an earlier
        // one.
        val parentWoObject = JSONObject()
        currentState.form?.sections?.forEach {section ->
            section.fields?.forEach { field ->
                if (field.displayTypeEnum == Constants.FORM_DISPLAYTYPE.LOOKUP_SIMPLE && (field.lookupModuleName.equals("workorder", true) || field.lookupModuleName.equals("ticket", true))) {
                    val lookupModule = JSONObject()
                    lookupModule.put("id", parentId)
                    parentWoObject.putOpt(field.name, lookupModule)
                }
            }
        }
        return parentWoObject
    }

    /**
     * Saves the transition context in fields before opening the state-flow form, so
     * setPatchResultData can build the payload when STATEFLOW_REQUEST_CODE_WO returns. The
     * progress dialog is hidden right after the launch, because startActivityForResult does not
     * wait for the result.
     */
    private fun v2UpdateFormOnClick(
        state: States,
        stateTransitionId: Long,
        isClose: Boolean,
        isConfirmationDialogs: Boolean
    ){
        alertUtil.showProgressDialog(requireActivity(), null, context?.resources?.getString(R.string.loading_alert))
        this.isConfirmationDialogs = isConfirmationDialogs
        this.currentStates = state
        this.stateTransitionId = stateTransitionId
        this.isClose = isClose
        val intent = Intent(activity, StateflowFormActivity::class.java)
        intent.putExtra("formId", state.formId)
        intent.putExtra("moduleName", state.form?.module?.name)
        intent.putExtra("moduleNameTxt", state.form?.module?.displayName)
        intent.putExtra("isSummaryResponse", true)
        intent.putExtra("recordId", id)
        intent.putExtra("isV2", true)
        intent.putExtra("formName", state.form?.displayName)
        intent.putExtra("buttonName", state.name)
        intent.putExtra("isClose", isClose)
        startActivityForResult(intent, STATEFLOW_REQUEST_CODE_WO)
        alertUtil.hideProgressDialog()
    }

    /**
     * The card gets its module, ids, site and listener before any fetch. If no approval status is
     * available, the card is hidden and no request is made.
     */
    private fun v2ExecuteApprovalCard(isApprovalStatusAvailable: Boolean, cyvalixApprovalCardListener: CyvalixApprovalCardListener){
        approvalViews = getApprovalView()
        approvalViews?.let {
            it.moduleName = parentModuleName
            it.idArray = idArray
            it.siteId = siteId
            it.listener = cyvalixApprovalCardListener
            if(isApprovalStatusAvailable){
                lifecycleScope.launch {
                    approvalViews?.visibility = View.VISIBLE
                    approvalViews?.showProgressIndication()
                    val payLoad = JSONObject().apply {
                        put("moduleName", "workorder")
                        put("id", id)
                    }
                    when (val stateResponse = WORelatedList.getAvailableTransitions(payLoad)) {
                        is ResponseWrapper.Success -> {
                            val responseData = stateResponse.body
                            // The card stays visible only when the record has a current state with
                            // an id; otherwise it is hidden.
                            if (responseData.currentState?.id != null) {
                                approvalViews?.bindApprovalState(responseData.states)
                                // Approver text stays empty unless a pending approval list is
                                // returned.
                                var approverValue =  StringBuilder()
                                approverValue.append("")
                                // A currentState typeCode equal to 5 sets the self-approval flag
                                // passed to bindData.
                                val isSelfApprovalAvailable = responseData.currentState?.typeCode == 5
                                responseData.pendingApprovalList?.let { pendingList ->
                                    approvalViews?.let { view ->
                                        approverValue = view.getApprvTxt(pendingList)
                                    }
                                }
                                approvalViews?.bindData(responseData.approvalRule?.name!!,approverValue.toString(),isSelfApprovalAvailable)
                            }
                            else{
                               approvalViews?.visibility = View.GONE
                            }
                        }
                        else -> {}
                    }
                    approvalViews?.hideProgressIndication()
                }
            }
            else{
                it.visibility = View.GONE
            }

        }
    }

    /**
     * Results are dispatched by request code. resultCode is checked only for
     * STATEFLOW_CREATE_CODE, so the other branches act on any returned data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == APPROVAL_REQUEST_CODE_WO) {
            data?.let { intent ->
                val jsonObject = JSONObject(intent.getStringExtra("data")!!)
                // siteId is always overwritten here. transitionId falls back to -1 when the extra
                // is absent.
                jsonObject.putOpt("siteId", siteId)
                requestPayLoad = JSONObject()
                if (jsonObject.has("ticketattachments")) {
                    requestPayLoad!!.putOpt(
                        "ticketattachments",
                        jsonObject.get("ticketattachments")
                    )
                    jsonObject.remove("ticketattachments")
                }
                requestPayLoad!!.putOpt("workorder", jsonObject)
                requestPayLoad!!.putOpt("id", JSONArray(idArray))
                requestPayLoad!!.put(
                    "approvalTransitionId",
                    intent.getLongExtra("transitionId", -1)
                )
                requestPayLoad!!.put("moduleName", "workorder")
                // Goes back through updateApprovalTransition, so isV3 still decides whether the
                // base or the v2 request is used.
                updateApprovalTransition(requestPayLoad!!)
            }
        } else if (requestCode == WOOverViewFragment.CUSTOM_BUTTON_REQ_CODE_WO) {
            // setPatchResultData ignores a null intent itself.
            setPatchResultData(data, requestCode)
        } else if (requestCode == STATEFLOW_REQUEST_CODE_WO) {
            data?.let { setPatchResultData(data, requestCode) }
        }
        else if (requestCode == WOOverViewFragment.STATEFLOW_CREATE_CODE){
            if (resultCode == Activity.RESULT_OK) {
                requestPayLoad = getStateflowRequest()
                isClose = false
                if(data != null && data.hasExtra("isClose")){
                    isClose = data.getBooleanExtra("isClose", false)
                }
                if (isConfirmationDialogs && requestCode != WOOverViewFragment.CUSTOM_BUTTON_REQ_CODE_WO) {
                    currentStates?.let { invokeConfirmDialog(it) }
                } else {
                    patchStateTransition(requestPayLoad!!, isClose = isClose, actionType = "transition")
                }
            }
        }
    }
}
