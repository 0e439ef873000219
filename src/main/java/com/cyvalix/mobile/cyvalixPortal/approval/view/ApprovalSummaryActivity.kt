/*
 * Shows the approval summary for one record, described by a Navigator passed in the intent. It
 * loads the record summary, the approval rule with its approvers, the available approval
 * transitions, comments and attachments. It also lets the user act on the approval or upload a
 * file. onCreate binds the views and calls initializeObservers, which registers the LiveData
 * observers and starts the attachment and transition loads. A successful summary is kept in
 * summaryResponse and triggers the approval-details request; that observer reads the rule and
 * calls updateFields, which resolves field metadata and fills the summary card. Action clicks
 * either patch the transition directly or open StateflowFormActivity, whose result returns through
 * onActivityResult to patchStateTransition.
 */
package com.cyvalix.mobile.cyvalixPortal.approval.view

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.base.AlertUtil
import com.cyvalix.mobile.cyvalixCore.form.FormList
import com.cyvalix.mobile.cyvalixCore.meta.MetaUseCase
import com.cyvalix.mobile.cyvalixCore.model.EnumValue
import com.cyvalix.mobile.cyvalixCore.model.Field
import com.cyvalix.mobile.cyvalixCore.model.FormField
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.model.PendingApprovalList
import com.cyvalix.mobile.cyvalixCore.util.AttachmentPickerUtil
import com.cyvalix.mobile.cyvalixCore.util.contains
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getBoolean
import com.cyvalix.mobile.cyvalixCore.util.getInt
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.getStringObject
import com.cyvalix.mobile.cyvalixCore.util.isNotEmptyOrNull
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.approval.ApproverListener
import com.cyvalix.mobile.cyvalixPortal.approval.model.ApprovalStates
import com.cyvalix.mobile.cyvalixPortal.approval.model.Approvers
import com.cyvalix.mobile.cyvalixPortal.approval.viewmodel.ApprovalViewModel
import com.cyvalix.mobile.cyvalixPortal.customViews.CyvalixApprovalSummaryView
import com.cyvalix.mobile.cyvalixPortal.customViews.CyvalixApproversView
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.SummaryItem
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixAttachments.CyvalixAttachmentView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixComments.CyvalixCommentView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixComments.CyvalixCommentsAttachmentListener
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityApprovalSummaryBinding
import com.cyvalix.mobile.cyvalixPortal.drillActivity.DrillDownActivity
import com.cyvalix.mobile.cyvalixPortal.formactivity.activities.StateflowFormActivity
import com.cyvalix.mobile.cyvalixPortal.summary.SummaryViewModel
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

import org.json.JSONArray
import org.json.JSONObject

/**
 * The class is open and patchStateTransition is open, so a subclass can change how a transition is
 * sent. The activity also serves as the listener for the comment, attachment, summary-card and
 * approver-card callbacks.
 */
@Suppress("UNCHECKED_CAST")
@AndroidEntryPoint
open class ApprovalSummaryActivity : Hilt_ApprovalSummaryActivity(), CyvalixCommentsAttachmentListener,
    CyvalixApprovalSummaryView.MoreClickListener, ApproverListener {

    /**
     * Request code for the StateflowFormActivity launched by invokeForm; onActivityResult matches
     * it to build the transition payload from the form result.
     */
    private val ARG_APPROVAL_BUTTON_REQ = 567
    /**
     * Stays an empty Navigator unless the intent carries one under KEY_NAVIGATOR. Its id and
     * moduleName are used in every request this screen makes.
     */
    private var data: Navigator = Navigator()
    /**
     * Rebuilt by updateFields with one FormField for each field id in the approval rule's
     * configJson. CyvalixListUtil uses it to turn summaryResponse into summary rows.
     */
    var formList = mutableListOf<FormField>()
    private var approversList: MutableList<Approvers> = mutableListOf()
    /**
     * Name of the approval rule, set in attachApprovalObserver before updateFields runs.
     * updateFields shows it as the first summary row.
     */
    private var approvalProcess: String = ""
    private var approvalStatesList: MutableList<ApprovalStates> = mutableListOf()
    /**
     * Read from approvalRule.approvalOrder, defaulting to 0 when absent, and handed to
     * approverCard before the approver list.
     */
    private var approvalOrder: Int = 0
    private val alertUtil = AlertUtil
    /**
     * The status string from the summary's approvalStatus object. Only an exact match with
     * rejectedString shows the rejected alert.
     */
    var approvalStatus: String = ""
    var map: MutableList<SummaryItem> = mutableListOf()
    /**
     * notesName and attachmentName are chosen from the module in initializeObservers, for example
     * workorder gives ticketnotes and ticketattachments. They must be set before getAttachments,
     * loadComments or an upload use them.
     */
    var notesName = ""
    var attachmentName = ""
    private val rejectedString = "Rejected"

    lateinit var approvalCard: CyvalixApprovalSummaryView
    /**
     * Null until a summary arrives as a JSON object. While it is null, updateFields shows only the
     * approval-process row.
     */
    private var summaryResponse: JsonElement? = null
    /**
     * Built lazily with a factory that receives the Navigator extra. Its first use is in
     * observeApprovalSummaryDetails, called from onCreate after the intent is available.
     */
    val summaryViewModel: SummaryViewModel by lazy {
        val factory = SummaryViewModel.SummaryVMFactory(intent.getParcelableExtra(KEY_NAVIGATOR))
        ViewModelProvider(viewModelStore, factory)
            .get(SummaryViewModel::class.java)
    }
    private val approvalViewModel: ApprovalViewModel by lazy {
        ViewModelProvider(this)[ApprovalViewModel::class.java]
    }

    private lateinit var approvalSummaryBinding: ActivityApprovalSummaryBinding

    lateinit var fav: CyvalixAttachmentView
    lateinit var fcv: CyvalixCommentView
    lateinit var toolbarTitle: TextView
    lateinit var imgBack: ImageView
    lateinit var approverCard: CyvalixApproversView
    lateinit var swipeRefresh: SwipeRefreshLayout
    /**
     * transition type 1 is reported as approved after a successful patch; every other type is
     * reported as rejected.
     */
    private val TYPE_APPROVED: Int = 1

    private lateinit var attachmentPickerUtil: AttachmentPickerUtil.Builder


    /**
     * Marks the decor view with this activity as lifecycle owner and tags the content view as its
     * ViewModelStoreOwner. Views that look up these owners through the view tree then find this
     * activity.
     */
    override fun setContentView(view: View?) {
        window.decorView.setViewTreeLifecycleOwner(this)
        view?.setTag(R.id.view_tree_view_model_store_owner, this@ApprovalSummaryActivity)
        super.setContentView(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the extra is missing, data keeps its default Navigator.
        intent.getParcelableExtra<Navigator>(KEY_NAVIGATOR)?.let {
            data = it
        }

        approvalSummaryBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_approval_summary)

        fcv = approvalSummaryBinding.commentView
        fav = approvalSummaryBinding.attachmentView
        approvalCard = approvalSummaryBinding.fac
        toolbarTitle = approvalSummaryBinding.title
        imgBack = approvalSummaryBinding.imgBackBtn
        approverCard = approvalSummaryBinding.approverView
        swipeRefresh = approvalSummaryBinding.swipeContainer
        toolbarTitle.text = getString(R.string.approval_summary)
        imgBack.setOnClickListener { onBackPressed() }
        // The binding already set the layout; passing its root here goes through the override
        // above, so the view-tree owners are attached to the bound views.
        setContentView(approvalSummaryBinding.root)
        // Both cards show progress until the summary and approval details arrive; hideProgress is
        // called from the observers.
        showProgress()
        initializeObservers()
    }

    private fun initializeObservers() {

        observeApprovalSummaryDetails()
        attachApprovalObserver()

        fcv.listener = this
        fav.listener = this

        approvalCard.setOnMoreClickListener(this)
        approverCard.setListener(this)
        approvalCard.setSummaryId(data.id.toString())
        // Any module other than the three listed uses the cmdnotes and cmdattachments names.
        when (data.moduleName) {
            "workorder" -> {
                notesName = "ticketnotes"
                attachmentName = "ticketattachments"
            }
            "workpermit" -> {
                notesName = "workpermitnotes"
                attachmentName = "workpermitattachments"
            }
            "visitorlogging" -> {
                notesName = "visitorlognotes"
                attachmentName = "visitorloggingattachments"
            }
            else -> {
                notesName = "cmdnotes"
                attachmentName = "cmdattachments"
            }
        }
        // Runs after the names are set because the request uses attachmentName.
        getAttachments()
        getApprovalTransitions()
        // Styles the pull-to-refresh spinner; a pull calls refresh, which reloads every section.
        swipeRefresh.setProgressBackgroundColorSchemeColor(
            ContextCompat.getColor(
                this,
                R.color.colorPrimary
            )
        )
        swipeRefresh.setColorSchemeColors(Color.WHITE)
        swipeRefresh.setOnRefreshListener { refresh() }

    }

    fun showProgress() {
        approvalCard.showProgress()
        approverCard.showProgress()

    }

    fun hideProgress() {
        approvalCard.hideProgress()
        approverCard.hideProgress()
    }

    /**
     * Handles each summary delivery, including those triggered by refresh.
     */
    private fun observeApprovalSummaryDetails() {
        showProgress()
        summaryViewModel.summaryData.observe(this) {
            when (it) {
                is ResponseWrapper.Success -> {
                    if (it.body != null) {
                        // The body's response is a JSON string; only an object result is stored
                        // and used for the header fields.
                        val resultResponse = JsonParser.parseString(it.body.response)
                        if (resultResponse.isJsonObject && resultResponse.isJsonNull.not()) {
                            summaryResponse = resultResponse
                            var subject = ""
                            // The subject needs the primary field's metadata from a suspend call,
                            // so it is set asynchronously. If no metadata comes back, the header
                            // is set to an empty string.
                            lifecycleScope.launch {
                                val subjectField = summaryViewModel.getPrimaryMeta()
                                subjectField?.let {
                                    subject =
                                        if (subjectField.displayType == Constants.FORM_DISPLAYTYPE.LOOKUP_SIMPLE.name) {
                                            resultResponse.getStringObject(
                                                subjectField.name,
                                                "primaryValue"
                                            )
                                        } else {
                                            resultResponse.getString(subjectField.name)
                                        }
                                    approvalCard.setMainField(subject)
                                }
                                approvalCard.setMainField(subject)
                            }
                            // A localId of -1 or less is shown as the record id itself; otherwise
                            // the server id is shown. For example, localId 3 shows the "id" value,
                            // and localId -1 shows "-1".
                            val localId = resultResponse.getLong("localId")
                            if (localId > -1)
                                approvalCard.setRecordId(resultResponse["id"].toString())
                            else
                                approvalCard.setRecordId(localId.toString())

                            // A record without both approvalFlowId and approvalStatus is treated
                            // as already approved. The alert then closes the screen when
                            // dismissed. With both keys present, only the Rejected status shows an
                            // alert.
                            if (resultResponse.contains("approvalFlowId") && resultResponse.contains(
                                    "approvalStatus"
                                )
                            ) {
                                approvalStatus =
                                    resultResponse["approvalStatus"].getString("status")
                                if (approvalStatus == rejectedString) {
                                    showApprovalAlert(getString(R.string.record_rejected))
                                }
                            } else {
                                showApprovalAlert(getString(R.string.record_approved))

                            }
                        }

                        // Runs for any non-null body, even one that is not a JSON object, so
                        // approval details and comments still load.
                        approvalViewModel.getApprovalDetails(data.id, data.moduleName)
                        fcv.mContext = this
                        fcv.loadComments(notesName, data.id.toString(), data.moduleName)
                    }
                }

                is ResponseWrapper.Error -> {
                    // On error the message is shown and the progress on both cards stops; nothing
                    // else is requested.
                    Toast.makeText(this, it.error.message, Toast.LENGTH_SHORT)
                        .show()
                    hideProgress()
                }

                else -> {}
            }
        }
    }

    private fun attachApprovalObserver() {
        // Empty strings are ignored, and only a responseCode of 0 with a non-empty result is
        // processed.
        approvalViewModel.approvalDetailsData.observe(this) {
            if (it.isNotEmpty()) {
                val result = JsonParser.parseString(it)
                if (result.contains("responseCode") && result.get("responseCode").asInt == 0) {
                    if (result.isNotEmptyOrNull("result")) {
                        if (result.get("result").isNotEmptyOrNull("approvalRule")) {
                            val mainObj = result.get("result")

                            approvalProcess =
                                mainObj.get("approvalRule").getString("name")

                            val configJson =
                                mainObj.get("approvalRule").getString("configJson")

                            // configJson is itself a JSON string whose "fields" array holds the
                            // field ids that are shown in the summary.
                            val fieldsId: JSONArray = JSONObject(configJson).getJSONArray("fields")

                            updateFields(fieldsId)

                            val allApprovalRequired =
                                mainObj.get("approvalRule").getBoolean("allApprovalRequired")

                            // allApprovalRequired picks the title and is also passed to
                            // approverCard as the rule.
                            if (allApprovalRequired) {
                                approverCard.setApproversTitle(getString(R.string.everyone_should_approve))
                            } else {
                                approverCard.setApproversTitle(getString(R.string.anyone_can_approve))
                            }
                            approverCard.setApprovalRule(allApprovalRequired)
                            approvalOrder =
                                mainObj.get("approvalRule").getInt(
                                    "approvalOrder", 0
                                )
                            // Cleared on each delivery so a refresh does not append to earlier
                            // approvers.
                            approversList.clear()

                            if (mainObj.get("approvalList").isJsonNull.not() && mainObj.get("approvalList").isJsonArray) {
                                val json =
                                    mainObj.get("approvalList").asJsonArray

                                // Removals are made from typeUsers while looping over the separate
                                // combinedList. Removing from the list being iterated would throw
                                // ConcurrentModificationException.
                                val combinedList: MutableList<PendingApprovalList> = mutableListOf()
                                val typeUsers: MutableList<PendingApprovalList> =
                                    Gson().fromJson(
                                        json,
                                        Array<PendingApprovalList>::class.java
                                    ).toMutableList()

                                combinedList.addAll(typeUsers)
                                // Field-type approvers without a value cannot approve, so drop them
                                for (i in combinedList) {
                                    if (i.type == Constants.ApproverTypes.FIELD) {
                                        if (i.value == null || i.value?.isJsonNull == true) {
                                            typeUsers.remove(i)

                                        }
                                    }
                                }
                                // If every approver was dropped, approverCard is hidden instead of
                                // listing no one.
                                if (typeUsers.isNotEmpty()) {
                                    approverCard.setApprovalOrder(approvalOrder)
                                    approverCard.setList(typeUsers)
                                } else {
                                    approverCard.hide()
                                }
                            }
                        }
                        // Reached whenever result is non-empty, even when the rule or approval
                        // list is absent.
                        hideProgress()
                    }

                }
            }
        }
    }

    private fun updateFields(fieldsId: JSONArray) {
        // Fields are fetched one after another; collect suspends until each flow completes, so
        // formList is complete before the summary rows are built.
        lifecycleScope.launch {
            formList.clear()
            for (i: Int in 0 until fieldsId.length()) {
                // Each entry in the fields array is expected to be an integer.
                val id = fieldsId[i] as Int
                MetaUseCase.getFields(data.moduleName, id).onEach { fields ->
                    val displayType = try {
                        Constants.FORM_DISPLAYTYPE.valueOf(fields?.displayType!!)
                    } catch (e: Exception) {
                        Constants.FORM_DISPLAYTYPE.UNKNOWN
                    }
                    var enumList: MutableList<EnumValue> = mutableListOf()
                    // Enum choices are parsed only when the metadata has values; otherwise the
                    // field gets an empty list.
                    if (fields?.values != null) {
                        enumList =
                            Gson().fromJson(fields.values, Array<EnumValue>::class.java)
                                .toMutableList()
                    }
                    val field = fields?.displayName
                    val name = fields?.name
                    val dataType = fields?.dataTypeString?.uppercase()
                    val fieldObj = Field(
                        dataTypeEnum = dataType,
                        values = enumList
                    )
                    formList.add(
                        FormField(
                            name = name,
                            displayName = field,
                            displayTypeEnum = displayType,
                            field = fieldObj
                        )
                    )
                }.collect()
            }
            // The approval-process row always sits at index 0, with the record's summary rows
            // after it. For example, rule "Manager Approval" plus two fields gives three rows.
            val combinedList: MutableList<SummaryItem> = mutableListOf()
            combinedList.add(0, SummaryItem(getString(R.string.approval_process), approvalProcess))

            lifecycleScope.launch {
                summaryResponse?.let {
                    // If CyvalixListUtil returns null, the card shows only the approval-process
                    // row.
                    val summaryList = CyvalixListUtil.getSummaryDetailsMap(it, formList)
                    if (summaryList != null) {
                        combinedList.addAll(summaryList)
                    }
                    approvalCard.setList(combinedList)
                    approvalCard.hideProgress()
                } ?: kotlin.run {
                    approvalCard.setList(combinedList)
                    approvalCard.hideProgress()
                }
            }
        }
    }

    /**
     * Loads the attachment list for the current module and record into fav. Any non-success
     * response leaves fav's progress showing.
     */
    private fun getAttachments() {
        lifecycleScope.launch {
            fav.showProgress()
            when (val attachmentResponse =
                summaryViewModel.getAttachments(attachmentName, data.id.toString(), data.moduleName)) {
                is ResponseWrapper.Success -> {
                    val result =
                        JsonParser.parseString(
                            attachmentResponse.body.string()
                        ).asJsonObject
                    // Expects an "attachments" array in the response object.
                    val attachmentsJson = result.getAsJsonArray("attachments")
                    if(attachmentsJson.isJsonArray)
                    fav.updateAttachments(attachmentsJson)
                    fav.hideProgress()
                }
                else -> {}
            }
        }
        // Cleared right after the load is launched, so the refresh spinner stops before the
        // attachments arrive.
        swipeRefresh.isRefreshing = false
    }

    /**
     * When checkAndRequestPermission returns true, the chooser opens now. Otherwise
     * onRequestPermissionsResult opens it once handlePermissionResult returns true.
     */
    override fun showFileChooser() {
        if (checkAndRequestPermission(
                Manifest.permission.CAMERA
            )
        ) {
            showFileChooserAfterCheck()
        }
    }

    fun showFileChooserAfterCheck() {
        attachmentPickerUtil = AttachmentPickerUtil.with(this)
        attachmentPickerUtil.showAttachmentChooser()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (handlePermissionResult(requestCode, permissions, grantResults)) {
            showFileChooserAfterCheck()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // This request code carries the attachment chooser's result. attachmentPickerUtil is set by
        // showFileChooserAfterCheck; a recreated activity builds a new one to read the result.
        if (requestCode == AttachmentPickerUtil.REQUEST_CODE) {
            if (!::attachmentPickerUtil.isInitialized) attachmentPickerUtil = AttachmentPickerUtil.with(this)
            val attachment = attachmentPickerUtil.getAttachmentResult(data)
            attachment?.let { attachmentInfo ->
                lifecycleScope.launch {
                    fav.showProgress()
                    // A content type that cannot be parsed gives null, and the file body is sent
                    // without a media type.
                    val contentType = attachmentInfo.contentType.toMediaTypeOrNull()

                    // The multipart form names the attachment module, record id, parent module and
                    // file part. On success the list reloads, which also hides fav's progress.
                    val request = MultipartBody
                        .Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart(
                            "module",
                            attachmentName
                        )
                        .addFormDataPart("recordId", this@ApprovalSummaryActivity.data.id.toString())
                        .addFormDataPart("parentModuleName", this@ApprovalSummaryActivity.data.moduleName)
                        .addFormDataPart(
                            "attachment",
                            attachmentInfo.fileName,
                            attachmentInfo.attachmentFile.asRequestBody(contentType)
                        )
                        .build()

                    when (summaryViewModel.postAttachments(request)) {
                        is ResponseWrapper.Success -> {
                            this@ApprovalSummaryActivity.getAttachments()
                        }
                        is ResponseWrapper.Loading -> {
                            Toast.makeText(
                                this@ApprovalSummaryActivity,
                                getString(R.string.loading),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        is ResponseWrapper.Error -> {
                            Toast.makeText(
                                this@ApprovalSummaryActivity,
                                getString(R.string.file_upload_error),
                                Toast.LENGTH_SHORT
                            ).show()
                            fav.hideProgress()
                        }
                    }
                }
            }

        } else if (requestCode == ARG_APPROVAL_BUTTON_REQ && data != null) {
            val formDataObject: JSONObject
            formDataObject = JSONObject(data.getStringExtra("data"))
            val buttonId = data.getLongExtra("approvalBtnId", 0)
            val buttonType = data.getIntExtra("approvalType", 0)
            val requestPayload = JSONObject()

            requestPayload.putOpt("data", formDataObject)
            requestPayload.put("id", this.data.id)
            requestPayload.put(
                "approvalTransitionId",
                buttonId
            )
            requestPayload.put("moduleName", this.data.moduleName)

            patchStateTransition(requestPayload, buttonType, "approval")
        }
    }

    /**
     * Opens DrillDownActivity in summary mode for the record, passing its arguments inside a
     * Bundle stored under the "Bundle" extra.
     */
    override fun onMoreClick(recordId: Long) {
        val bundle = Bundle()
        val intent = Intent(this, DrillDownActivity::class.java)
        bundle.putString("moduleName", data.moduleName)
        bundle.putString("navigate", "summary")
        bundle.putLong("recordId", recordId)
        intent.putExtra("Bundle", bundle)
        startActivity(intent)
    }

    /**
     * Finds the state whose buttonType matches the clicked type. If several match, the last one's
     * details are used, and any match with a formId above 0 routes through the form. If none
     * match, a default ApprovalStates supplies the transition id.
     */
    override fun onActionClick(states: List<ApprovalStates>, type: Int) {
        var clickedButtonDetails: ApprovalStates = ApprovalStates()
        var isForm = false
        for (i in states) {
            if (i.buttonType == type) {
                clickedButtonDetails = i
                if (i.formId > 0)
                    isForm = true

            }
        }
        if (isForm) {
            invokeForm(clickedButtonDetails)
        } else {
            // Without a form, the transition is sent at once with an empty data object.
            val requestPayload = JSONObject()
            requestPayload.putOpt("id", data.id)
            requestPayload.put(
                "approvalTransitionId",
                clickedButtonDetails.id
            )
            requestPayload.put("moduleName", data.moduleName)
            requestPayload.put("data", JSONObject())
            patchStateTransition(requestPayload, type, "approval")
        }
    }

    /**
     * Opens the transition's form for this record; its result comes back in onActivityResult under
     * ARG_APPROVAL_BUTTON_REQ.
     */
    private fun invokeForm(details: ApprovalStates) {
        val intent = Intent(this, StateflowFormActivity::class.java)
        intent.putExtra("formId", details.formId)
        intent.putExtra(ARG_APPROVAL_TRANSITION_ID, details.id)
        intent.putExtra(ARG_APPROVAL_TYPE, details.buttonType)
        intent.putExtra("moduleName", data.moduleName)
        intent.putExtra("moduleNameTxt", details.moduleDisplayName)
        intent.putExtra("isSummaryResponse", true)
        intent.putExtra("recordId", data.id)
        intent.putExtra("formName", details.formDisplayName)
        intent.putExtra("buttonName", "UPDATE")
        intent.putExtra("isClose", false)
        startActivityForResult(intent, ARG_APPROVAL_BUTTON_REQ)
    }

    /**
     * Shows a blocking progress dialog, then sends the payload through FormList.
     */
    open fun patchStateTransition(requestPayLoad: JSONObject, type: Int, actionType: String) {

        lifecycleScope.launch {
            alertUtil.showProgressDialog(this@ApprovalSummaryActivity, null, resources?.getString(R.string.updating_alert), false)
            val formList = FormList()

            when (val response =
                formList.patchStateTransition(requestPayLoad, actionType)) {
                is ResponseWrapper.Success -> {
                    val workflowResultResponse =
                        JsonParser.parseString(response.body.string())

                    if (!workflowResultResponse.isJsonNull) {
                        // A code of 1 means the server refused the transition: the dialog closes,
                        // the server's message is shown and the screen stays open. Any other code
                        // finishes the activity with an approved or rejected toast chosen by type.
                        if (workflowResultResponse.getInt("code", 0) == 1) {
                            alertUtil.hideProgressDialog()
                            val message =
                                workflowResultResponse.getString(
                                    "message",
                                    ""
                                )
                            Toast.makeText(this@ApprovalSummaryActivity, message, Toast.LENGTH_SHORT)
                                .show()
                        } else {
                            finish()
                            if (type == TYPE_APPROVED)
                                Toast.makeText(
                                    this@ApprovalSummaryActivity,
                                    getString(R.string.approved),
                                    Toast.LENGTH_SHORT
                                ).show()
                            else
                                Toast.makeText(
                                    this@ApprovalSummaryActivity,
                                    getString(R.string.rejected),
                                    Toast.LENGTH_SHORT
                                ).show()
                        }
                    }
                }

                is ResponseWrapper.Error -> {
                    // On error the dialog closes and the error message is shown; the screen stays
                    // open.
                    alertUtil.hideProgressDialog()
                    val errorResponse =
                        response.error.message
                    Toast.makeText(
                        this@ApprovalSummaryActivity,
                        errorResponse,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                else -> {
                    alertUtil.hideProgressDialog()
                }
            }
        }
    }


    /**
     * Reloads every section. The summary and transition results arrive through the observers
     * already registered, so no new observers are added here.
     */
    fun refresh() {
        showProgress()
        summaryViewModel.getSummary()
        approvalViewModel.getApprovalTransitions(data.id, data.moduleName)
        getAttachments()
        fcv.refresh()
    }

    private fun getApprovalTransitions() {
        // The observer is registered before the first request, so the initial response is not
        // missed. approvalStatesList is rebuilt from the states on every delivery.
        approvalViewModel.approvalTransition.observe(this) {
            when (it) {
                is ResponseWrapper.Success -> {
                    val result = JsonParser.parseString(it.body.string())
                    // Each state must have id, formId, buttonType and module.displayName; the form
                    // display name is optional and defaults to an empty string.
                    if (result["responseCode"].asInt == 0) {
                        if (result["result"]["states"].isJsonNull.not()) {
                            val statesArray =
                                result["result"]["states"].asJsonArray
                            if (statesArray.isJsonArray) {
                                approvalStatesList.clear()
                                for (element in statesArray) {
                                    var formName = ""
                                    if (element.contains("form")) {
                                        formName =
                                            element.get("form").getString("displayName")
                                    }
                                    val approvalStateObj = ApprovalStates(
                                        element["id"].asLong,
                                        element["formId"].asLong,
                                        element["buttonType"].asInt,
                                        element["module"].getString("displayName"),
                                        formName
                                    )
                                    approvalStatesList.add(approvalStateObj)
                                }
                                // An empty states array leaves the states that approverCard
                                // already has.
                                if (approvalStatesList.isNotEmpty()) {
                                    approverCard.setStatesList(approvalStatesList)
                                }
                            }
                        }
                    }
                }
                else -> {}
            }
        }
        // This first request is sent after the observer above is registered.
        approvalViewModel.getApprovalTransitions(data.id, data.moduleName)
    }

    override fun onBackPressed() {
        // Leaving with back always returns RESULT_OK to the caller.
        setResult(RESULT_OK)
        super.onBackPressed()
    }

    private fun showApprovalAlert(message: String) {
        // The alert cannot be dismissed without pressing OK, and OK closes the screen, so a
        // rejected or already-approved record cannot stay open.
        val builder = AlertDialog.Builder(this, R.style.customAlertTheme)
        builder.apply {
            setCancelable(false)
            setMessage(message)
            setPositiveButton(
                "Ok"
            ) { _, _ ->
                finish()
            }
            show()
        }
    }

    companion object {
        private const val TAG = "ApprovalSummaryActivity"
        /**
         * Intent key for the Navigator extra that both onCreate and the summaryViewModel factory
         * read.
         */
        const val KEY_NAVIGATOR = "NAVIGATOR"
        /**
         * ARG_APPROVAL_TRANSITION_ID and ARG_APPROVAL_TYPE are the extras sent to the form. The
         * values returned are read back as approvalBtnId and approvalType.
         */
        const val ARG_APPROVAL_TRANSITION_ID = "approval_transition_id"
        const val ARG_APPROVAL_REJECT_REQ = 568
        const val ARG_APPROVAL_TYPE = "approval_id"
    }
}
