/*
 * Hosts the shared flow of a record summary screen: stateflow transitions, chains of confirmation
 * dialogs, approval cards, QR scanning, relations from a create form, and custom buttons.
 * Stateflow callbacks save the chosen state and its flags in fields and may launch a scanner or
 * form activity. onActivityResult rebuilds the shared requestPayLoad and calls stateTransition,
 * which either runs the confirmation dialogs or goes through patchStateTransition,
 * setupPatchPayload (adds the QR and location values) and v3PatchStateTransition, which calls
 * refresh on success. Custom buttons arrive through CustomButtonViewModel flows that are collected
 * once from onViewCreated and shown in the options menu.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.base

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.ScanQRCodeActivity
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.base.AlertUtil
import com.cyvalix.mobile.cyvalixCore.db.model.CyvalixCommonStorage
import com.cyvalix.mobile.cyvalixCore.form.FormList
import com.cyvalix.mobile.cyvalixCore.location.LocationIntentListener
import com.cyvalix.mobile.cyvalixCore.location.LocationTracker
import com.cyvalix.mobile.cyvalixCore.location.PermissionResultObserver
import com.cyvalix.mobile.cyvalixCore.model.ApprovalState
import com.cyvalix.mobile.cyvalixCore.model.CustomButton
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.States
import com.cyvalix.mobile.cyvalixCore.permission.PermissionBaseFragment
import com.cyvalix.mobile.cyvalixCore.util.getInt
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.v2ViewList.V2ViewList
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixApprovals.CyvalixApprovalCardListener
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixApprovals.CyvalixApprovalCardView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixCustomDialog.CustomDialogFragment
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixCustomDialog.CustomDialogListener
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixStateFlow.CyvalixStateflowListener
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixStateFlow.CyvalixStateflowView
import com.cyvalix.mobile.cyvalixPortal.custombutton.CustomButtonBottomSheet
import com.cyvalix.mobile.cyvalixPortal.custombutton.CustomButtonViewModel
import com.cyvalix.mobile.cyvalixPortal.formactivity.activities.ApprovalFormActivity
import com.cyvalix.mobile.cyvalixPortal.formactivity.activities.CustomCreateFormActivity
import com.cyvalix.mobile.cyvalixPortal.formactivity.activities.StateflowFormActivity
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.data.WORelatedList
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.fragments.WOOverViewFragment
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.google.gson.JsonParser

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext


import org.json.JSONArray
import org.json.JSONObject

/**
 * Subclasses supply id, parentModuleName, refresh, stateflowView and getApprovalView. The
 * implemented listener interfaces let the stateflow view, dialogs, approval card and location
 * tracker call back into this class.
 */
abstract class BaseSummaryFragment : PermissionBaseFragment(),
    CyvalixStateflowListener, CustomDialogListener, CyvalixApprovalCardListener ,
    LocationIntentListener {

    companion object {
        const val TAG = "BaseSummaryFragment"
        /**
         * Matched in onActivityResult only together with RESULT_OK, so a cancelled scan does not
         * replay the transition.
         */
        const val SCAN_REQ = 109
    }

    /**
     * Sent as "id" in the transition, confirmation, approval-status and custom-button payloads.
     * Approval results from a form use idArray[0] instead.
     */
    abstract var id: Long

    abstract var parentModuleName: String

    /**
     * Null until a stateflow callback runs. It is read later by redirectToStateFlow,
     * stateTransition, setupPatchPayload (locationFieldId) and the create-form result (formId).
     */
    var currentStates: States? = null

    /**
     * False before the first confirmation dialog of a chain. Once it is true, each
     * showConfirmDialog call advances arrayLength before it shows a dialog.
     */
    var dialogFlag = false

    /**
     * Index of the last dialog in dialogArray, so 2 for three dialogs.
     */
    var dialogLength: Int? = null

    /**
     * Set once a custom button list has been collected; onPrepareOptionsMenu combines it with the
     * OFFLINE_SUPPORT permission.
     */
    var isCustomButtonChecked = false

    /**
     * Open, so a subclass can change it; onActivityResult compares against whatever value is in
     * effect.
     */
    open val STATEFLOW_REQUEST_CODE = 2

    open val STATEFLOW_REQUEST_CODE_WO = 4

    open val APPROVAL_REQUEST_CODE = 3

    open val APPROVAL_REQUEST_CODE_WO = 55

    /**
     * Used by v3InvokeCreateForm; its result is handled only with RESULT_OK.
     */
    open val CREATE_FORM_REQ = 54

    /**
     * This flag, isCreate and isConfirmationDialogs are copied from the stateflow callback so they
     * survive the round trip through the scanner, and redirectToStateFlow replays them.
     */
    open var isClose = false

    var isCreate = false

    var isConfirmationDialogs = false

    /**
     * True when the state has a QR field. isScanGlobal keeps the value after isScan is reset on
     * the scan result, until setupPatchPayload uses it.
     */
    var isScan = false

    var isScanGlobal = false

    /**
     * Scanned text. setupPatchPayload sends it as qrValue and then always clears it, so a later
     * transition cannot reuse it.
     */
    var qrScanResult: String? = null

    /**
     * Kept so that payloads built in onActivityResult can name the transition chosen before the
     * activity was launched.
     */
    open var stateTransitionId: Long = 0

    /**
     * Created in onViewCreated and shared with the stateflow view. setupPatchPayload asks it for
     * the user location.
     */
    var userLocationTracker: LocationTracker? = null

    /**
     * Index 0 is read as the record id when an approval form result arrives, so the list must not
     * be empty at that point.
     */
    open var idArray: ArrayList<Long> = ArrayList()

    /**
     * -1 until a subclass sets it. It is passed to the approval card and to the custom button
     * sheet.
     */
    open var siteId: Long = -1

    /**
     * Fetched again from getApprovalView on each approval call rather than cached once.
     */
    private var approvalView: CyvalixApprovalCardView? = null

    open var isApprovalStatusAvailable = false

    /**
     * Every progress dialog in this class is shown and hidden through this object.
     */
    private val alertUtil = AlertUtil

    /**
     * Called after a state transition or approval update succeeds, to reload the record.
     */
    abstract fun refresh()

    /**
     * May be null; when it is not, onViewCreated gives it the location tracker.
     */
    abstract val stateflowView: CyvalixStateflowView?

    open var locationValue: String = ""

    /**
     * Payload shared across the flow. Activity results replace it, patchStateOnClick writes keys
     * into it, and onClickCancel empties it. After the confirmation dialogs, onClickOk sends this
     * field, not a parameter.
     */
    open var requestPayLoad = JSONObject()

    /**
     * Evaluated on each read, so it always reflects the subclass's current stateflowView.
     */
    protected val cyvalixStateflowView: CyvalixStateflowView?
        get() = stateflowView

    /**
     * Index of the confirmation dialog shown now; it goes back to 0 when the chain ends or is
     * cancelled.
     */
    var arrayLength = 0

    /**
     * Dialogs returned by the confirmation request; onClickOk keeps walking through it.
     */
    var dialogArray = JSONArray()

    abstract fun getApprovalView(): CyvalixApprovalCardView?

    var customButtonList = ArrayList<CustomButton>()

    /**
     * Must be injected before onViewCreated, because getLocationTracker uses it there and a
     * lateinit read before injection throws.
     */
    @Inject
    lateinit var permissionResultObserver: PermissionResultObserver

    /**
     * The custom button collectors start before the tracker is built. The tracker is then handed
     * to the stateflow view so that view can request the location itself.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        customBtnObserver()

        userLocationTracker = getLocationTracker()

        cyvalixStateflowView?.locationTracker = userLocationTracker
    }

    /**
     * Saves the state and flags for the trip through the scanner. If checkAndRequestPermission
     * returns true the scanner opens now; otherwise onRequestPermissionsResult opens it when
     * CAMERA is granted.
     */
    override fun stateflowQR(
        state: States,
        stateTransitionId: Long,
        isClose: Boolean,
        isCreate: Boolean,
        isConfirmationDialogs: Boolean
    ) {
        // Compares the text form, so a qrFieldId of -1 counts as no QR field. For example,
        // qrFieldId 12 gives true and -1 gives false.
        isScan = state.qrFieldId != null && state.qrFieldId.toString() != "-1"
        isScanGlobal = isScan
        currentStates = state
        this.isClose = isClose
        this.isCreate = isCreate
        this.isConfirmationDialogs = isConfirmationDialogs
        this.stateTransitionId = stateTransitionId
        if (checkAndRequestPermission(Manifest.permission.CAMERA, false)) {
            invokeScannerActivity()
        }
    }

    /**
     * On the create path the transition waits for the CREATE_FORM_REQ result, which adds
     * relations. Otherwise it sends the transition with an empty data object, through the
     * confirmation dialogs if they are enabled.
     */
    override fun patchStateOnClick(
        state: States,
        stateTransitionId: Long,
        isClose: Boolean,
        isCreate: Boolean,
        isConfirmationDialogs: Boolean
    ) {
        if (isCreate) {
            this.isConfirmationDialogs = isConfirmationDialogs
            currentStates = state
            this.stateTransitionId = stateTransitionId
            v3InvokeCreateForm(state)
        } else {
            this.isConfirmationDialogs = isConfirmationDialogs
            currentStates = state
            // Writes into the existing shared payload; put replaces keys of the same name but
            // leaves any other keys in place.
            requestPayLoad.put("id", id)
            requestPayLoad.put("stateTransitionId", stateTransitionId)
            requestPayLoad.put("moduleName", parentModuleName)
            requestPayLoad.put("data", JSONObject())
            stateTransition(requestPayLoad)
        }
    }

    /**
     * Opens the transition's form. The filled data comes back under STATEFLOW_REQUEST_CODE, where
     * onActivityResult builds the payload from the stateTransitionId saved here.
     */
    override fun patchUpdateFormOnClick(
        state: States,
        stateTransitionId: Long,
        isClose: Boolean,
        isConfirmationDialogs: Boolean
    ) {
        alertUtil.showProgressDialog(
            requireActivity() as Activity, null,
            context?.resources?.getString(R.string.loading_alert)
        )
        this.isConfirmationDialogs = isConfirmationDialogs
        currentStates = state
        this.stateTransitionId = stateTransitionId

        val intent = Intent(activity, StateflowFormActivity::class.java)
        intent.putExtra("formId", state.formId)
        intent.putExtra("moduleName", state.form?.module?.name)
        intent.putExtra("moduleNameTxt", state.form?.module?.displayName)
        intent.putExtra("isSummaryResponse", true)

        intent.putExtra("recordId", id)
        intent.putExtra("formName", state.form?.displayName)
        intent.putExtra("buttonName", state.name)
        startActivityForResult(intent, STATEFLOW_REQUEST_CODE) // 2
        alertUtil.hideProgressDialog()
    }

    /**
     * Entry point for sending a transition or a custom-button action. In this class actionType is
     * "transition" or "customButton"; currentState and isClose are passed through unchanged.
     */
    open fun patchStateTransition(
        requestPayLoad: JSONObject,
        currentState: States = States(),
        isClose: Boolean = false,
        actionType: String
    ) {
        // The progress dialog opened here is closed in v3PatchStateTransition on every outcome,
        // or in setupPatchPayload when no request is sent.
        alertUtil.showProgressDialog(
            requireActivity() as Activity, null,
            context?.resources?.getString(R.string.updating_alert), false
        )
        setupPatchPayload(requestPayLoad, currentState, isClose, actionType)
    }

    /**
     * Adds qrValue only when a scan is pending and its result is neither null nor the literal
     * "null". If the current state has a location field, the request waits for the tracker's
     * callback. An empty location, or a null tracker, hides the dialog and sends nothing.
     */
    protected open fun setupPatchPayload(
        requestPayLoad: JSONObject,
        currentState: States = States(),
        isClose: Boolean = false,
        actionType: String
    ) {
        if (isScanGlobal && qrScanResult != null && qrScanResult != "null")
            requestPayLoad.put("qrValue", qrScanResult)
        // Cleared even when qrValue was not added, so the scan applies to one transition at most.
        isScanGlobal = false
        qrScanResult = null
        // Reads the currentStates field, not the currentState parameter. A custom-button action
        // therefore follows the location setting of the last stateflow state.
        if (currentStates?.locationFieldId != null && currentStates?.locationFieldId!! > 0) {
            if (userLocationTracker == null) alertUtil.hideProgressDialog()
            userLocationTracker?.getUserLocation {
                if (it.isNotEmpty()) {
                    requestPayLoad.put("locationValue", it)
                    v3PatchStateTransition(requestPayLoad, actionType)
                } else {
                    alertUtil.hideProgressDialog()
                }
            }
        } else {
            v3PatchStateTransition(requestPayLoad, actionType)
        }
    }

    /**
     * Runs in lifecycleScope, so the request is cancelled when the fragment is destroyed. Every
     * branch hides the progress dialog that patchStateTransition opened.
     */
    open fun v3PatchStateTransition(payload: JSONObject, actionType: String) {
        lifecycleScope.launch {
            FormList().patchStateTransition(payload,actionType).let { wrapper ->
                when (wrapper) {
                    is ResponseWrapper.Error -> {
                        alertUtil.hideProgressDialog()
                        Toast.makeText( context, wrapper.error.message,Toast.LENGTH_SHORT).show()
                    }
                    is ResponseWrapper.Success -> {
                        wrapper.body.string().let { responseString ->
                            val responseJson = JsonParser.parseString(responseString)
                            // A responseCode of 1 means failure and its message is shown. Any
                            // other code, including a missing one read as the default 0, counts as
                            // success and triggers refresh.
                            if (getInt(responseJson, "responseCode", 0) == 1) {
                                alertUtil.hideProgressDialog()
                                val errorMessage = getString(responseJson, "message", "")
                                Toast.makeText( context,errorMessage,Toast.LENGTH_SHORT).show()
                            } else {
                                alertUtil.hideProgressDialog()
                                refresh()
                            }
                        }
                    }
                    else -> {
                        Log.i("ModuleFormActivity", "onClick: $wrapper")
                        alertUtil.hideProgressDialog()
                    }
                }
            }
        }
    }

    /**
     * The stateflow, approval and custom-button branches check only that data is non-null, not
     * resultCode. The scan and create-form branches require RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == STATEFLOW_REQUEST_CODE) {
            if (data != null) {
                val responseObject = JSONObject(data.getStringExtra("data"))
                // A fresh object, so keys left from an earlier attempt (for example qrValue) are
                // not sent again.
                requestPayLoad = JSONObject()
                requestPayLoad.putOpt("data", responseObject)
                requestPayLoad.put("id", id)
                requestPayLoad.put("stateTransitionId", stateTransitionId)
                requestPayLoad.put("moduleName", parentModuleName)
                stateTransition(requestPayLoad)
            }
        } else if (requestCode == APPROVAL_REQUEST_CODE) {
            if (data != null) {
                val responseObject = JSONObject(data.getStringExtra("data"))
                requestPayLoad = JSONObject()
                // formId and siteId are removed from the form data before it is sent as an
                // approval.
                responseObject.remove("formId")
                responseObject.remove("siteId")
                requestPayLoad.putOpt("data", responseObject)
                requestPayLoad.put("id", idArray[0])
                // The transition id is read from the result intent; -1 if it is absent.
                requestPayLoad.put("approvalTransitionId", data.getLongExtra("transitionId", -1))
                requestPayLoad.put("moduleName", parentModuleName)

                val siteIdObj = JSONObject()
                siteIdObj.put("siteId", siteId)
                updateApprovalTransition(requestPayLoad)
            }
        } else if (requestCode == CustomButtonBottomSheet.CUSTOM_BUTTON_REQ_CODE) {//custom button request code
            if (data != null) {
                val responseObject = JSONObject(data.getStringExtra("data"))
                val customButtonId: Long = data.getLongExtra("customButtonId", 0)
                val payload = JSONObject()
                payload.putOpt("data", responseObject)
                payload.put("id", id)
                payload.put("customButtonId", customButtonId)
                payload.put("moduleName", parentModuleName)
                patchStateTransition(payload, actionType = "customButton")
            }
        } else if (requestCode == SCAN_REQ && resultCode == Activity.RESULT_OK) {
            // A null scannedText leaves qrScanResult unchanged. Either way the saved callback is
            // replayed, now past the scan step.
            data?.let { intent ->
                intent.getStringExtra("scannedText")?.let {
                    qrScanResult = it
                }
                isScan = false
                redirectToStateFlow()
            }
        } else if (requestCode == CREATE_FORM_REQ && resultCode == Activity.RESULT_OK) {
            lifecycleScope.launch {
                val dao = CyvalixUtil.getInstance().coreDb.cyvalixCommonStorageDao()
                withContext(Dispatchers.IO) {
                    var data: CyvalixCommonStorage? = dao.getData(currentStates?.formId ?: -1)
                    if (data == null) {
                        data = CyvalixCommonStorage(
                            currentStates?.formId ?: -1,
                            parentModuleName,
                            ""
                        )
                    }
                    if (!data.data.isNullOrEmpty()) {
                        dao.deleteData(currentStates?.formId ?: -1)
                        // The stored text must be a JSON object; it is sent as {"relations": ...}
                        // under "data".
                        val relations: JSONObject = JSONObject(data.data)
                        val relation = JSONObject()
                        relation.put("relations", relations)
                        requestPayLoad = JSONObject()
                        requestPayLoad.put("id", id)
                        requestPayLoad.put("stateTransitionId", stateTransitionId)
                        requestPayLoad.putOpt("data", relation)
                        requestPayLoad.put("moduleName", parentModuleName)
                        // Switches back to Main, because stateTransition may show dialogs and
                        // start UI work.
                        withContext(Dispatchers.Main) { stateTransition(requestPayLoad) }
                    }
                }
            }

        }
    }

    /**
     * Replays a stateflow callback after a scan. isCreate takes precedence, then a formId above 0
     * opens the update form; otherwise the transition is sent directly. On the non-create path
     * formId must not be null.
     */
    private fun redirectToStateFlow() {
        currentStates?.apply {
            if (isCreate) {
                patchStateOnClick(
                    this,
                    stateTransitionId,
                    isClose,
                    isCreate,
                    isConfirmationDialogs
                )
            } else if (this.formId!! > 0) {
                patchUpdateFormOnClick(
                    this,
                    stateTransitionId,
                    isClose,
                    isConfirmationDialogs
                )
            } else {
                patchStateOnClick(
                    this,
                    stateTransitionId,
                    isClose,
                    isCreate,
                    isConfirmationDialogs
                )
            }
        }
    }

    /**
     * With confirmation dialogs enabled, the payload parameter is not passed on; the flow later
     * sends the requestPayLoad field from onClickOk or from invokeConfirmDialog.
     */
    private fun stateTransition(requestPayLoad: JSONObject) {
        if (isConfirmationDialogs) {
            currentStates?.let {
                invokeConfirmDialog(it)
            }
        } else {
            patchStateTransition(requestPayLoad, actionType = "transition")
        }
    }

    /**
     * Asks the server for the dialogs of this transition id. A non-empty list starts the dialog
     * chain and an empty list sends the transition at once. If "result" or
     * "validConfirmationDialogs" is missing, the dialog closes and nothing is sent.
     */
    open fun invokeConfirmDialog(currentState: States) {
        val payload = JSONObject()
        payload.putOpt("id", this.id)
        payload.putOpt("moduleName", currentState.moduleName)
        payload.putOpt("transitionId", currentState.id)

        lifecycleScope.launch {
            alertUtil.showProgressDialog(
                requireActivity() as Activity, null,
                context?.resources?.getString(R.string.loading_alert)
            )
            WORelatedList.getConfirmationDialog(payload).also { it ->
                when (it) {
                    is ResponseWrapper.Success -> {
                        alertUtil.hideProgressDialog()
                        JSONObject(it.body.string()).also {
                            if (it.has("result")) {
                                it.getJSONObject("result").also {
                                    if (it.has("validConfirmationDialogs")) {
                                        // Compares the text form with "[]" to detect an empty
                                        // array.
                                        if (it.getJSONArray("validConfirmationDialogs")
                                                .toString() != "[]"
                                        ) {
                                            dialogArray =
                                                it.getJSONArray("validConfirmationDialogs")
                                            showConfirmDialog(dialogArray)
                                        } else {
                                            patchStateTransition(requestPayLoad, isClose = isClose, actionType = "transition")
                                        }
                                    }
                                }
                            }
                        }
                    }
                    is ResponseWrapper.Loading -> {
                        Toast.makeText(
                            context, requireContext().getString(R.string.loading),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    is ResponseWrapper.Error -> {
                        alertUtil.hideProgressDialog()
                        Toast.makeText(
                            context, it.error.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    else -> {
                        alertUtil.hideProgressDialog()
                    }
                }
            }
        }
    }

    /**
     * Example with three dialogs: dialogLength is 2. The first call leaves arrayLength at 0
     * because dialogFlag is false, then sets the flag. Each OK below 2 calls this again and
     * advances to 1, then 2. With one dialog, dialogLength is 0 and the first OK sends the
     * transition.
     */
    fun showConfirmDialog(dialogArray: JSONArray) {
        dialogLength = dialogArray.length() - 1
        if (dialogFlag) {
            arrayLength += 1
        }
        dialogFlag = true
        // getJSONObject throws if arrayLength has moved past the array, so the counters must be
        // reset between chains.
        val item = dialogArray.getJSONObject(arrayLength)
        val message = item.getString("message")
        val title = item.getString("name")
        val dialog = CustomDialogFragment.newInstance(title, message, this)
        dialog.show(childFragmentManager, "ConfirmDialogView")
    }

    /**
     * OK on the last dialog resets the counters and sends the shared requestPayLoad; an earlier OK
     * shows the next dialog.
     */
    override fun onClickOk() {
        if (arrayLength == dialogLength) {
            arrayLength = 0
            dialogFlag = false
            patchStateTransition(requestPayLoad, actionType = "transition")
        } else {
            showConfirmDialog(dialogArray)
        }
    }

    /**
     * Resets the chain and empties the payload, so no transition is sent and a later chain starts
     * at index 0.
     */
    override fun onClickCancel() {
        arrayLength = 0
        dialogFlag = false
        requestPayLoad = JSONObject()
    }

    /**
     * Configures the card with module, ids, site and listener. If approval status is available, it
     * asks for the available transitions and shows the card only when a current state id exists;
     * otherwise the card is hidden. The progress indicator is hidden after every response type.
     */
    open fun executeApprovalCard(
        isApprovalStatusAvailable: Boolean,
        listener: CyvalixApprovalCardListener
    ) {
        approvalView = getApprovalView()
        approvalView?.also { approvalView ->
            approvalView.apply {
                setModuleName(this@BaseSummaryFragment.parentModuleName)
                setIdArray(this@BaseSummaryFragment.idArray)
                setSiteId(this@BaseSummaryFragment.siteId)
                setListener(listener)
                if (isApprovalStatusAvailable) {
                    lifecycleScope.launch {
                        setVisibility(View.VISIBLE)
                        showProgressIndication()
                        val payload = JSONObject()
                        payload.put("moduleName", this@BaseSummaryFragment.parentModuleName)
                        payload.put("id", this@BaseSummaryFragment.id)
                        V2ViewList.getAvailableTransitions(payload).also { wrapper ->
                            when (wrapper) {
                                is ResponseWrapper.Error -> {
                                    setVisibility(View.GONE)
                                }
                                is ResponseWrapper.Success -> {
                                    val str = wrapper.body
                                    // No current state id means the record has no approval in
                                    // progress, so the card is hidden.
                                    if (str.currentState?.id != null) {
                                        bindApprovalState(str.states)
                                        var txt = StringBuilder("")
                                        val isApprovedOrRejected =
                                            str.currentState?.typeCode == 5
                                        str.pendingApprovalList?.let { list ->
                                            txt = getApprvTxt(list)
                                        }
                                        bindData(
                                            str.approvalRule?.name,
                                            txt.toString(),
                                            isApprovedOrRejected
                                        )
                                    } else {
                                        setVisibility(View.GONE)
                                    }
                                }
                                else -> {
                                }
                            }
                        }
                        hideProgressIndication()
                    }
                } else {
                    setVisibility(View.GONE)
                }
            }
        } ?: run {
            Log.i("BaseSummaryFragment", "approvalView = null")
        }
    }

    /**
     * Sends the payload as given. An error or a responseCode of 1 shows a toast and leaves the
     * card as it is; any other code refreshes. The progress indicator is hidden after the request
     * whatever the outcome.
     */
    override fun updateApprovalTransition(requestPayload: JSONObject) {
        approvalView = getApprovalView()
        approvalView?.also { approvalView ->
            lifecycleScope.launch {
                approvalView.showProgressIndication()
                Log.i("BaseSummaryFragment", "updateApprovalTransition: $requestPayload")
                V2ViewList.updateApprovalTransition(requestPayload).also { wrapper ->
                    when (wrapper) {
                        is ResponseWrapper.Error -> {
                            wrapper.error.message.let {
                                Toast.makeText(requireActivity(), it, Toast.LENGTH_SHORT).show()
                            }
                        }
                        is ResponseWrapper.Success -> {
                            wrapper.body.string().let { responseString ->
                                val responseJson = JsonParser.parseString(responseString)
                                if (getInt(responseJson, "responseCode", 0) == 1) {
                                    val errorMessage = getString(responseJson, "message", "")
                                    Toast.makeText(
                                        requireActivity(),
                                        errorMessage,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    approvalView.hideProgressIndication()
                                    refresh()
                                }
                            }
                        }
                        else -> {
                            Log.i("BaseSummaryFragment", "onClick: $wrapper")
                        }
                    }
                }
                approvalView.hideProgressIndication()
            }
        } ?: run {
            Log.i("BaseSummaryFragment", "approvalView = null")
        }
    }

    /**
     * The filled form returns under APPROVAL_REQUEST_CODE, where onActivityResult builds the
     * approval payload.
     */
    override fun updateApprovalViaForm(state: ApprovalState) {
        val intent = Intent(requireActivity(), ApprovalFormActivity::class.java)
        intent.putExtra("formId", state.formId)
        intent.putExtra("moduleName", state.form?.module?.name)
        intent.putExtra("moduleNameTxt", state.form?.module?.displayName)
        intent.putExtra("isSummaryResponse", true)
        intent.putExtra("recordId", id)
        intent.putExtra("formName", state.form?.displayName)
        intent.putExtra("buttonName", state.name)
        intent.putExtra("transitionId", state.id)
        startActivityForResult(intent, APPROVAL_REQUEST_CODE)
    }

    /**
     * Always returns true; the result arrives in onActivityResult under SCAN_REQ.
     */
    fun invokeScannerActivity(): Boolean {
        startActivityForResult(
            Intent(requireActivity(), ScanQRCodeActivity::class.java),
            SCAN_REQ
        )
        return true
    }

    /**
     * The module name comes from state.formModuleName, not from the form's module. The saved
     * relations are read back when CREATE_FORM_REQ returns.
     */
    private fun v3InvokeCreateForm(state: States) {
        val intent = Intent(activity, CustomCreateFormActivity::class.java)
        intent.apply {
            putExtra("formId", state.formId)
            putExtra("preDefinedForm", state.form as Parcelable?)
            putExtra("formName", state.form?.displayName)
            putExtra("moduleName", state.formModuleName)
            putExtra("title", state.form?.module?.displayName)
        }
        startActivityForResult(intent, CREATE_FORM_REQ)
    }

    /**
     * Only CAMERA is acted on here: granting it opens the scanner that stateflowQR deferred. Other
     * permissions in the same result are ignored.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (handlePermissionResult(requestCode, permissions, grantResults)) {
            permissions.forEach { permission ->
                when (permission) {
                    Manifest.permission.CAMERA -> {
                        invokeScannerActivity()
                    }
                }
            }
        }
    }

    // custom button
    val customButtonViewModel by lazy {
        ViewModelProvider(this).get(CustomButtonViewModel::class.java)
    }

    /**
     * lifecycleScope follows the fragment, not its view. Without this guard, each view recreation
     * would add another pair of collectors.
     */
    private var customBtnObserverStarted = false

    /**
     * One collector sends each non-null custom-button payload as a "customButton" action. The
     * other replaces the button list and invalidates the options menu.
     */
    open fun customBtnObserver() {
        if (customBtnObserverStarted) return
        customBtnObserverStarted = true
        lifecycleScope.launch {
            customButtonViewModel.patchUpdate.collect {
                it?.also {
                    patchStateTransition(it, actionType = "customButton")
                }
            }
        }
        lifecycleScope.launch {
            customButtonViewModel.customBtnList.collect {
                customButtonList.clear()
                customButtonList.addAll(it)
                isCustomButtonChecked = true
                // Invalidating the menu makes onPrepareOptionsMenu run again with the new button
                // list and the check flag.
                activity?.invalidateOptionsMenu()
            }
        }
    }

    /**
     * Requests buttons for positionType 1. The list arrives asynchronously through the
     * customBtnList flow collected in customBtnObserver.
     */
    fun getCustomButtons() {
        val payload = JSONObject()
        payload.put("moduleName", parentModuleName)
        payload.put("id", id)
        payload.put("positionType", 1)
        customButtonViewModel.getAvailableBtn(payload)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_custom_button, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * This method only ever makes the item visible, never hides it. It shows when buttons exist,
     * or when the list has been checked and OFFLINE_SUPPORT is granted.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        if (menu.size() != 0) {
            if (
                (isCustomButtonChecked && CyvalixListUtil.checkPermission("OFFLINE_SUPPORT")) ||
                customButtonList.isNotEmpty()
            ) {
                menu.findItem(R.id.itemCustomButton).isVisible = true
            }
        }
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Passes the buttons and record context to the bottom sheet. For workorder it also sets the WO
     * flag to the opposite of the WO_STATE_TRANSITION_V3 permission. The sheet's form results come
     * back under CUSTOM_BUTTON_REQ_CODE.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.itemCustomButton) {
            val bundle = Bundle()
            bundle.putParcelableArrayList("custom_button_list", customButtonList)
            bundle.putBoolean("isSummaryResponse", true)
            bundle.putLong("stateTransitionId", stateTransitionId)
            bundle.putLong("site_id", siteId)
            bundle.putString("moduleName", parentModuleName)
            bundle.putString(
                "moduleNameTxt",
                Constants.ModuleDisplayNames.getDisplayNames(parentModuleName)
            )
            bundle.putLong("recordId", id)

            if (parentModuleName == "workorder") {
                val isV3Enabled = CyvalixListUtil.checkPermission("WO_STATE_TRANSITION_V3")
                bundle.putBoolean(WOOverViewFragment.WO, !isV3Enabled)
            }

            val bottomSheet = CustomButtonBottomSheet.newInstance()
            bottomSheet.arguments = bundle
            bottomSheet.show(childFragmentManager, "CUSTOM_BUTTON_BOTTOM_SHEET")
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Registers this fragment as the observer's parent, so the tracker's permission requests
     * arrive at checkPermission.
     */
    private fun getLocationTracker(): LocationTracker {
        permissionResultObserver.setParentListener(this)
        return LocationTracker(requireContext(), permissionResultObserver)
    }

    /**
     * Called back from the location flow. The Boolean result is dropped, and this method does
     * nothing on grant.
     */
    override fun checkPermission(permission: String) {
        checkAndRequestPermission(permission, false)
    }

}
