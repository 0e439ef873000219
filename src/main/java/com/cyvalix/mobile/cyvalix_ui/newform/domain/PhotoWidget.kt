/*
 * Lets a form field hold a photo. A click checks camera permission and opens an image chooser. The
 * chosen or captured file is uploaded through AttachmentViewModel while an attachment built from
 * its file name is shown at once. The upload result arrives through the observed uploadedFile
 * LiveData, filtered by widgetId, and replaces that entry. field.formField.value holds the
 * serialized list, which getData and getFormRulesData parse back into attachments before writing a
 * file id.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.domain

import android.Manifest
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
import com.cyvalix.mobile.cyvalix_ui.newform.ui.views.PhotoView
import com.cyvalix.mobile.cyvalix_ui.util.FormAttachmentUtil
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.components.ActivityComponent
import org.json.JSONObject
import java.io.File

class PhotoWidget(
    private val context: FragmentActivity,
    private val field: FormFieldWidget,
    private val isRuleField: Boolean,
    private val observer: LifeCycleResultObserver,
) : BaseFieldWidget(context, field, isRuleField, observer), ActivityResultInterface, PermissionListener {
    override val view = PhotoView(this, context)

    /**
     * This is a getter, so the entry point is queried on every access rather than kept in a field.
     */
    override val viewModel: AttachmentViewModel
        get() = EntryPointAccessors.fromActivity(context, AttachmentEntryPoint::class.java).attachmentVM()

    /**
     * Copy of the attachments currently displayed; updateUI replaces it wholesale.
     */
    private var attachments = mutableListOf<FormAttachment>()

    init {
        setObservers()
    }

    override fun initialize() {
        val value = checkIsAttachment(field.formField.value)
        if (value.isNotEmpty()) {
            updateUI(value)
        }
        super.initialize()
    }

    private fun setObservers() {
        // Events carrying another widgetId are ignored. A match replaces the list with the
        // uploaded attachment and stores its serialized value.
        viewModel.uploadedFile.observe(context) {
            if (it.widgetId == widgetId) {
                attachments.clear()
                attachments.add(it.attachment)
                updateValue(getAttachmentsValue(attachments))
                updateUI(attachments)
            }
        }
    }

    /**
     * A value that parses to no attachments clears the model and view and always propagates; a
     * non-empty list propagates only if the raw string changed.
     */
    override fun updateValue(value: String?) {
        val attachmentList = checkIsAttachment(value)
        if (attachmentList.isNullOrEmpty()) {
            field.formField.value = ""
            updateUI(emptyList())
            super.updateValue(value)
        } else if (attachmentList.isNotEmpty() && field.formField.value != value) {
            field.formField.value = value
            updateUI(attachmentList)
            super.updateValue(value)
        }
    }

    private fun updateUI(data: List<FormAttachment>) {
        attachments = data.toMutableList()
        view.updateAdapter(attachments)
    }

    /**
     * Registers this widget as permission listener before the check. When checkPermission returns
     * true, the chooser opens at once; otherwise opening waits for onRequestPermission.
     */
    override fun onClick() {
        super.onClick()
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
        // Sets this widget as the result listener before launching, so the chooser's result comes
        // back to onActivityResult.
        observer.setListener(this)
        val mimeTypes = arrayOf("image/*")
        observer.startActivity(showFileChooser(mimeTypes))
    }

    override fun onActivityResult(data: Intent?, resultCode: Int) {
        if (resultCode == FragmentActivity.RESULT_OK) {
            // With no content URI and a zero-length file at currentPhotoPath (File.length() is
            // also 0 when the file is missing), nothing was picked or captured, so the empty file
            // is removed.
            if (data?.data == null && File(currentPhotoPath).length() <= 0) {
                removeEmptyFile()
            } else {
                val result = FormAttachmentUtil().getAttachmentResultForm(data, currentPhotoPath)
                // The upload starts, and the UI shows an attachment built from the file name
                // alone; the uploadedFile observer later swaps in the uploaded attachment.
                if (!result.fileName.isNullOrEmpty()) {
                    viewModel.uploadFile(widgetId, result, result.fileName)
                    val attachment = FormAttachment(result.fileName)
                    attachments.clear()
                    attachments.add(attachment)
                    updateUI(attachments)
                    updateValue(getAttachmentsValue(attachments))
                }
            }
        } else {
            removeEmptyFile()
        }
    }

    /**
     * Writes the first attachment's fileId under the field name plus "Id". A fileId of 0 or less
     * shows the wait_for_upload toast and returns a new empty object, just as a missing required
     * photo does after showing its error.
     */
    override fun getData(data: JSONObject): JSONObject {
        val value = checkIsAttachment(field.formField.value)
        val name = field.formField.name + "Id"
        if (value.isEmpty()) {
            if (field.formField.required == true) {
                view.showError()
                return JSONObject()
            } else {
                data.putOpt(name, JSONObject.NULL)
            }
        } else {
            if (value[0].fileId <= 0) {
                Toast.makeText(context, context.resources.getString(R.string.wait_for_upload, field.formField.displayName), Toast.LENGTH_SHORT).show()
                return JSONObject()
            } else {
                data.putOpt(name, value[0].fileId)
            }
        }
        return data
    }

    /**
     * Rules data is written only when every parsed attachment has a positive fileId; otherwise the
     * field is left out without any message.
     */
    override fun getFormRulesData(data: JSONObject): JSONObject {
        val value = checkIsAttachment(field.formField.value)
        val name = field.formField.name + "Id"
        if (value.isNotEmpty()) {
            if (value.all { it.fileId > 0 }) {
                data.putOpt(name, value[0].fileId)
            }
        }
        return data
    }

    override fun updateSiteId(value: String?, type: Constants.FormRuleEvents) {
    }

    /**
     * Hilt entry point on the activity component, used by the viewModel getter to obtain
     * AttachmentViewModel from the activity.
     */
    @EntryPoint
    @InstallIn(ActivityComponent::class)
    interface AttachmentEntryPoint {
        fun attachmentVM(): AttachmentViewModel
    }
}
