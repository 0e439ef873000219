/*
 * Shows the summary of one inspection response as three views (field details, attachments and
 * comments), all driven by the activity-scoped SummaryViewModel's summaryData. When a Success
 * arrives, the fragment parses the JSON response, stores id, idText and parentId, then loads field
 * details and attachments in lifecycleScope coroutines and loads comments. Attachment uploads run
 * from showFileChooser through a camera permission check, the AttachmentPickerUtil chooser and
 * onActivityResult, then a multipart POST, then a reload of the attachment list. Subclasses can
 * override notesName, attachmentName, parentModuleName and getLayout to run the same flow against
 * other names.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.inspection.fragments

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.form.FormList
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.util.AttachmentPickerUtil
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.SummaryItem
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixAttachments.CyvalixAttachmentView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixComments.CyvalixCommentView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixComments.CyvalixCommentsAttachmentListener
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixFieldDetails.CyvalixFieldDetailsView
import com.cyvalix.mobile.cyvalixPortal.databinding.InspectionNotesInfoFragmentBinding
import com.cyvalix.mobile.cyvalixPortal.summary.SummaryViewModel
import com.google.gson.JsonElement
import com.google.gson.JsonParser

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

@AndroidEntryPoint
open class InspectionNotesInfoFragment() : Hilt_InspectionNotesInfoFragment(),
    CyvalixCommentsAttachmentListener {
    private val summaryViewModel by activityViewModels<SummaryViewModel>()
    private var moduleName: String = ""
    /**
     * Falls back to a new Navigator built from an empty string and 0L when the view model has
     * none, so getModuleName does not throw before navigation data is set.
     */
    private fun getData() : Navigator {
        return if(summaryViewModel.navigator == null) Navigator( "",0L) else summaryViewModel.navigator!!
    }
    private fun getModuleName() = getData().moduleName
    /**
     * String form of the response's "id" element, set on each Success. It is sent as the record id
     * for comments, the attachment list and uploads.
     */
    open var idText = ""
    /**
     * These three names are sent with every comment load, attachment fetch and upload, so an
     * override changes all three calls together.
     */
    open var notesName = "inspectionResponsenotes"
    open var attachmentName = "inspectionResponseattachments"
    open var parentModuleName = "inspectionResponse"

    /**
     * Assigned when the chooser opens. onActivityResult builds a new one if a result reaches an
     * instance where it was never assigned.
     */
    private lateinit var attachmentPickerUtil: AttachmentPickerUtil.Builder

    lateinit var inspectFaV: CyvalixAttachmentView
    lateinit var inspectFcV: CyvalixCommentView
    lateinit var inspectFieldV: CyvalixFieldDetailsView


    /**
     * Null until the first Success. updateFieldDetailsCard reads it with !!, so it must be
     * assigned before that call.
     */
    private var id : Long? = null
    private var parentId: Long? = null
    lateinit var inspectionNotesInfoViewBinding: InspectionNotesInfoFragmentBinding


    companion object {
        @JvmStatic
        fun newInstance() = InspectionNotesInfoFragment()

        private const val TAG = "InspectNotesInfoFrag"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setHasOptionsMenu(true)
        // The layout comes from getLayout(), so an override must inflate a layout that produces
        // this binding type with the inspectFcv, inspectFav and inspectField views.
        inspectionNotesInfoViewBinding = DataBindingUtil.inflate(
            inflater,
            getLayout(),
            container,
            false
        )
        inspectFcV = inspectionNotesInfoViewBinding.inspectFcv
        inspectFaV = inspectionNotesInfoViewBinding.inspectFav
        inspectFieldV = inspectionNotesInfoViewBinding.inspectField
        return inspectionNotesInfoViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        // Tied to the view lifecycle, so it stops when the view is destroyed. Every Success,
        // including one caused by refresh(), reloads all three views. Other states are ignored.
        summaryViewModel.summaryData.observe(viewLifecycleOwner) {
            when (it) {
                is ResponseWrapper.Success -> {
                    val responseObject = JsonParser.parseString(it.body.response)
                    // The id must be stored before updateFieldDetailsCard runs, because its
                    // coroutine reads id!!.
                    id = responseObject.getLong("id")
                    idText = responseObject.get("id").toString()
                    // Taken from the nested "parent" object, not from the top-level response.
                    parentId = responseObject.get("parent").getLong("id")

                    updateFieldDetailsCard(responseObject)
                    getAttachments()


                    // Sets this fragment as the listener, so a request from the attachment view
                    // reaches showFileChooser.
                    inspectFaV.listener = this
                    inspectFcV.loadComments(notesName, idText, parentModuleName)
                }
                else -> {}
            }
        }
    }

    /**
     * Only asks for new data. The result comes back through the summaryData observer, which
     * reloads the views.
     */
    open fun refresh() {
        summaryViewModel.getSummary()
    }




    private fun updateFieldDetailsCard(responseObject: JsonElement) {
        lifecycleScope.launch {
            inspectFieldV.showProgressIndication()
            // Fields are fetched by module name, record id and the response's formId. An Error
            // empties the list, and any other state leaves the current list unchanged.
            when (val summaryFieldResponse = FormList().getSummaryFields(getModuleName(), id!!, responseObject.getLong("formId"))) {
                is ResponseWrapper.Success -> {
                    inspectFieldV.updateListFields(summaryFieldResponse.body, responseObject)
                }
                is ResponseWrapper.Error -> {
                    inspectFieldV.list = arrayListOf()
                }
                else -> {}
            }
            // Runs after the when block in every case, so the progress indicator is always
            // cleared.
            inspectFieldV.hideProgressIndication()
        }
    }

    override fun showFileChooser() {
        // When permission is not yet granted, the chooser is opened later from
        // onRequestPermissionsResult instead of here.
        if (checkAndRequestPermission(Manifest.permission.CAMERA)) {
            showFileChooserAfterCheck()
        }
    }

    fun showFileChooserAfterCheck() {
        attachmentPickerUtil = AttachmentPickerUtil.with(this@InspectionNotesInfoFragment)
        attachmentPickerUtil.showAttachmentChooser()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Finishes the path started in showFileChooser. The chooser opens only when
        // handlePermissionResult reports success.
        if (handlePermissionResult(
                requestCode,
                permissions,
                grantResults
            )
        ) {
            showFileChooserAfterCheck()
        }
    }

    private fun getAttachments() {
        lifecycleScope.launch {
            inspectFaV.showProgress()
            when (val attachments = summaryViewModel.getAttachments(attachmentName, idText, parentModuleName)) {
                is ResponseWrapper.Success -> {
                    // The raw body is parsed as a JSON object, and its "attachments" array is
                    // passed to the view.
                    val jsonObject = JsonParser.parseString(attachments.body.string()).asJsonObject
                    Log.i(TAG, "getAttachments: $jsonObject")
                    val jsonArrayAttachments = jsonObject.getAsJsonArray("attachments")
                    if (jsonArrayAttachments.isJsonArray) {
                        inspectFaV.updateAttachments(jsonArrayAttachments)
                    }
                }
                else -> {}
            }
            // Hides progress whatever the result, including after an upload, because the Success
            // branch of uploadFile relies on this call.
            inspectFaV.hideProgress()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code of the attachment chooser
        if (requestCode == AttachmentPickerUtil.REQUEST_CODE) {
            // Without this, reading a result on an instance where the chooser was never opened
            // would throw an uninitialized lateinit error.
            if (!::attachmentPickerUtil.isInitialized) {
                attachmentPickerUtil = AttachmentPickerUtil.with(this@InspectionNotesInfoFragment)
            }
            uploadFile(attachmentPickerUtil.getAttachmentResult(data))
        }
    }

    private fun uploadFile(attachmentResult: AttachmentPickerUtil.AttachmentResult?) {
        // A null result does nothing: no progress is shown and no request is sent.
        attachmentResult?.let {
            lifecycleScope.launch {
                inspectFaV.showProgress()
                // The form sends attachmentName, idText and parentModuleName, plus the file part
                // named "attachment" with its content type. The file name and media type come from
                // the picker result.
                val multipartBody = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("module", attachmentName)
                    .addFormDataPart("recordId", idText)
                    .addFormDataPart("parentModuleName", parentModuleName)
                    .addFormDataPart(
                        "attachment",
                        attachmentResult.fileName,
                        attachmentResult.attachmentFile.asRequestBody(attachmentResult.contentType.toMediaTypeOrNull())
                    )
                    .build()
                // Success reloads the list, and getAttachments then hides the progress. Loading
                // and Error hide the progress here and show a toast.
                when (summaryViewModel.postAttachments(multipartBody)) {
                    is ResponseWrapper.Success -> {
                        getAttachments()
                    }
                    is ResponseWrapper.Loading -> {
                        inspectFaV.hideProgress()
                        Toast.makeText(context, getString(R.string.loading), Toast.LENGTH_SHORT)
                            .show()
                    }
                    is ResponseWrapper.Error -> {
                        inspectFaV.hideProgress()
                        Toast.makeText(
                            context,
                            getString(R.string.file_upload_error),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    /**
     * Can be overridden to supply a different layout with the same binding type.
     */
    open fun getLayout() = R.layout.inspection_notes_info_fragment

    override fun updateAnalyticsTracker() {
    }
}
