/*
 * Shows a screen where a task's "before" and "after" attachment slots can be viewed, replaced and
 * uploaded, with optional remarks. onCreate reads the extras, wires the views and calls
 * getAttachments, which fills each slot from the server by type 1 or 2. Tapping an empty slot
 * opens the file chooser behind a camera permission check. Tapping a filled slot offers view or
 * update. A picked file comes back through onActivityResult, which stores an Attachment and raises
 * hasBeforeImage or hasAfterImage, and confirming uploads the flagged slots and finishes. A camera
 * icon's visibility marks its slot as empty, and activityTemp and requestCodeTemp carry a pending
 * chooser request across the permission prompt.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.activities

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.media.ThumbnailUtils
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.auth.helper.OrgPreferenceHelper
import com.cyvalix.mobile.cyvalixCore.base.AlertUtil
import com.cyvalix.mobile.cyvalixCore.form.FormList
import com.cyvalix.mobile.cyvalixCore.meta.MetaUseCase
import com.cyvalix.mobile.cyvalixCore.model.Attachment
import com.cyvalix.mobile.cyvalixCore.model.ImageSliderObject
import com.cyvalix.mobile.cyvalixCore.model.Tasks
import com.cyvalix.mobile.cyvalixCore.permission.PermissionBaseActivity
import com.cyvalix.mobile.cyvalixCore.util.AttachmentPickerUtil
import com.cyvalix.mobile.cyvalixCore.util.FileDownloadUtil
import com.cyvalix.mobile.cyvalixCore.util.getInt
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.v2ViewList.V2ViewList
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.util.ImageViewActivity
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.show
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Relies on checkAndRequestPermission and handlePermissionResult from PermissionBaseActivity to
 * gate the file chooser on the camera permission.
 */
class TaskAttachmentUpdateActivity : PermissionBaseActivity() {
    var cancelButton: Button? = null
    var confirmButton: Button? = null
    var beforeCameraIcon: ImageView? = null
    var afterCameraIcon: ImageView? = null
    var beforeLayout: LinearLayout? = null
    var afterLayout: LinearLayout? = null
    var beforeProgress: ProgressBar? = null
    var afterProgress: ProgressBar? = null

    var beforeImage: ImageView? = null
    var afterImage: ImageView? = null
    var remarksValue: EditText? = null
    var remarksLayout: LinearLayout? = null
    var attachmentsLayout: RelativeLayout? = null
    private var mCurrentPhotoPath: String = ""
    private var photoPath: String? = null
    /**
     * Absolute path of the file picked for the before slot in this session. While it is empty,
     * viewAttachment falls back to the server copy's URL.
     */
    private var beforeImagePath: String = ""
    private var afterImagePath: String = ""
    /**
     * Set either from the server in getAttachments (no local file) or from the picker in
     * onActivityResult (with file and name). Only the picker form can be uploaded.
     */
    var beforeImageAttachment: Attachment? = null
    var afterImageAttachment: Attachment? = null
    /**
     * Set true only in onActivityResult and never reset, so it gates the upload of the before slot
     * to files picked here.
     */
    var hasBeforeImage: Boolean = false
    var hasAfterImage: Boolean = false
    private var remarks: String = ""
    private var showRemarksSection: Boolean = false
    private var showAttachmentsSection: Boolean = false
    /**
     * Together with a CLOSED task status, makes isTaskOpen false, which hides updating.
     */
    private var isRecordLocked: Boolean = false
    /**
     * Stays null when the intent has no extras, and getAttachments dereferences it with !!, so
     * callers must pass "taskId".
     */
    private var taskId: Long? = null
    private var module: String? = null
    private val alertUtil = AlertUtil

    private val TAG: String = "TaskAttachUpdActivity"

    /**
     * Placeholder until a parcelable task arrives in the extras. isTaskOpen reads its status.
     */
    private var task: Tasks = Tasks(-1)
    /**
     * Only read by closeScreen, which copies it into the returned task.
     */
    private var attachmentCount: Int = 0

    /**
     * Created at construction with this activity, so it is available to both the chooser and
     * onActivityResult.
     */
    private val attachmentPickerUtil = AttachmentPickerUtil.with(this)

    /**
     * Written by showFileChooser before any permission prompt. onRequestPermissionsResult reads
     * it, so it must be set before that callback or access throws.
     */
    lateinit var activityTemp: Activity

    var requestCodeTemp: Int? = null

    /**
     * RESULT_CODE goes to setResult, while the two gallery constants are request codes matched in
     * onActivityResult. Sharing the value 1001 does not make them collide.
     */
    companion object {
        const val ARG_TASK = "task"
        const val ARG_IS_RECORD_LOCKED = "isRecordLocked"
        const val RESULT_CODE = 1001
        private const val GALLERY_RESULT_CODE_BEFORE = 1001
        private const val GALLERY_RESULT_CODE_AFTER = 1002
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_task_data_update)
        // Full width with height fitted to content, applied after setContentView so it acts on the
        // inflated window.
        this.window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Taps outside the window do not finish the activity, so only the cancel and confirm
        // buttons close it.
        setFinishOnTouchOutside(false)

        // Each value is read only when its key exists. A missing task leaves the Tasks(-1)
        // placeholder, and missing booleans stay false.
        if (intent.extras != null) {
            if (intent.extras?.containsKey(ARG_TASK) == true) {
                if (intent.extras?.getParcelable<Tasks>(ARG_TASK) != null) {
                    task = intent.extras?.getParcelable(
                        ARG_TASK
                    )!!
                }
            }
            module = intent.extras?.getString("module")
            remarks = intent.extras?.getString("remarks") ?: ""
            if (intent.extras?.containsKey("showRemarksSection") == true) {
                showRemarksSection = intent.extras?.getBoolean("showRemarksSection", false)!!
            }
            if (intent.extras?.containsKey("showAttachmentsSection") == true) {
                showAttachmentsSection = intent.extras?.getBoolean("showAttachmentsSection", false)!!
            }
            if (intent.extras?.containsKey(ARG_IS_RECORD_LOCKED) == true) {
                isRecordLocked = intent.extras?.getBoolean(ARG_IS_RECORD_LOCKED, false)!!
            }
            // Bundle.getLong yields 0 when the key is absent but extras exist.
            taskId = intent.extras?.getLong("taskId")
        }


        cancelButton = findViewById(R.id.cancelButton)
        confirmButton = findViewById(R.id.confirmButton)

        beforeLayout = findViewById(R.id.beforeLayout)
        afterLayout = findViewById(R.id.afterLayout)

        beforeProgress = findViewById(R.id.beforeProgress)
        afterProgress = findViewById(R.id.afterProgress)

        beforeCameraIcon = findViewById(R.id.beforeCameraIcon)
        afterCameraIcon = findViewById(R.id.afterCameraIcon)

        beforeImage = findViewById(R.id.beforeImage)
        afterImage = findViewById(R.id.afterImage)

        remarksValue = findViewById(R.id.remarksValue)

        remarksLayout = findViewById(R.id.remarksLayout)

        attachmentsLayout = findViewById(R.id.attachmentsLayout)

        if (!TextUtils.isEmpty(remarks)) {
            remarksValue?.setText(remarks)
        }

        if (showRemarksSection) {
            remarksLayout?.visibility = View.VISIBLE
        } else {
            remarksLayout?.visibility = View.GONE
        }

        if (showAttachmentsSection) {
            attachmentsLayout?.visibility = View.VISIBLE
        } else {
            attachmentsLayout?.visibility = View.GONE
        }

        cancelButton?.setOnClickListener {
            finish()
        }

        confirmButton?.setOnClickListener {
            executeUpdateTaskAttachment()
        }

        // A visible progress bar means a load or pick is in flight, so the tap is ignored. A
        // visible camera icon means the slot is empty, so the chooser opens directly. Otherwise
        // the view/update dialog appears.
        beforeLayout?.setOnClickListener {
            if (beforeProgress?.visibility != View.VISIBLE) {
                if (beforeCameraIcon?.visibility == View.VISIBLE) {
                    updateAttachment(AttachmentType.BEFORE)
                } else {
                    showActionDialog(AttachmentType.BEFORE)
                }
            }
        }

        afterLayout?.setOnClickListener {
            if (afterProgress?.visibility != View.VISIBLE) {
                if (afterCameraIcon?.visibility == View.VISIBLE) {
                    updateAttachment(AttachmentType.AFTER)
                } else {
                    showActionDialog(AttachmentType.AFTER)
                }
            }
        }

        // Both bars are hidden only when getAttachments gets a successful response. Until then the
        // slot click handlers ignore taps.
        beforeProgress?.visibility = View.VISIBLE
        afterProgress?.visibility = View.VISIBLE

        getAttachments()

    }

    /**
     * Case-sensitive comparison, since ignoreCase is false. "CLOSED" closes the task, but "closed"
     * or a null status type counts as open unless the record is locked.
     */
    private fun isTaskOpen() =
        !"CLOSED".equals(task.status?.type, false) && !isRecordLocked

    private enum class AttachmentType {
        BEFORE, AFTER
    }

    /**
     * Uploads run one after another, the before slot first and then the after slot, then the
     * remarks when their section is shown. Only slots picked in this session are sent. A failed
     * upload shows a toast, but the progress dialog is still hidden and the screen still finishes.
     */
    private fun executeUpdateTaskAttachment() {
        lifecycleScope.launch {
            alertUtil.showProgressDialog(
                this@TaskAttachmentUpdateActivity,
                null,
                getString(R.string.updating_task_data)
            )
            if (hasBeforeImage) {
                // Null when contentType is null or not a parsable media type. The file part is
                // then sent without a type.
                val mediaType = beforeImageAttachment?.contentType?.toMediaTypeOrNull()

                val requestBody = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("module", "taskattachments")
                    .addFormDataPart("recordId", taskId.toString())
                    .addFormDataPart("attachmentType", beforeImageAttachment?.attachmentType.toString())
                    .addFormDataPart("attachment", beforeImageAttachment?.fileName!!, RequestBody.create(mediaType, beforeImageAttachment?.photoFile!!))
                    .build()

                // Suspends until the server answers, so the after-slot upload starts only once
                // this one has finished.
                val result = FormList.postAttachment(requestBody)

                if (result is ResponseWrapper.Success) {
                    // Reading string() consumes and releases the response body. The after slot
                    // releases its body with close() instead.
                    Log.i(TAG, "executeUpdateTaskAttachment: " + result.body.string())
                } else if (result is ResponseWrapper.Loading) {
                    Toast.makeText(
                        this@TaskAttachmentUpdateActivity,
                        getString(R.string.loading),
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (result is ResponseWrapper.Error) {
                    Toast.makeText(
                        this@TaskAttachmentUpdateActivity,
                        getString(R.string.file_upload_error),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            if (hasAfterImage) {
                val mediaType = afterImageAttachment?.contentType?.toMediaTypeOrNull()

                val requestBody = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("module", "taskattachments")
                    .addFormDataPart("recordId", taskId.toString())
                    .addFormDataPart("attachmentType", afterImageAttachment?.attachmentType.toString())
                    .addFormDataPart("attachment", afterImageAttachment?.fileName!!, RequestBody.create(mediaType, afterImageAttachment?.photoFile!!))
                    .build()

                val result = FormList.postAttachment(requestBody)

                if (result is ResponseWrapper.Success) {
                    result.body.close()
                } else if (result is ResponseWrapper.Loading) {
                    Toast.makeText(
                        this@TaskAttachmentUpdateActivity,
                        getString(R.string.loading),
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (result is ResponseWrapper.Error) {
                    Toast.makeText(
                        this@TaskAttachmentUpdateActivity,
                        getString(R.string.file_upload_error),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // When the remarks section is shown, the edited remarks are sent as the task's update.
            if (showRemarksSection) {
                // A missing taskId is sent as -1. The remarks are read from the field at confirm
                // time, so edits made after opening are included.
                val result = V2ViewList.updateTaskData(addRemarks(taskId ?: -1, remarksValue?.text.toString()))
                if (result is ResponseWrapper.Error) {
                    Toast.makeText(this@TaskAttachmentUpdateActivity, result.error.message, Toast.LENGTH_SHORT).show()
                }
            }
            // Runs whatever each request returned, so the dialog never stays up after the
            // coroutine completes.
            alertUtil.hideProgressDialog()
            finish()
        }
    }

    /**
     * Builds a one-off dialog for a filled slot. The update button is removed when isTaskOpen is
     * false, leaving only view and close.
     */
    private fun showActionDialog(type: AttachmentType) {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_task_attachment)
        // The window exists once setContentView has run on the Dialog, so !! holds here.
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val close: View = dialog.findViewById(R.id.close)
        val viewButton: View = dialog.findViewById(R.id.viewButton)
        val updateButton: View = dialog.findViewById(R.id.updateButton)

        updateButton.visibility = if (isTaskOpen()) View.VISIBLE else View.GONE

        close.setOnClickListener {
            dialog.dismiss()
        }

        // The view action starts first and the dialog is dismissed immediately after, without
        // waiting for the file to open.
        viewButton.setOnClickListener {
            viewAttachment(type)
            dialog.dismiss()
        }

        updateButton.setOnClickListener {
            updateAttachment(type)
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * A file picked in this session takes priority over the server copy. With neither a local path
     * nor an originalUrl, the call does nothing.
     */
    private fun viewAttachment(type: AttachmentType) {
        if (type == AttachmentType.BEFORE) {
            if (!TextUtils.isEmpty(beforeImagePath)) {
                openLocalFile(beforeImagePath)
            } else if (beforeImageAttachment?.originalUrl != null) {
                // Passes the server attachment as a URL source with OPEN, the same
                // download-and-open path used for both slots.
                FileDownloadUtil.performFileAction(
                    this,
                    beforeImageAttachment!!,
                    FileDownloadUtil.AttachmentType.URL,
                    false,
                    Constants.FileDownloadType.OPEN
                )
            }
        } else {
            if (!TextUtils.isEmpty(afterImagePath)) {
                openLocalFile(afterImagePath)
            } else if (afterImageAttachment?.originalUrl != null) {
                FileDownloadUtil.performFileAction(
                    this,
                    afterImageAttachment!!,
                    FileDownloadUtil.AttachmentType.URL,
                    false,
                    Constants.FileDownloadType.OPEN
                )
            }
        }
    }

    /**
     * Does nothing when the task is closed or locked, even from an empty-slot tap. The request
     * code decides which slot onActivityResult fills.
     */
    private fun updateAttachment(type: AttachmentType) {
        if (isTaskOpen()) {
            if (type == AttachmentType.BEFORE) {
                showFileChooser(this, GALLERY_RESULT_CODE_BEFORE)
            } else {
                showFileChooser(this, GALLERY_RESULT_CODE_AFTER)
            }
        }
    }

    /**
     * Stores the arguments in fields first so a permission callback can resume the same request.
     * If the permission is already granted, the chooser opens now. Otherwise it waits for
     * onRequestPermissionsResult.
     */
    private fun showFileChooser(activity: Activity, requestCode: Int) {
        activityTemp = activity
        requestCodeTemp = requestCode
        if (checkAndRequestPermission(Manifest.permission.CAMERA)) {
            showFileChooserAfterCheck(activityTemp, requestCodeTemp!!)
        }
    }

    /**
     * The activity parameter is not read. requestCode and the org's hideWOGallerySetting are what
     * the chooser gets.
     */
    fun showFileChooserAfterCheck(activity: Activity, requestCode: Int) {
        if (!OrgPreferenceHelper(this).isGallerySettingChecked) {
            lifecycleScope.launch {
                // Load the module meta first so the gallery settings are available
                val result = lifecycleScope.async {
                    MetaUseCase.metaResult(module.toString())
                    true
                }.await()
                if (result) {
                    // A fresh OrgPreferenceHelper is created after the meta load so the gallery
                    // setting is read after that load has run.
                    attachmentPickerUtil.showWoTaskFileChooser(requestCode, OrgPreferenceHelper(this@TaskAttachmentUpdateActivity).hideWOGallerySetting)
                }
            }
        } else {
            attachmentPickerUtil.showWoTaskFileChooser(requestCode, OrgPreferenceHelper(this).hideWOGallerySetting)
        }
    }

    /**
     * Resumes the chooser only when handlePermissionResult returns true. requestCodeTemp!! depends
     * on showFileChooser having stored it first.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (handlePermissionResult(requestCode, permissions, grantResults)) {
            true -> showFileChooserAfterCheck(activityTemp, requestCodeTemp!!)
            else -> {}
        }
    }

    /**
     * Fetches the task's attachments for this module. On success it hides both progress bars and
     * fills slots by "type": 1 fills before, 2 fills after, and other types are ignored. With two
     * items of the same type, the later one wins.
     */
    private fun getAttachments() {
        lifecycleScope.launch {
            val result = V2ViewList.getTaskAttachment(module!!, taskId!!)
            if (result is ResponseWrapper.Success) {
                beforeProgress?.hide()
                afterProgress?.hide()
                // The body can be read only once, so it is parsed into a JsonObject and logged
                // from that object.
                val jsonObject = JsonParser.parseString(result.body.string()).asJsonObject
                Log.i(TAG, "getAttachments: $jsonObject")
                val attachments = jsonObject.getAsJsonArray("attachments")
                Log.i(TAG, attachments.size().toString())
                if (attachments.isJsonArray) {
                    for (item in attachments.asJsonArray) {
                        if (item is JsonObject) {
                            // Server attachments carry no local file, so they can be viewed but
                            // are never uploaded again.
                            val taskAttachment = Attachment(
                                item.getString("fileName"),
                                item.getInt("type"),
                                item.getString("contentType"),
                                item.getString("downloadUrl"),
                                item.getString("previewUrl")
                            )
                            when (taskAttachment.attachmentType) {
                                1 -> {
                                    beforeImageAttachment = taskAttachment
                                    Glide
                                        .with(this@TaskAttachmentUpdateActivity)
                                        .load(GlideUrl(CyvalixUtil.instance.preference.baseUrl + beforeImageAttachment!!.previewUrl, Headers { CyvalixUtil.instance.headersMap }))
                                        .centerCrop()
                                        .error(R.drawable.ic_default_file_icon)
                                        .transform(RoundedCorners(5))
                                        .apply(
                                            RequestOptions()
                                                .centerCrop()
                                        )
                                        .transition(DrawableTransitionOptions.withCrossFade()).into(beforeImage!!)
                                    // Hiding the icon marks the slot as filled, so later taps open
                                    // the view/update dialog instead of the chooser.
                                    beforeCameraIcon!!.visibility = View.GONE
                                }
                                2 -> {
                                    afterImageAttachment = taskAttachment
                                    Glide
                                        .with(this@TaskAttachmentUpdateActivity)
                                        .load(GlideUrl(CyvalixUtil.instance.preference.baseUrl + afterImageAttachment!!.previewUrl, Headers { CyvalixUtil.instance.headersMap }))
                                        .centerCrop()
                                        .error(R.drawable.ic_default_file_icon)
                                        .transform(RoundedCorners(5))
                                        .apply(
                                            RequestOptions()
                                                .centerCrop()
                                        )
                                        .transition(DrawableTransitionOptions.withCrossFade()).into(afterImage!!)
                                    afterCameraIcon!!.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Wraps one task in the list the update endpoint takes. For example, taskId 42 and "Done" give
     * {"taskContextList":[{"id":42,"remarks":"Done","preRequest":false}]}. If a JSONException is
     * thrown, whatever was added so far is returned.
     */
    private fun addRemarks(taskId: Long, remarks: String): JSONObject {
        val jsonObject = JSONObject()
        val taskArray = JSONArray()
        val taskObject = JSONObject()
        try {
            taskObject.put("id", taskId)
            taskObject.put("remarks", remarks)
            taskObject.put("preRequest", false)
            taskArray.put(taskObject)
            jsonObject.put("taskContextList", taskArray)
            Log.e("updatetaskobj", jsonObject.toString())

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObject
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the two slot request codes with RESULT_OK are handled. A cancelled pick leaves the
        // slot as it was.
        if ((requestCode == GALLERY_RESULT_CODE_BEFORE || requestCode == GALLERY_RESULT_CODE_AFTER) && resultCode == Activity.RESULT_OK) {
            // 1 and 2 are the same slot codes getAttachments reads from "type", and they are
            // stored in the new Attachment.
            var imageType = 0
            when (requestCode) {
                GALLERY_RESULT_CODE_BEFORE -> {
                    beforeProgress?.show()
                    imageType = 1
                }
                GALLERY_RESULT_CODE_AFTER -> {
                    afterProgress?.show()
                    imageType = 2
                }
            }
            // A null result from the picker skips the rest of the block.
            val attachmentResult = attachmentPickerUtil.getAttachmentResult(data)
            attachmentResult?.let {
                val photoPath = attachmentResult.attachmentFile.absolutePath
                // Chooses the stored thumbnail: "video/mp4" gives a video frame, any
                // "application/" type such as "application/pdf" gives the default file icon, and
                // anything else such as "image/jpeg" gives a reduced bitmap. Any null falls back
                // to the icon, so thumbBitmap!! below always holds.
                val thumbBitmap = when {
                    attachmentResult.contentType == "video/mp4" -> {
                        ThumbnailUtils.createVideoThumbnail(photoPath, MediaStore.Images.Thumbnails.MINI_KIND)
                    }
                    attachmentResult.contentType.contains("application/") -> {
                        val drawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_default_file_icon, null)
                        drawable!!.toBitmap()
                    }
                    else -> {
                        FileDownloadUtil.getReducedBitmap(photoPath)
                    }
                } ?: ResourcesCompat.getDrawable(resources, R.drawable.ic_default_file_icon, null)!!.toBitmap()
                if (imageType == 1) {
                    beforeProgress?.hide()
                    beforeProgress?.hide()
                    // The slot preview is drawn from the local file itself, not from thumbBitmap.
                    Glide
                        .with(this)
                        .load(File(photoPath))
                        .apply(
                            RequestOptions()
                                .centerCrop()
                        )
                        .transition(DrawableTransitionOptions.withCrossFade()).into(beforeImage!!)
                    beforeCameraIcon!!.visibility = View.GONE

                    // Built with file and fileName, the form the upload in
                    // executeUpdateTaskAttachment requires.
                    beforeImageAttachment = Attachment(
                        thumbBitmap!!,
                        attachmentResult.fileName!!,
                        1,
                        attachmentResult.attachmentFile.absolutePath,
                        attachmentResult.attachmentFile,
                        attachmentResult.contentType
                    )

                    // Points viewAttachment at the local file instead of the server copy.
                    beforeImagePath = photoPath
                    // Marks this slot for upload on confirm.
                    hasBeforeImage = true
                } else {
                    afterProgress?.hide()
                    Glide
                        .with(this)
                        .load(File(photoPath))
                        .apply(
                            RequestOptions()
                                .centerCrop()
                        )
                        .transition(DrawableTransitionOptions.withCrossFade()).into(afterImage!!)
                    afterCameraIcon!!.visibility = View.GONE

                    afterImageAttachment = Attachment(
                        thumbBitmap!!,
                        attachmentResult.fileName!!,
                        2,
                        attachmentResult.attachmentFile.absolutePath,
                        attachmentResult.attachmentFile,
                        attachmentResult.contentType
                    )

                    afterImagePath = photoPath
                    hasAfterImage = true
                }
            }
        }
    }

    /**
     * Wraps the single path in a one-item list under "vList" so ImageViewActivity shows just this
     * file.
     */
    fun openLocalFile(filePath: String) {
        val filePathList: ArrayList<ImageSliderObject?> = ArrayList<ImageSliderObject?>()
        filePathList.add(ImageSliderObject(filePath, 0))
        val intent = Intent(this, ImageViewActivity::class.java)
        intent.putParcelableArrayListExtra("vList", filePathList)
        startActivity(intent)
    }

    /**
     * Copies attachmentCount into the task and returns it under ARG_TASK with RESULT_CODE. A null
     * task returns an intent without the extra.
     */
    private fun closeScreen(task: Tasks?) {
        val returnIntent = Intent()
        if (task != null) {
            task.noOfAttachments = attachmentCount
            returnIntent.putExtra(ARG_TASK, task)
        }
        setResult(RESULT_CODE, returnIntent)
        finish()

    }
}
