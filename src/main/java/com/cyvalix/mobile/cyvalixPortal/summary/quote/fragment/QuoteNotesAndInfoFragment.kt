/*
 * Shows one quote record's summary card, its notes and its attachments, all fed by the summary
 * data of the activity-scoped SummaryViewModel. onCreateView binds the summary, comment and
 * attachment views, and onViewCreated takes the navigator's module name before it starts
 * observing. Each successful summary response sets the shared fields id, idText and
 * parentModuleName, fills the header, loads summary fields, comments and attachments, and then
 * hides the loading state. Uploads run in a fixed order: showFileChooser checks the camera
 * permission, the picker returns through onActivityResult, and the file is posted as multipart
 * with the same idText and module names before the attachment list is reloaded.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.quote.fragment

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
import com.cyvalix.mobile.cyvalixCore.form.FormList
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.util.AttachmentPickerUtil
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.getStringObject
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.CyvalixSummaryView
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.CommentItem
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.SummaryItem
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixApprovals.CyvalixApprovalCardView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixAttachments.CyvalixAttachmentView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixComments.CyvalixCommentView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixComments.CyvalixCommentsAttachmentListener
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixStateFlow.CyvalixStateflowView
import com.cyvalix.mobile.cyvalixPortal.databinding.FragmentQuoteNoteInfoBinding
import com.cyvalix.mobile.cyvalixPortal.summary.SummaryViewModel
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.google.gson.JsonElement
import com.google.gson.JsonParser

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Is set as the attachment view's listener on every successful summary load, so that view can call
 * showFileChooser.
 */
@AndroidEntryPoint
class QuoteNotesAndInfoFragment : Hilt_QuoteNotesAndInfoFragment(),
    CyvalixCommentsAttachmentListener {

    companion object {

        const val KEY_NAVIGATOR = "NAVIGATOR"

        const val TAG = "QuoteNoteAndInformation"

        @JvmStatic
        fun newInstance() = QuoteNotesAndInfoFragment()
    }

    /**
     * Assigned from the view model's navigator in onViewCreated, and its moduleName becomes
     * parentModuleName.
     */
    private lateinit var data: Navigator

    lateinit var notesInfoBinding: FragmentQuoteNoteInfoBinding

    /**
     * Created each time the chooser opens. onActivityResult checks isInitialized because a result
     * can arrive before showFileChooserAfterCheck has run in this instance.
     */
    private lateinit var attachmentPickerUtil: AttachmentPickerUtil.Builder

    /**
     * Sent with comment loading, attachment loading, the upload form and the summary-fields
     * request, so it must be set before attachObservers runs.
     */
    override var parentModuleName: String = ""

    private val summaryViewModel by activityViewModels<SummaryViewModel>()

    lateinit var fsaV: CyvalixAttachmentView

    lateinit var fscV: CyvalixCommentView

    /**
     * Stays -1 until the first successful summary, then holds the record's numeric id used for the
     * summary-fields request.
     */
    override var id: Long = -1

    lateinit var fsView: CyvalixSummaryView

    /**
     * Module name passed to the comment view when notes are loaded.
     */
    var notesName: String = "cmdnotes"

    /**
     * Module name used both to load attachments and as the "module" part of an upload.
     */
    var attachmentName: String = "cmdattachments"

    var comments: List<CommentItem> = arrayListOf()

    /**
     * Holds the JSON text of the record's "id", so a numeric id 42 becomes "42". It is the record
     * key for comments, attachments and uploads.
     */
    var idText: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        notesInfoBinding = DataBindingUtil.inflate(inflater, getLayout(), container, false)
        fsView = notesInfoBinding.fsv
        fscV = notesInfoBinding.fscv
        fsaV = notesInfoBinding.fsav
        return notesInfoBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The value is assigned only when the navigator is non-null.
        summaryViewModel.navigator?.let { data = it }
        updateAnalyticsTracker()
        parentModuleName = data.moduleName
        attachObservers()
    }

    override fun onResume() {
        // Hides the spinner on resume only when the summary view has content and the progress bar
        // is still visible.
        if (fsView.childCount != 0 && fsView.progressBar.visibility == View.VISIBLE) {
            fsView.hideLoading()
        }
        super.onResume()
    }

    private fun attachObservers() {
        val title = requireActivity().findViewById<TextView>(R.id.summary_Title)
        // The observer is tied to the view lifecycle and runs for every new value, including those
        // from refresh(). Non-Success values are ignored, so the loading state stays shown.
        summaryViewModel.getSummaryData().observe(viewLifecycleOwner) {
            when (it) {
                is ResponseWrapper.Success -> {
                    val responseObject = JsonParser.parseString(it.body.response)
                    id = responseObject.getLong("id")
                    // After these steps idArray holds exactly the current record id.
                    if (idArray.isNotEmpty()) {
                        idArray.clear()
                    }
                    idArray.add(id)
                    idText = responseObject["id"].toString()
                    siteId = responseObject.getLong("siteId")

                    // The header is filled in a coroutine, and the code after this launch does not
                    // wait for it.
                    lifecycleScope.launch {
                        // Strips double quotes from the resolved title, so "\"Q-12\"" becomes
                        // Q-12.
                        title.text =
                            CyvalixListUtil.getValue(
                                summaryViewModel.getPrimaryMeta(),
                                responseObject
                            ).replace("\"", "")

                        // Uses the JSON text of localId, so a localId of 7 shows as "#7".
                        fsView.id = "#" + responseObject["localId"]
                        fsView.status = (
                            responseObject["moduleState"].getString(
                                "primaryValue"
                            )
                        )

                        var primaryField: String? = ""

                        val primary = summaryViewModel.getPrimaryMeta()

                        if (primary != null) {
                            // A simple-lookup primary field is an object whose "primaryValue" is
                            // shown. Other display types read the field as a string, and a null
                            // result shows as an empty string.
                            primaryField =
                                if (primary.displayType == Constants.FORM_DISPLAYTYPE.LOOKUP_SIMPLE.name) {
                                    responseObject.getStringObject(primary.name, "primaryValue")
                                } else {
                                    responseObject.getString(primary.name)
                                }
                        }
                        fsView.primaryField = primaryField ?: ""

                        val multiLine = summaryViewModel.getMultiLineMeta()

                        // The multi-line block is shown only when the meta exists and the record's
                        // value for it is non-empty.
                        if (multiLine != null) {
                            fsView.multiLineField = multiLine.displayName
                            if (!responseObject.getString(multiLine.name).isNullOrEmpty()) {
                                fsView.showMultiLine = true
                                fsView.primaryFieldDesc = (
                                    responseObject.getString(
                                        multiLine.name
                                    )
                                )
                            } else {
                                fsView.showMultiLine = false
                            }
                        } else fsView.showMultiLine = false
                    }

                    // Runs in its own coroutine, independent of the header fill above.
                    updateCustomSummaryCard(responseObject)
                    fscV.visibility = View.VISIBLE
                    fscV.loadComments(notesName, idText, parentModuleName)

                    fsaV.visibility = View.VISIBLE
                    fsaV.listener = this as CyvalixCommentsAttachmentListener
                    getAttachments()

                    // Runs right after the loads are launched, not after they finish.
                    fsView.hideLoading()
                }

                else -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * Fetches the form's summary fields for this module, record and formId, then merges them with
     * the response into the card's list. An Error clears the card to an empty list, and any other
     * result leaves the current list unchanged.
     */
    private fun updateCustomSummaryCard(responseObject: JsonElement) {
        lifecycleScope.launch {
            when (val result = FormList().getSummaryFields(
                parentModuleName, id, responseObject.getLong("formId")
            )) {
                is ResponseWrapper.Success -> {
                    val list = CyvalixListUtil.getSummaryDetailsMap(
                        responseObject,
                        result.body
                    )
                    fsView.list = list
                }

                is ResponseWrapper.Error -> {
                    fsView.list = arrayListOf<SummaryItem>()
                }

                else -> {
                    // do nothing
                }
            }
        }
    }

    override fun showFileChooser() {
        // When the permission is not yet granted, the chooser opens later from
        // onRequestPermissionsResult.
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
        grantResults: IntArray,
    ) {
        // Reopens the chooser only when handlePermissionResult reports the request as granted.
        if (handlePermissionResult(requestCode, permissions, grantResults)) {
            showFileChooserAfterCheck()
        }
    }

    /**
     * Shows the attachment progress, fetches the list, parses the body as a JSON object and passes
     * its "attachments" array to the view. Progress is hidden on every outcome.
     */
    private fun getAttachments() {
        lifecycleScope.launch {
            // The progress is hidden once the load has finished.
            fsaV.showProgress()

            when (val result =
                summaryViewModel.getAttachments(attachmentName, idText, parentModuleName)) {
                is ResponseWrapper.Success -> {
                    val data = JsonParser.parseString(result.body.string())
                        .asJsonObject
                    Log.i(TAG, "getAttachments: $data")
                    val attachmentsArray = data.getAsJsonArray("attachments")

                    // The view is updated only when "attachments" is an array. Otherwise the
                    // previous list stays.
                    if (attachmentsArray.isJsonArray) {
                        fsaV.updateAttachments(attachmentsArray)
                    }
                    fsaV.hideProgress()
                }

                else -> {
                    fsaV.hideProgress()
                }
            }
        }

    }

    override fun updateAnalyticsTracker() {
        TrackerUtil.getInstance()?.postScreenName("QuoteNotesAndInformation")
    }

    /**
     * Only asks for a new summary. The observer above then reloads the header, card, comments and
     * attachments.
     */
    override fun refresh() {
        summaryViewModel.getSummary()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the picker's request code is handled here, and other results are ignored.
        when (requestCode) {
            // request code used by the attachment picker
            AttachmentPickerUtil.REQUEST_CODE -> {
                if (!::attachmentPickerUtil.isInitialized) attachmentPickerUtil = AttachmentPickerUtil.with(this)
                val result: AttachmentPickerUtil.AttachmentResult? =
                    attachmentPickerUtil.getAttachmentResult(data)
                // When no attachment is returned, nothing is uploaded and no progress is shown.
                if (result != null) {
                    lifecycleScope.launch {
                        fsaV.showProgress()
                        // A malformed content type gives a null media type, and the file part is
                        // then sent without one.
                        val type = result.contentType.toMediaTypeOrNull()
                        // The form carries the attachment module, the record's idText, the parent
                        // module and the file under its picked name.
                        val body = MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("module", attachmentName)
                            .addFormDataPart("recordId", idText)
                            .addFormDataPart("parentModuleName", parentModuleName)
                            .addFormDataPart(
                                "attachment",
                                result.fileName,
                                RequestBody.create(type, result.getAttachmentFile())
                            )
                            .build()

                        // Success hides progress through the reload in getAttachments, and Error
                        // hides it here. Loading only shows a toast, so the progress stays visible
                        // in that case.
                        when (summaryViewModel.postAttachments(body)) {
                            is ResponseWrapper.Loading -> {
                                Toast.makeText(
                                    requireActivity(),
                                    getString(R.string.loading),
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }

                            is ResponseWrapper.Success -> {
                                getAttachments()
                            }

                            is ResponseWrapper.Error -> {
                                fsaV.hideProgress()
                                Toast.makeText(
                                    requireActivity(),
                                    getString(R.string.file_upload_error),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }

                            else -> {
                                // do nothing
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * This screen has no approval card, and stateflowView below is likewise absent.
     */
    override fun getApprovalView(): CyvalixApprovalCardView? {
        return null
    }

    override val stateflowView: CyvalixStateflowView?
        get() = null

    /**
     * The layout must provide the fsv, fscv and fsav views that onCreateView binds.
     */
    fun getLayout(): Int {
        return R.layout.fragment_quote_note_info
    }
}
