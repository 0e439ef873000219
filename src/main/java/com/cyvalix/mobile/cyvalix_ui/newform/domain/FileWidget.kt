/*
 * Lets the user attach one file to a form field and tracks its upload. A click checks camera
 * permission through the LifeCycleResultObserver and then opens a chooser for image, video and
 * application types. The picked result becomes a FormAttachment, which is handed to
 * AttachmentViewModel for upload and shown in FileView. When uploadedFile emits for this widgetId,
 * the local list is replaced with the uploaded attachment. getData succeeds only once the stored
 * attachment carries a positive fileId.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.domain

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.model.FormAttachment
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.newform.data.model.FormFieldWidget
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.AttachmentViewModel
import com.cyvalix.mobile.cyvalix_ui.newform.domain.base.BaseFieldWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.ActivityResultInterface
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.PermissionListener
import com.cyvalix.mobile.cyvalix_ui.newform.ui.views.FileView
import com.cyvalix.mobile.cyvalix_ui.util.FormAttachmentUtil
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.components.ActivityComponent
import org.json.JSONException
import org.json.JSONObject
import java.io.File

class FileWidget(
    private val context: FragmentActivity,
    private val field: FormFieldWidget,
    private val isRuleField: Boolean,
    private val observer: LifeCycleResultObserver
) : BaseFieldWidget(context, field, isRuleField, observer), ActivityResultInterface, PermissionListener {

    override val view: FileView = FileView(this, context)

    /**
     * This is a getter, so the entry point is looked up on every access rather than once.
     */
    override val viewModel: AttachmentViewModel
        get() = EntryPointAccessors.fromActivity(context, AttachmentEntryPoint::class.java).attachmentVM()

    private var attachments: MutableList<FormAttachment> = ArrayList()

    /**
     * This block must stay below the attachments initializer. Initializers run in source order,
     * and observe can deliver a value at once, which would otherwise touch an unassigned list.
     */
    init {
        setObservers()
    }

    override fun initialize() {
        val list = checkIsAttachment(field.formField.value)
        if (list.isNotEmpty()) {
            updateUI(data = list)
        }
        super.initialize()
    }

    private fun setObservers() {
        viewModel.uploadedFile.observe(context) {
            // Results tagged with another widgetId are ignored. A match replaces the list with the
            // uploaded attachment, and updateValue then stores it and reports it.
            if (it.widgetId == widgetId) {
                attachments.clear()
                attachments.add(it.attachment)
                updateValue(getAttachmentsValue(attachments))
                updateUI(data = attachments)
            }
        }
    }

    override fun updateValue(value: String?) {
        val list = checkIsAttachment(value)
        // An empty parse result clears both the stored value and the view; a non-empty value equal
        // to the stored one changes nothing.
        if (list.isNullOrEmpty()) {
            field.formField.value = ""
            updateUI(data = emptyList())
            super.updateValue(value)
        } else if (list.isNotEmpty() && field.formField.value != value) {
            field.formField.value = value
            updateUI(data = list)
            super.updateValue(value)
        }
    }

    private fun updateUI(data: List<FormAttachment>) {
        attachments = data.toMutableList()

        view.updateAdapter(list = attachments)
    }

    override fun onClick() {
        super.onClick()
        // The listener is registered before the check so that a later permission answer reaches
        // onRequestPermission; if permission is already granted, the chooser opens at once.
        observer.setChildPermissionListener(this)
        if (observer.checkPermission(widgetId, Manifest.permission.CAMERA)) {
            getContent()
        }
    }

    override fun onRequestPermission(hasPermission: Boolean) {
        if (hasPermission) {
            getContent()
        }
    }

    private fun getContent() {
        // This is set before launching so that the activity result is routed back to
        // onActivityResult.
        observer.setListener(this)
        val mimeTypes = arrayOf(
            "image/*",
            "video/*",
            "application/*"
        )
        val intent = showFileChooser(mimeTypes)
        observer.startActivity(intent = intent)
    }

    override fun onActivityResult(data: Intent?, resultCode: Int) {
        if (resultCode == RESULT_OK) {
            val uri = data?.data
            // A result counts if it carries a content uri or if the file at currentPhotoPath is
            // non-empty; anything else, including a cancelled chooser, goes to removeEmptyFile.
            if (uri != null || File(currentPhotoPath).length() > 0) {
                val form = FormAttachmentUtil().getAttachmentResultForm(data, currentPhotoPath)

                val fileName = form.fileName
                if (!fileName.isNullOrEmpty()) {
                    // The upload starts while an attachment built from the file name alone is
                    // stored right away.
                    viewModel.uploadFile(widgetId, form, form.fileName)
                    val attachment = FormAttachment(fileName = form.fileName)
                    attachments.clear()
                    attachments.add(attachment)
                    updateValue(value = getAttachmentsValue(attachments))
                }
            } else {
                removeEmptyFile()
            }
        } else {
            removeEmptyFile()
        }
    }

    @Throws(JSONException::class)
    override fun getData(data: JSONObject): JSONObject {
        val list = checkIsAttachment(field.formField.value)
        val key = field.formField.name + "Id"

        if (list.isEmpty()) {
            if (field.formField.required == true) {
                view.showError()
                return JSONObject()
            } else {
                data.putOpt(key, JSONObject.NULL)
            }
        } else if (list[0].fileId > 0) {
            data.putOpt(key, list[0].fileId)
        } else {
            Toast.makeText(
                context,
                context.resources.getString(R.string.wait_for_upload, field.formField.displayName),
                Toast.LENGTH_SHORT
            ).show()
            return JSONObject()
        }

        return data
    }

    @Throws(JSONException::class)
    override fun getFormRulesData(data: JSONObject): JSONObject {
        val list = checkIsAttachment(field.formField.value)
        val key = field.formField.name + "Id"
        if (list.isNotEmpty()) {
            // Every attachment needs a positive fileId, yet only the first one's id is written; a
            // single missing id leaves data untouched.
            var hasFileId = true
            for (file in list) {
                if (file.fileId <= 0) {
                    hasFileId = false
                    break
                }
            }
            if (hasFileId) {
                data.putOpt(key, list[0].fileId)
            }
        }
        return data
    }

    override fun updateSiteId(value: String?, type: Constants.FormRuleEvents) {}

    /**
     * Hilt entry point on the activity component, so that this class, which is not injected, can
     * fetch AttachmentViewModel from the hosting activity.
     */
    @EntryPoint
    @InstallIn(ActivityComponent::class)
    interface AttachmentEntryPoint {
        fun attachmentVM(): AttachmentViewModel
    }
}
