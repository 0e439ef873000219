/*
 * Lists and uploads the attachments of the record described by a Navigator, using the
 * SummaryViewModel for both requests. Once the view exists, it fetches the attachment list and
 * passes the "attachments" array to the CyvalixAttachmentView, which shows a progress indicator
 * while the request runs. A pick starts in showFileChooser, waits for camera permission if needed,
 * and then opens the attachment chooser. The chosen file returns through onActivityResult and is
 * posted as a multipart form, and after a successful post the list is fetched again.
 */
package com.cyvalix.mobile.cyvalixPortal.serviceRequest

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.permission.PermissionBaseFragment
import com.cyvalix.mobile.cyvalixCore.util.AttachmentPickerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixAttachments.CyvalixAttachmentView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixComments.CyvalixCommentsAttachmentListener
import com.cyvalix.mobile.cyvalixPortal.databinding.FragmentAttachmentsBinding
import com.cyvalix.mobile.cyvalixPortal.summary.SummaryViewModel
import com.google.gson.JsonArray
import com.google.gson.JsonParser

import kotlinx.coroutines.launch

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

/**
 * Attachments tab of a record summary. The host must call setTabInfo before the view is created
 * (onCreate calls it for a restored tab), because onViewCreated reads data and summaryViewModel.
 */
class AttachmentsFragment : PermissionBaseFragment(),CyvalixCommentsAttachmentListener {

    /**
     * Holds the inflated layout; onCreateView sets it, and fsaview is read from it once.
     */
    lateinit var attachmentsViewBinding : FragmentAttachmentsBinding
    lateinit var fsaview : CyvalixAttachmentView
    private lateinit var attachmentPickerUtil: AttachmentPickerUtil.Builder
    private lateinit var data: Navigator
    private lateinit var summaryViewModel : SummaryViewModel
    override fun updateAnalyticsTracker() {
    }

    /**
     * Stores the record and view model that every fetch and upload reads; a later call replaces
     * both, and only requests started after that use the new values.
     */
    fun setTabInfo(summaryViewModel: SummaryViewModel , data: Navigator){
        this.data = data
        this.summaryViewModel = summaryViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A tab that the system restores after recreation was not handed its info: it takes the
        // screen's record and view model.
        if (!::data.isInitialized) (requireActivity() as ServiceRequestSummaryActivity).let {
            setTabInfo(it.summaryViewModel, it.intent.getParcelableExtra<Navigator>(ServiceRequestSummaryActivity.KEY_NAVIGATOR)!!)
        }
    }
    // Inflate the layout for this fragment
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // fsaview is kept in a field so that the coroutines in getSRAttachments and uploadFile can
        // update the same view.
        attachmentsViewBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_attachments, container, false)
        fsaview = attachmentsViewBinding.fsav
        return attachmentsViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getSRAttachments()
    }

    private fun getSRAttachments() {
            // Lets the attachment view call back into showFileChooser; it is set again on each
            // fetch, including the one after an upload.
            fsaview.listener = this
            // lifecycleScope cancels this request when the fragment is destroyed, and it runs on
            // the main thread, so fsaview can be touched directly.
            lifecycleScope.launch {
                fsaview.showProgress()
                // The module name, record id and parent module name here are the same values that
                // uploadFile sends as form fields.
                when (val response = summaryViewModel.getAttachments("servicerequestsattachments",data.id.toString(),data.moduleName)) {
                    is ResponseWrapper.Success -> {
                        // The body is read into a single string, and it must parse to a JSON
                        // object with an "attachments" array.
                        val json = JsonParser.parseString(response.body.string()).asJsonObject
                        Log.i("SummaryActivity", "getAttachments: $json")
                        val json1: JsonArray = json.getAsJsonArray("attachments")
                        if (json1.isJsonArray){
                            fsaview.updateSRAttachments(json1)
                        }
                        // Progress is hidden only after the view has received the new list.
                        fsaview.hideProgress()
                    }
                    is ResponseWrapper.Error -> {
                        fsaview.hideProgress()
                        Toast.makeText(requireActivity(),"Unable to load attachments", Toast.LENGTH_SHORT).show()

                    }

                    is ResponseWrapper.Loading -> {

                    }
                }
           }
    }
    
    override fun showFileChooser() {
        // Only the camera permission gates the chooser; if it is not yet granted, the chooser
        // opens later from onRequestPermissionsResult.
        if (checkAndRequestPermission(android.Manifest.permission.CAMERA)){
            showFileChooserAfterCheck()
        }
    }
    fun showFileChooserAfterCheck(){
        attachmentPickerUtil = AttachmentPickerUtil.with(this)
        attachmentPickerUtil.showAttachmentChooser()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // When the permission result reports success, the chooser opens straight away, so the user
        // does not have to tap again.
        if(handlePermissionResult(requestCode, permissions, grantResults))
            showFileChooserAfterCheck()
    }
    
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the attachment chooser's results are handled. All other activity results are ignored.
        if (requestCode == AttachmentPickerUtil.REQUEST_CODE) {
            // attachmentPickerUtil is set in showFileChooserAfterCheck; a recreated fragment builds a
            // new one to read the result.
            if (!::attachmentPickerUtil.isInitialized) attachmentPickerUtil = AttachmentPickerUtil.with(this)
            // A null result from the picker leads to no request, because uploadFile does nothing
            // on null.
            uploadFile(attachmentPickerUtil.getAttachmentResult(data))
        }
    }

    private fun uploadFile(attachmentResult: AttachmentPickerUtil.AttachmentResult?){
        if(attachmentResult != null) {
            lifecycleScope.launch {
                fsaview.showProgress()
                // An unparseable content type gives a null media type, so OkHttp sends the file
                // part with no Content-Type header.
                val mediaType: MediaType? = attachmentResult.contentType.toMediaTypeOrNull()
                // The file part is named "attachment" and carries the picked file name; the other
                // three parts identify the record, as in the fetch.
                val requestBody: RequestBody = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("module", "servicerequestsattachments")
                    .addFormDataPart("recordId", data.id.toString())
                    .addFormDataPart("parentModuleName", data.moduleName)
                    .addFormDataPart("attachment", attachmentResult.fileName, RequestBody.create(mediaType, attachmentResult.attachmentFile))
                    .build()
                when(val response = summaryViewModel.postAttachments(requestBody)){
                    is ResponseWrapper.Success -> {
                        // Progress is hidden first, and then getSRAttachments shows it again while
                        // it reloads the list that now includes the new file.
                        fsaview.hideProgress()
                        getSRAttachments()
                        Toast.makeText(requireActivity(),"Attachment added", Toast.LENGTH_SHORT).show()
                    }
                    is ResponseWrapper.Error -> {
                        fsaview.hideProgress()
                        Toast.makeText(requireActivity(),getString(R.string.file_upload_error), Toast.LENGTH_SHORT).show()
                    }
                    is ResponseWrapper.Loading -> {
                        Toast.makeText(requireActivity(),getString(R.string.loading), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

}
