/*
 * Shows the summary screen for one record, filling a set of custom views from the summary JSON
 * that the shared SummaryViewModel publishes. onCreateView takes the navigator from the view model
 * and binds the views. onViewCreated then picks the notes and attachment module names for the
 * navigator's module and starts observing the summary. Each successful summary response sets the
 * record id first and then fills the summary view, widget card, title, approval card, state flow,
 * comments and attachments. Picked files go through the attachment picker and onActivityResult,
 * which uploads them as a multipart form and reloads the attachment list.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.defaultSummary.fragments

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.form.FormList
import com.cyvalix.mobile.cyvalixCore.meta.MetaUseCase
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.permission.PermissionBaseFragment
import com.cyvalix.mobile.cyvalixCore.util.AttachmentPickerUtil
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.getStringObject
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.CyvalixSummaryView
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.CommentItem
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.SummaryItem
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixApprovals.CyvalixApprovalCardListener
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixApprovals.CyvalixApprovalCardView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixAttachments.CyvalixAttachmentView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixComments.CyvalixCommentView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixComments.CyvalixCommentsAttachmentListener
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixStateFlow.CyvalixStateflowListener
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixStateFlow.CyvalixStateflowView
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivitySummaryBinding
import com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.ui.CyvalixSummaryCardView
import com.cyvalix.mobile.cyvalixPortal.summary.SummaryViewModel
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonParser

import dagger.hilt.android.AndroidEntryPoint

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

import org.json.JSONObject

@AndroidEntryPoint
class SummaryOverviewFragment : Hilt_SummaryOverviewFragment(),
    CyvalixApprovalCardListener, CyvalixCommentsAttachmentListener,
    CyvalixStateflowListener {

    companion object {
        const val ADD_ATTACHMENT_CODE_CUSTOM = 5
        const val KEY_NAVIGATOR = "NAVIGATOR"
        /**
         * Tag for this fragment's log lines.
         */
        const val TAG = "SummaryActivity"

        @JvmStatic
        fun newInstance(): SummaryOverviewFragment {
            return SummaryOverviewFragment()
        }
    }

    /**
     * Scoped to the host activity, so the fragment shares the view model's navigator and summary
     * LiveData with the activity.
     */
    private val summaryViewModel by activityViewModels<SummaryViewModel>()
    override var parentModuleName: String = ""
    /**
     * Reads the lateinit view bound in onCreateView, so this throws if it is accessed before the
     * view is created.
     */
    override val stateflowView: CyvalixStateflowView
        get() = customStateFlowView
    override fun getApprovalView(): CyvalixApprovalCardView = customfacV
    lateinit var summaryOverviewViewBinding: ActivitySummaryBinding

    lateinit var customfacV: CyvalixApprovalCardView
    lateinit var customStateFlowView: CyvalixStateflowView
    lateinit var fsView: CyvalixSummaryView
    lateinit var fscV: CyvalixCommentView
    lateinit var fsaV: CyvalixAttachmentView

    /**
     * Stays -1 until the first successful summary response sets it from the JSON "id" field.
     */
    override var id: Long = -1L
    var notesName: String = ""
    var attachmentName: String = ""
    var idText: String = ""
    private lateinit var data: Navigator
    var comments: MutableList<CommentItem> = ArrayList()

    private lateinit var attachmentPickerUtil: AttachmentPickerUtil.Builder
    /**
     * Holds the raw JSON text of the latest successful summary response.
     */
    private var summaryResponse: String? = null
    private lateinit var cyvalixSummaryCardView: CyvalixSummaryCardView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The navigator must be set before the view is created. Otherwise data stays
        // uninitialized, and reading data.moduleName in onViewCreated throws.
        if (summaryViewModel.navigator != null) {
            data = summaryViewModel.navigator!!
        }
        summaryOverviewViewBinding =
            DataBindingUtil.inflate(inflater, getLayout(), container, false)
        fsView = summaryOverviewViewBinding.fsv
        customfacV = summaryOverviewViewBinding.customfacv
        customStateFlowView = summaryOverviewViewBinding.customfsfv
        // Keeps layout changes inside the state flow view from animating its parent containers.
        customStateFlowView.layoutTransition.setAnimateParentHierarchy(false)
        fscV = summaryOverviewViewBinding.fscv
        fsaV = summaryOverviewViewBinding.fsav
        cyvalixSummaryCardView = summaryOverviewViewBinding.summaryCardView
        return summaryOverviewViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        updateAnalyticsTracker()
        parentModuleName = data.moduleName
        // Chooses the notes and attachment module names used by the comments, attachment fetch and
        // upload. For example, "workpermit" gives "workpermitnotes" and "workpermitattachments",
        // while any other module, including "", gives the "cmd" pair.
        if (parentModuleName == "visitorlogging") {
            notesName = "visitorlognotes"
            attachmentName = "visitorloggingattachments"
        } else if (parentModuleName == "workpermit") {
            notesName = "workpermitnotes"
            attachmentName = "workpermitattachments"
        } else {
            notesName = "cmdnotes"
            attachmentName = "cmdattachments"
        }
        // Runs after the names above are set, because the observer reads them as soon as a summary
        // arrives.
        attachObservers()
    }


    override fun onResume() {
        // The progress bar is only checked when the summary view has children, so a spinner left
        // showing from an earlier load is hidden on return.
        if (fsView.childCount != 0) {
            if (fsView.progressBar.visibility == View.VISIBLE) {
                fsView.hideLoading()
            }
        }
        super.onResume()
    }

    private fun attachObservers() {
        // The title view is looked up in the host activity's layout, not this fragment's binding,
        // and requireActivity throws if the fragment is detached.
        val title = requireActivity().findViewById<TextView>(R.id.summary_Title)
        // Runs again on every new summary, so refresh() rebuilds the whole screen through this
        // branch.
        summaryViewModel.summaryData.observe(viewLifecycleOwner) { response ->
            when (response) {
                is ResponseWrapper.Loading -> {

                }
                is ResponseWrapper.Success -> {
                    val responseObject =
                        JsonParser.parseString(response.body.response)
                    summaryResponse = response.body.response
                    cyvalixSummaryCardView.visibility = View.VISIBLE
                    fsView.visibility = View.VISIBLE
                    // The id is set first: the summary fields are requested for it.
                    id = responseObject.getLong("id")
                    setUpCyvalixSummaryView(responseObject)
                    setUpSummaryWidgetCard(responseObject)
                    // Clearing before adding leaves idArray holding exactly one entry, the current
                    // record's id.
                    if (idArray.size > 0)
                        idArray.clear()
                    Log.i(TAG, "onCreate: idArray $idArray")
                    idArray.add(id)
                    idText = "${responseObject.get("id")}"
                    siteId = responseObject.getLong("siteId")

                    // The title is set later, once getPrimaryMeta returns. Quotes are stripped
                    // from the value, so "\"Pump A\"" is shown as Pump A.
                    lifecycleScope.launch {
                        val primaryMeta = summaryViewModel.getPrimaryMeta()
                        title.text =
                            CyvalixListUtil.getValue(
                                primaryMeta,
                                responseObject
                            ).replace("\"", "")
                    }

                    // An empty approvalFlowId marks the record as having no approval flow, which
                    // also decides below whether the state flow view is wired.
                    isApprovalStatusAvailable =
                        responseObject.getString("approvalFlowId") != ""

                    // The listener was just set to this fragment, so executeApprovalCard runs with
                    // it.
                    customfacV.listener = this@SummaryOverviewFragment
                    customfacV.listener?.let {
                        executeApprovalCard(
                            isApprovalStatusAvailable,
                            it
                        )
                    }  ?: let { Log.i(TAG, "Approval listener is null...") }

                    // Passes the nested moduleState.primaryValue string as the status shown when
                    // the module has state flow enabled.
                    checkIsStateFlowEnabled(responseObject.get("moduleState").getString("primaryValue"))

                    fscV.visibility = View.VISIBLE
                    // Comments are loaded with the module-specific notes name and the id as text.
                    fscV.loadComments(notesName, idText, parentModuleName)

                    fsaV.visibility = View.VISIBLE
                    fsaV.listener = this@SummaryOverviewFragment
                    getAttachments()
                    getCustomButtons()
                }

                is ResponseWrapper.Error -> {

                }
            }
        }
    }


    /**
     * Hands the full response and the navigator to the widget card, which builds itself from them.
     */
    private fun setUpSummaryWidgetCard(response: JsonElement) {
        cyvalixSummaryCardView.setupSummaryCardView(response, data)
    }

    private fun setUpCyvalixSummaryView(responseObject: com.google.gson.JsonElement) {
        // launch returns once the coroutine first suspends. So updateCustomSummaryCard and
        // hideLoading below can run before the primary and multi-line fields are filled.
        lifecycleScope.launch {
            fsView.id = "#${responseObject.get("id")}"
            val primaryMeta = summaryViewModel.getPrimaryMeta()
            fsView.primaryField = (
                if (primaryMeta != null) {
                    // A simple lookup field holds an object, so its nested "primaryValue" is
                    // shown. Other display types are read as plain strings, and a null primary
                    // meta gives "".
                    if (primaryMeta.displayType == Constants.FORM_DISPLAYTYPE.LOOKUP_SIMPLE.name) responseObject.getStringObject(
                        primaryMeta.name, "primaryValue"
                    ) else responseObject.getString(primaryMeta.name)
                } else ""
            )

            summaryViewModel.getMultiLineMeta()?.let {
                fsView.multiLineField = it.displayName
                // Comparing to true treats a null value like an empty one: both hide the
                // multi-line section.
                if (responseObject.getString(it.name)
                        ?.isNotEmpty() == true
                ) {
                    fsView.showMultiLine = true
                    fsView.primaryFieldDesc = responseObject.getString(it.name)
                } else {
                    fsView.showMultiLine = false
                }
            } ?: run { fsView.showMultiLine = false }
        }
        updateCustomSummaryCard(responseObject)
        fsView.hideLoading()
    }

    private fun checkIsStateFlowEnabled(moduleState: String?) {
        lifecycleScope.launch {
            // The flag starts true, so if the meta flow emits nothing, state flow counts as
            // enabled. When it does emit, the last value collected wins.
            val isStateFlowEnabled = Ref.BooleanRef().apply { element = true }

            MetaUseCase.isStateFlowEnabled(parentModuleName)
                .onEach {
                    isStateFlowEnabled.element = it
                }.collect()
            if (isStateFlowEnabled.element) {
                moduleState?.let {
                    fsView.status = it
                }
                // The state flow view is only wired and loaded while online and when the record
                // has no approval flow.
                if (CyvalixUtil.getInstance().isOnline() && isApprovalStatusAvailable.not()) {
                    customStateFlowView.isApprovalStatusAvailable = isApprovalStatusAvailable
                    customStateFlowView.listener = this@SummaryOverviewFragment
                    updateWorkRequestStateFlow()
                }
            } else {
                fsView.status = ""
            }
        }
    }

    private fun updateCustomSummaryCard(responseObject: com.google.gson.JsonElement) {
        lifecycleScope.launch {
            // Needs id to be set already; the form id comes from the same response.
            when (val response =
                FormList().getSummaryFields(parentModuleName, id, responseObject.getLong("formId")))  {
                is ResponseWrapper.Error -> {
                    // On error the field list is reset to empty. A Loading result leaves the
                    // current list unchanged.
                    fsView.list = ArrayList<SummaryItem>()
                }

                is ResponseWrapper.Success -> {
                    fsView.list = CyvalixListUtil.getSummaryDetailsMap(responseObject, response.body)
                }

                is ResponseWrapper.Loading -> Unit
            }
        }
    }


    override fun showFileChooser() {
        // Opens the chooser only if camera permission is already held. Otherwise the permission
        // result callback below continues the flow.
        if (checkAndRequestPermission(Manifest.permission.CAMERA)) showFileChooserAfterCheck()
    }

    fun showFileChooserAfterCheck() {
        // Keeps the builder so onActivityResult can read the picked file from the same picker.
        attachmentPickerUtil = AttachmentPickerUtil.with(this).also { it.showAttachmentChooser() }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only a handled camera grant acts: isScan chooses between launching the scanner and
        // opening the file chooser.
        if (handlePermissionResult(requestCode, permissions, grantResults)) {
            for (permission in permissions) {
                if (permission == Manifest.permission.CAMERA) {
                    if (isScan) {
                        invokeScannerActivity()
                    } else showFileChooserAfterCheck()
                }
            }
        }
    }

    private fun getAttachments() {
        lifecycleScope.launch {
            fsaV.showProgress()
            val response = summaryViewModel.getAttachments(attachmentName, idText, parentModuleName)
            if (response is ResponseWrapper.Success) {
                // body.string() reads the response body once, and the JSON must be an object with
                // an "attachments" array.
                val complete_Json = JsonParser.parseString(response.body.string()).asJsonObject
                Log.i(TAG, "getAttachments: $complete_Json")
                val attachmentJsonArray: JsonArray = complete_Json.getAsJsonArray("attachments")

                if (attachmentJsonArray.isJsonArray) {
                    fsaV.updateAttachments(attachmentJsonArray)
                }
            }
            // The progress indicator is hidden whether or not the fetch succeeded.
            fsaV.hideProgress()
        }
    }

    override fun refresh() {
        // Re-fetching the summary re-triggers the observer in attachObservers, which reloads the
        // rest of the screen.
        summaryViewModel.getSummary()
        cyvalixSummaryCardView.refreshSummaryWidget()
    }

    private fun updateWorkRequestStateFlow() {
        lifecycleScope.launch {
            // The request body looks like {"moduleName": "workpermit", "id": 42}, and it depends
            // on id having been set by a summary response.
            val obj = JSONObject()
            obj.put("moduleName", parentModuleName)
            obj.put("id", id)
            val response = summaryViewModel.getAvailableStates(obj)
            if (response is ResponseWrapper.Success) {
                val stateList =
                    ArrayList(response.body)
                customStateFlowView.updateWorkRequestStateFlow(stateList)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from the attachment picker are handled here.
        if (requestCode == AttachmentPickerUtil.REQUEST_CODE) {
            // attachmentPickerUtil is set by showFileChooserAfterCheck; a recreated instance gets a
            // new picker.
            if (!::attachmentPickerUtil.isInitialized) attachmentPickerUtil = AttachmentPickerUtil.with(this)
            val attachmentResult = attachmentPickerUtil.getAttachmentResult(data)
            // A null result, for example when nothing was picked, skips the upload.
            if (null != attachmentResult) {
                lifecycleScope.launch {
                    fsaV.showProgress()

                    // An unparseable content type gives a null media type, and the file part is
                    // then sent without one.
                    val mediaType: MediaType? = attachmentResult.contentType.toMediaTypeOrNull()
                    // The form ties the file to this record through the attachment module name,
                    // the id as text and the parent module name.
                    val multipartBody = MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("module", attachmentName)
                        .addFormDataPart("recordId", idText)
                        .addFormDataPart("parentModuleName", parentModuleName)
                        .addFormDataPart(
                            "attachment",
                            attachmentResult.fileName,
                            attachmentResult.attachmentFile.asRequestBody(mediaType)
                        )
                        .build()

                    when (summaryViewModel.postAttachments(multipartBody)) {
                        is ResponseWrapper.Success -> {
                            // On success the list is reloaded, and that reload hides the progress
                            // indicator.
                            getAttachments()
                        }
                        is ResponseWrapper.Loading -> {
                            // On a Loading result only a toast is shown, and the progress
                            // indicator stays visible.
                            Toast.makeText(
                                requireActivity(),
                                getString(R.string.loading),
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                        is ResponseWrapper.Error -> {
                            fsaV.hideProgress()
                            Toast.makeText(
                                requireActivity(),
                                getString(R.string.file_upload_error),
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                    }
                }
            }
        }
    }

    /**
     * Layout inflated by onCreateView; its binding must contain every view read there.
     */
    fun getLayout(): Int {
        return R.layout.activity_summary
    }

    override fun updateAnalyticsTracker() {

    }
}
