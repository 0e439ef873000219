/*
 * Shows one work request's summary screen. It binds the layout's summary card, state flow,
 * approval card, attachment, comment and survey views, then waits for the activity-scoped
 * SummaryViewModel to publish summary data. Each successful summary response is parsed as JSON and
 * written into the summary card. The same response sets the shared id, idText, idArray and siteId
 * fields that the later state flow, attachment, comment and upload calls read. onCreateView must
 * assign the views before onViewCreated attaches the observer, because the observer writes into
 * those lateinit views.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workrequest.fragments

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.form.FormList
import com.cyvalix.mobile.cyvalixCore.model.CustomButton
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.util.AttachmentPickerUtil
import com.cyvalix.mobile.cyvalixCore.util.contains
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.getStringObject
import com.cyvalix.mobile.cyvalixCore.util.isNotEmptyOrNull
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.CyvalixSummaryWorkRequestView
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.SummaryItem
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixApprovals.CyvalixApprovalCardListener
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixApprovals.CyvalixApprovalCardView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixAttachments.CyvalixAttachmentView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixComments.CyvalixCommentView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixComments.CyvalixCommentsAttachmentListener
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixStateFlow.CyvalixStateflowListener
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixStateFlow.CyvalixStateflowView
import com.cyvalix.mobile.cyvalixPortal.databinding.SummaryOverviewFragmentBinding
import com.cyvalix.mobile.cyvalixPortal.summary.SummaryViewModel
import com.cyvalix.mobile.cyvalixPortal.survey.widget.SurveyWidget
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver
import com.google.gson.JsonElement
import com.google.gson.JsonParser

import dagger.hilt.android.AndroidEntryPoint

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.TimeZone

import javax.inject.Inject

import kotlinx.coroutines.launch

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

import org.json.JSONException
import org.json.JSONObject

/**
 * Serves as the listener for the comment/attachment, state flow and approval card callbacks; the
 * approval card, attachment view and state flow view get `this` as listener once summary data
 * arrives.
 */
@AndroidEntryPoint
open class WorkRequestOverviewFragment : Hilt_WorkRequestOverviewFragment(), CyvalixCommentsAttachmentListener,
    CyvalixStateflowListener,
    CyvalixApprovalCardListener {
    /**
     * Shared with the hosting activity, so the navigator and summary data are the ones the
     * activity set up, not copies owned by this fragment.
     */
    private val summaryViewModel: SummaryViewModel by activityViewModels()
    /**
     * Assigned only when a chooser is shown, or on demand in onActivityResult when a result
     * arrives before this instance created one.
     */
    private lateinit var attachmentPickerUtil: AttachmentPickerUtil.Builder
    lateinit var fswrV: CyvalixSummaryWorkRequestView
    lateinit var fwraV: CyvalixAttachmentView
    lateinit var fwracV: CyvalixApprovalCardView
    lateinit var fwrcV: CyvalixCommentView

    @Inject
    lateinit var observer: LifeCycleResultObserver
    /**
     * Holds the raw JSON text of the latest successful summary response; null until the first one.
     */
    private var summaryResponse: String? = null
    lateinit var surveyLayout: LinearLayout
    lateinit var surveyWidget: SurveyWidget
    lateinit var workRequestStateflowV: CyvalixStateflowView
    lateinit var wrOverviewBinding: SummaryOverviewFragmentBinding

    /**
     * Never returns null: when the view model has no navigator yet, a placeholder Navigator built
     * from an empty string and 0 is returned, so the moduleName and id reads below do not throw,
     * though they name no real record.
     */
    private fun getData(): Navigator {
        return if (this.summaryViewModel.navigator == null) {
            Navigator("", 0)
        } else {
            this.summaryViewModel.navigator!!
        }
    }

    /**
     * Record id of the loaded work request; -1 until the first successful summary response sets
     * it.
     */
    override var id: Long = -1

    override var parentModuleName: String = "workorder"

    /**
     * Rebuilt on every successful response so it holds exactly one element, the current id.
     */
    override var idArray: ArrayList<Long> = ArrayList()

    /**
     * Filled from the response's siteId; -1 until then.
     */
    override var siteId: Long = -1

    /**
     * Reading this before onCreateView has assigned the lateinit view throws
     * UninitializedPropertyAccessException.
     */
    override val stateflowView: CyvalixStateflowView?
        get() = workRequestStateflowV
    override fun getApprovalView(): CyvalixApprovalCardView {
        return fwracV
    }

    private val TAG = "WorkRequestSummary"
    var idText = ""
    /**
     * Module names passed to loadComments and getAttachments to fetch this record's notes and
     * attachments.
     */
    var notesName = "ticketnotes"
    var attachmentName = "ticketattachments"

    companion object {
        /**
         * Creates the fragment with no arguments; the record to show comes from the shared view
         * model's navigator instead.
         */
        @JvmStatic
        fun newInstance(
        ): WorkRequestOverviewFragment {
            return WorkRequestOverviewFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Registers the injected observer with the fragment lifecycle before the SurveyWidget that
        // receives it is built below.
        setObserver()
        val binding: ViewDataBinding =
            DataBindingUtil.inflate(inflater, getLayout(), container, false)
        // The cast requires getLayout() to return a layout whose generated binding is
        // SummaryOverviewFragmentBinding; a subclass returning another layout fails here with
        // ClassCastException.
        wrOverviewBinding = binding as SummaryOverviewFragmentBinding
        fswrV = wrOverviewBinding.fswrv
        workRequestStateflowV = wrOverviewBinding.fwrsfv
        // Keeps layout changes inside the state flow view from animating its parent views.
        workRequestStateflowV.layoutTransition.setAnimateParentHierarchy(false)
        fwracV = wrOverviewBinding.fwracv;
        fwraV = wrOverviewBinding.fwrav
        fwrcV = wrOverviewBinding.fwrcv
        surveyLayout = wrOverviewBinding.slv
        // A new SurveyWidget is created on every view creation, tied to the current activity.
        surveyWidget = SurveyWidget(requireActivity(), observer)
        return wrOverviewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets the fragment contribute menu items; customBtnObserver calls invalidateOptionsMenu
        // to rebuild them when buttons arrive.
        setHasOptionsMenu(true)
        attachObservers()
    }

    private fun updateSurveyList() {
        // Clearing first makes repeated summary loads replace the survey view instead of stacking
        // copies.
        surveyLayout.removeAllViews()
        surveyLayout.addView(surveyWidget.getView(getData().id,false))
    }

    private fun attachObservers() {
        // Taken from the navigator once per view creation; without a navigator this becomes the
        // placeholder's module name.
        parentModuleName = getData().moduleName
        // Bound to viewLifecycleOwner so updates stop when the view is destroyed and never write
        // into views of a torn-down layout; Loading and Error leave the screen unchanged.
        summaryViewModel.summaryData.observe(viewLifecycleOwner) { response ->
            when (response) {
                is ResponseWrapper.Loading -> {

                }
                is ResponseWrapper.Error -> {

                }
                is ResponseWrapper.Success -> {
                    val responseObject = JsonParser.parseString(response.body.response)
                    summaryResponse = response.body.response
                    Log.i(TAG, "onCreateView: $responseObject")
                    id = responseObject.getLong("id")
                    // Clearing before adding keeps idArray at one entry when the summary is
                    // delivered again, for example after refresh.
                    if (idArray.size > 0) {
                        idArray.clear()
                    }
                    idArray.add(id)

                    idText = responseObject.get("id").toString()
                    siteId = responseObject.getLong("siteId")

                    // Prefixes the display id, e.g. localId 17 shows as "#17".
                    fswrV.id = "#" + responseObject.get("localId")
                    fswrV.primaryField =
                        responseObject.getString("subject")
                    Log.i(
                        TAG,
                        "onCreateView: " + responseObject.getString("approvalFlowId")
                    )
                    // An approvalFlowId of -1 means no approval flow. Any other value enables the
                    // approval card and also skips the state flow and survey further down.
                    isApprovalStatusAvailable = responseObject.getLong("approvalFlowId") != -1L
                    Log.i(TAG, "onCreateView: $isApprovalStatusAvailable")

                    // The listener is set right before the let, so executeApprovalCard runs with
                    // this fragment; the null branch only logs.
                    fwracV.listener = this
                    fwracV.listener?.let {
                       executeApprovalCard(isApprovalStatusAvailable, it)
                    } ?: run{

                        Log.i(TAG, "Approval listener is null...")
                    }

                    Log.i(TAG, "onCreateView: $isApprovalStatusAvailable")
                    // An empty description is shown as "---" rather than blank.
                    if(responseObject.getString("description") != ""){
                        fswrV.primaryFieldDesc =
                            responseObject.getString("description")
                    } else fswrV.primaryFieldDesc = "---"
                    val resourceObject = responseObject["resource"]
                    fswrV.location =
                        resourceObject.getString("primaryValue")
                    val requesterObject = responseObject["requester"]
                    val priorityObject = responseObject["priority"]
                    // Without a moduleState entry the status falls back to "---"; the "Resolved"
                    // check below compares against this displayed text.
                    if (responseObject.contains("moduleState"))
                        fswrV.status = responseObject.getStringObject(
                            "moduleState",
                            "displayName"
                        )
                    else fswrV.status = "---"
                    fswrV.priority =
                        priorityObject.getString("priority")
                    // createdTime is read as text and converted with toLong, so a value that is
                    // not a whole number throws NumberFormatException.
                    fswrV.time = CyvalixListUtil.dateDiffFormatter(
                        responseObject.getString("createdTime").toLong()
                    )

                    // A JSON null or an empty object "{}" both count as no requester and show
                    // "---".
                    if (requesterObject.isJsonNull || requesterObject.toString() == "{}") {
                        fswrV.requester = "---"
                        fswrV.requesterIcon = ""
                        fswrV.requesterNumber = "";
                    } else {
                        fswrV.requester =
                            requesterObject.getString("name")
                        fswrV.requesterMail = requesterObject.getString("email")
                        fswrV.requesterIcon = requesterObject.getString("name")
                        fswrV.requesterNumber = requesterObject.getString("phone");
                    }

                    // Formats milliseconds as day-month-year with a 12-hour clock and AM/PM marker
                    // in the organization's time zone; a null zone id becomes "", which
                    // TimeZone.getTimeZone treats as unknown and maps to GMT.
                    val sdf = SimpleDateFormat("dd-MMM-yyyy hh:mm aa", Locale.getDefault())
                    sdf.timeZone = TimeZone.getTimeZone(CyvalixUtil.instance.preference.orgTimeZone ?:"")
                    // The resolved time is filled, from modifiedTime, only when the displayed
                    // status is exactly "Resolved".
                    if (fswrV.status == "Resolved") {
                        val modifiedmillis =
                            responseObject.getString("modifiedTime").toLong()

                        val modifiedDate = sdf.format(modifiedmillis)
                        fswrV.resolvedTime = modifiedDate
                    }
                    val canmillis = responseObject.getString("createdTime").toLong()

                    val createdDate = sdf.format(canmillis)
                    fswrV.createdTime = createdDate

                    // Assigner and team are reset to "" on every response so values from an
                    // earlier response cannot keep the assignment section visible.
                    fswrV.showAssigned = true
                    fswrV.assigner = ""
                    fswrV.assignerTeam = ""
                    // Same null and "{}" rule as the requester: only a populated assignedTo object
                    // fills the name, mail, phone and icon.
                    if (responseObject.isNotEmptyOrNull("assignedTo")) {
                        val assignedToObject = responseObject["assignedTo"]
                        if (assignedToObject.isJsonNull || assignedToObject.toString() == "{}") {
                            fswrV.assignerIcon = "";
                            fswrV.assignerNumber = ""
                        } else {
                            fswrV.assigner = assignedToObject.getString("name");
                            fswrV.assignerMail = assignedToObject.getString("email");
                            fswrV.assignerNumber = assignedToObject.getString("phone")
                            fswrV.assignerIcon = assignedToObject.getString("name");
                        }
                    } else {
                        fswrV.assignerIcon = "";
                    }
                    if (responseObject.isNotEmptyOrNull("assignmentGroup")) {
                        val assignmentGroupObject = responseObject["assignmentGroup"]
                        // The team name is set only for a populated assignmentGroup object.
                        if (!assignmentGroupObject.isJsonNull && assignmentGroupObject.toString() != "{}") {
                            fswrV.assignerTeam = assignmentGroupObject.getString("name")
                        }
                    }
                    // Hide the assignment section when neither a user nor a team is assigned
                    if(fswrV.assigner.isEmpty() && fswrV.assignerTeam.isEmpty()){
                        fswrV.showAssigned = false
                    }

                    // Loads the form's summary fields in its own coroutine, so the field list may
                    // appear after the rest of the card.
                    updateWorkRequestSummaryCard(responseObject)

                    // State flow and survey load only when the device is online and the record has
                    // no approval flow; otherwise they keep whatever they showed before.
                    if (CyvalixUtil.instance.isOnline && !isApprovalStatusAvailable) {
                        workRequestStateflowV.isApprovalStatusAvailable = isApprovalStatusAvailable
                        workRequestStateflowV.listener = this
                        updateWorkorderStateFlow()
                        updateSurveyList();
                    }

                    // The listener is assigned before loading so attachment callbacks such as
                    // showFileChooser reach this fragment.
                    fwraV.listener = this
                    getAttachments()

                    // Comments are looked up by idText and the parentModuleName taken from the
                    // navigator above.
                    fwrcV.loadComments(notesName, idText, parentModuleName)
                    fswrV.hideLoading()

                    // Requested last, once the card and its related views have been filled.
                    getCustomButtons()
                }
            }
        }
    }

    /**
     * Guards customBtnObserver so repeated calls do not launch duplicate collectors.
     */
    private var customBtnObserverStarted = false

    /**
     * Both collectors run in the fragment's lifecycleScope, not the view's, so they span view
     * recreation; they are started only once.
     */
    override fun customBtnObserver() {
        if (customBtnObserverStarted) return
        customBtnObserverStarted = true
        lifecycleScope.launch {
            customButtonViewModel.patchUpdate.collect {
                it?.let {
                    try {
                        val moduleIdObj =
                            JsonParser.parseString(it.get("id").toString());
                        // Only an id given as a non-empty array is handled; other payloads are
                        // ignored. Example: {"id":[42]} is patched as {"id":42} with actionType
                        // "customButton".
                        if (moduleIdObj.isJsonArray && moduleIdObj.asJsonArray.size() > 0) {
                            // The record id arrives as an array; replace it with its first value
                            val recordId = it.getJSONArray("id").get(0) as Long
                            it.remove("id")
                            it.put("id", recordId);
                            patchStateTransition(it, isClose = false, actionType = "customButton")
                        }

                    } catch (e: JSONException) {

                    }
                }

            }
        }
        lifecycleScope.launch {
            customButtonViewModel.customBtnList.collect {
                // Empty lists are ignored, so the buttons loaded earlier stay in the menu.
                if (it.isNotEmpty()) {
                    customButtonList = it as ArrayList<CustomButton>;
                    activity?.invalidateOptionsMenu();
                }
            }

        }
    }

    /**
     * Runs from onCreateView, so it executes again whenever the view is recreated.
     */
    private fun setObserver() {
        lifecycle.addObserver(observer)
    }

    /**
     * Needs formId in the response. On Success the summary fields are mapped against
     * responseObject, on Error the list is cleared, and on Loading it is left as is.
     */
    private fun updateWorkRequestSummaryCard(responseObject: JsonElement) {
        lifecycleScope.launch {
            when (val response = FormList().getSummaryFields(
                parentModuleName,
                id, responseObject.getLong("formId")
            )) {
                is ResponseWrapper.Success -> {

                    val summaryList = response.body
                    val summaryItems = CyvalixListUtil.getSummaryDetailsMap(responseObject, summaryList)
                    fswrV.list = summaryItems
                }

                is ResponseWrapper.Error -> {
                    fswrV.list = ArrayList<SummaryItem>()
                }

                else -> {}
            }
        }
    }

    /**
     * When checkAndRequestPermission returns false nothing opens here; onRequestPermissionsResult
     * opens the chooser later if handlePermissionResult accepts the result.
     */
    override fun showFileChooser() {
        if (checkAndRequestPermission(Manifest.permission.CAMERA)) {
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
        // Acts only when handlePermissionResult returns true; for a CAMERA entry, isScan picks
        // between the scanner and the attachment chooser.
        if (handlePermissionResult(requestCode, permissions, grantResults)) {
            for (p in permissions) {
                if (p == Manifest.permission.CAMERA) {
                    if (isScan) {
                        invokeScannerActivity()
                    } else {
                        showFileChooserAfterCheck()
                    }
                }
            }
        }
    }

    /**
     * Progress is shown before the request and hidden on Success or Error; a Loading result leaves
     * the progress visible.
     */
    private fun getAttachments() {
        lifecycleScope.launch {
            fwraV.showProgress()
            val response = summaryViewModel.getAttachments(
                attachmentName,
                idText, parentModuleName
            )

            when (response) {
                is ResponseWrapper.Loading -> {
                }

                is ResponseWrapper.Error -> {
                    fwraV.hideProgress()
                }

                is ResponseWrapper.Success -> {
                    // Reads the response body as text and expects a JSON object holding an
                    // "attachments" array.
                    val s = JsonParser.parseString(response.body.string()).asJsonObject
                    Log.i(TAG, "getAttachments: " + s)
                    val arr = s.getAsJsonArray("attachments")
                    if (arr.isJsonArray) {
                        fwraV.updateAttachments(arr)
                    }
                    fwraV.hideProgress()
                }
            }
        }
    }

    override fun refresh() {
        // Asks the shared view model to fetch the summary again.
        summaryViewModel.getSummary()
    }

    private fun updateWorkorderStateFlow() {
        lifecycleScope.launch {
            // The request body is {"moduleName":"workorder","id":<id>}, using the fixed module
            // name rather than parentModuleName.
            val objectBody = JSONObject()
            objectBody.put("moduleName", "workorder")
            objectBody.put("id", id)
            when (val response =
                summaryViewModel.getAvailableStates(objectBody)) {
                is ResponseWrapper.Success -> {
                    // Copied into a new ArrayList before being handed to the state flow view; an
                    // Error leaves the view unchanged.
                    val nextState = ArrayList(response.body)
                    workRequestStateflowV.updateWorkRequestStateFlow(nextState)
                }

                is ResponseWrapper.Error -> {
                }

                else -> {}
            }

        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AttachmentPickerUtil.REQUEST_CODE) {
            // This instance may never have created a picker, e.g. after the fragment was recreated
            // while the chooser was open, so one is built just to read the result.
            if (!::attachmentPickerUtil.isInitialized) attachmentPickerUtil = AttachmentPickerUtil.with(this)
            val result = attachmentPickerUtil.getAttachmentResult(data)
            // A null result means nothing usable was picked, and no upload starts.
            if (result != null) {
                lifecycleScope.launch {
                    fwraV.showProgress()
                    // An unparsable content type gives a null media type, and the file part is
                    // then sent without a Content-Type.
                    val mediaType: MediaType? = result.contentType.toMediaTypeOrNull()

                    // Multipart form with module "ticketattachments", recordId idText,
                    // parentModuleName "workorder", and the file under "attachment" with the
                    // picked file name.
                    val requestBody: RequestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("module", "ticketattachments")
                        .addFormDataPart("recordId", idText)
                        .addFormDataPart("parentModuleName", "workorder")
                        .addFormDataPart(
                            "attachment",
                            result.fileName,
                            result.attachmentFile.asRequestBody(mediaType)
                        ).build()

                    val response = summaryViewModel.postAttachments(requestBody)

                    when (response) {
                        is ResponseWrapper.Success -> {
                            // Reloads the attachment list, which also hides the progress shown
                            // above.
                            getAttachments()
                        }

                        is ResponseWrapper.Loading -> {
                            // On Loading the progress indicator stays visible and only a toast is
                            // shown.
                            Toast.makeText(requireContext(), getString(R.string.loading), Toast.LENGTH_SHORT)
                                .show()
                        }

                        is ResponseWrapper.Error -> {
                            fwraV.hideProgress()
                            Toast.makeText(
                                requireContext(),
                                getString(R.string.file_upload_error),
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Open so a subclass can supply a different layout, which must still bind as
     * SummaryOverviewFragmentBinding.
     */
    open fun getLayout(): Int {
        return R.layout.summary_overview_fragment
    }
}
