/*
 * Backs a form field that holds a list of uploaded files. Tapping the field checks camera
 * permission through the shared observer, then opens a chooser for image, video and application
 * files. A chosen file is added to the list as an entry holding only its name and is sent to
 * AttachmentViewModel for upload. When the uploaded attachment comes back on the uploadedFile
 * stream observed from init, it replaces that entry. The list is kept in field.formField.value as
 * a string, and updateValue parses it back through checkIsAttachment to refresh the adapter.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.domain

import android.app.Activity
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
import com.cyvalix.mobile.cyvalix_ui.newform.ui.views.AttachmentView
import com.cyvalix.mobile.cyvalix_ui.util.FormAttachmentUtil
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.components.ActivityComponent
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

class AttachmentWidget(
    private val context: FragmentActivity,
    private val field: FormFieldWidget,
    private val isRuleField: Boolean,
    private val observer: LifeCycleResultObserver
) : BaseFieldWidget(context, field, isRuleField,observer), ActivityResultInterface, PermissionListener {

    private var moduleName: String
    /**
     * Working copy of the entries shown in the adapter; updateUI replaces it with a fresh mutable
     * copy each time it runs.
     */
    private var attachments: MutableList<FormAttachment>
    private val _view: AttachmentView = AttachmentView(this, context)
    override val view: AttachmentView
        get() = _view
    override val viewModel: AttachmentViewModel
        get() = EntryPointAccessors.fromActivity(
            context,
            AttachmentEntryPoint::class.java
        ).attachmentVM()

    init {
        moduleName = getModuleName()
        attachments = mutableListOf()
        setObservers()
    }

    override fun initialize() {
        super.initialize()
    }

    private fun setObservers() {
        viewModel.uploadedFile.observe(context) {
            if (it.widgetId == widgetId) {
                // Replace the pending placeholder of the same file with the uploaded attachment
                attachments.firstOrNull{att -> att.fileName == it.fileName}?.let { att -> attachments.remove(att) }
                attachments.add(it.attachment)
                updateValue(getAttachmentsValue(attachments))
                // Refreshes the adapter from the in-memory list even when updateValue skipped its
                // update because the stored value was unchanged.
                updateUI(attachments)
            }
        }
    }

    // Resolves the attachment module from the form config, the form field and finally the field's lookup module
    private fun getModuleName(): String {
        var moduleName = "ticketattachments"
        if (field.formField.config != null) {
            if (field.formField.config?.isFiltersEnabled == true) {
                moduleName = field.formField.config?.lookupModuleName
                    ?: field.formField.config?.filterValue?.let { Constants.CHILD_LOOKUP_MODULE_NAME.getModuleName(it) }
                            ?: "ticketattachments"
            }
        }
        // Unlike the config step, a lookupModuleName on the form field replaces the name whenever
        // it is present, and a name on the field's own lookup module then overrides both.
        field.formField.lookupModuleName?.let {
            moduleName = field.formField.lookupModuleName ?: moduleName
        }
        field.formField.field?.lookupModule?.name?.let {
            moduleName = field.formField.field?.lookupModule?.name ?: moduleName
        }
        return moduleName
    }

    override fun updateValue(value: String?) {
        val list = checkIsAttachment(value)
        // An empty parse always clears the field, re-renders an empty list and notifies the base
        // class, even when the value was already empty; a non-empty list is applied only when the
        // value text changed.
        if (list.isNullOrEmpty()) {
            field.formField.value = ""
            updateUI(emptyList())
            super.updateValue(value)
        } else if (list.isNotEmpty() && field.formField.value != value) {
            field.formField.value = value
            updateUI(list)
            super.updateValue(value)
        }
    }

    private fun updateUI(data: List<FormAttachment>) {
        // Copying matters because callers may pass emptyList(), which is read-only, while
        // onActivityResult and the upload observer add to attachments later.
        attachments = data.toMutableList()
        view.updateAdapter(attachments)
    }

    override fun onClick() {
        super.onClick()
        // The child listener is registered before the check so that a permission answer reaches
        // onRequestPermission; the chooser opens at once only when checkPermission reports the
        // permission granted.
        observer.setChildPermissionListener(this)
        if (observer.checkPermission(widgetId,android.Manifest.permission.CAMERA))
            getContent()
    }

    override fun onRequestPermission(hasPermission: Boolean) {
        if (hasPermission)
            getContent()
    }

    private fun getContent() {
        observer.setListener(this)
        observer.startActivity(
            showFileChooser(
                arrayOf(
                    "image/*",
                    "video/*",
                    "application/*"
                )
            )
        )
    }

    override fun onActivityResult(data: Intent?, resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            // With no content URI and nothing written at currentPhotoPath (File.length gives 0 for
            // a missing file), the pick is treated as empty; any result other than RESULT_OK is
            // handled the same way.
            if (data?.data == null && File(currentPhotoPath).length() <= 0)
                removeEmptyFile()
            else {
                val formAttachmentResult =
                    FormAttachmentUtil().getAttachmentResultForm(data, currentPhotoPath)
                // A result without a file name is dropped silently. Otherwise the upload starts
                // and a name-only entry is added at once, so the list shows the file while the
                // upload runs; the observer swaps that entry later.
                if (!formAttachmentResult.fileName.isNullOrEmpty()) {
                    viewModel.uploadFile(
                        widgetId,
                        formAttachmentResult,
                        formAttachmentResult.fileName ?: ""
                    )
                    attachments.add(
                        FormAttachment(
                            formAttachmentResult.fileName
                        )
                    )
                    updateValue(getAttachmentsValue(attachments))
                }
            }
        } else {
            removeEmptyFile()
        }
    }
    override fun getData(data: JSONObject): JSONObject {
        val value = checkIsAttachment(field.formField.value)
        if (value.isNotEmpty()) {
            // Any entry without a positive fileId blocks submission: the wait_for_upload toast is
            // shown and an empty object is returned instead of data.
            if (value.all { it.fileId > 0 }) {
                // Each entry becomes an object with fileId and createdTime, so two uploaded files
                // give a two-element array in list order.
                val attJSONArray = JSONArray(value.mapIndexed { _, attachment ->
                    JSONObject().also {
                        it.put("fileId", attachment.fileId)
                        it.put("createdTime", attachment.createdTime)
                    }
                }.toList())
                data.putOpt(moduleName, attJSONArray)
            } else {
                Toast.makeText(
                    context,
                    context.resources.getString(
                        R.string.wait_for_upload,
                        field.formField.displayName
                    ),
                    Toast.LENGTH_SHORT
                ).show()
                return JSONObject()
            }

        } else {
            // With no attachments, a required field shows its error and returns an empty object;
            // an optional one writes an explicit JSON null under moduleName.
            if (field.formField.required == true) {
                view.showError()
                return JSONObject()
            } else
                data.putOpt(moduleName, JSONObject.NULL)
        }
        return data
    }

    override fun getFormRulesData(data: JSONObject): JSONObject {
        val value = checkIsAttachment(field.formField.value)
        if (value.isNotEmpty()) {
            // Rule data gets the array only when every entry has a positive fileId; otherwise data
            // comes back unchanged with no toast.
            if (value.all { it.fileId > 0 }) {
                val attJSONArray = JSONArray(value.mapIndexed { _, attachment ->
                    JSONObject().also {
                        it.put("fileId", attachment.fileId)
                        it.put("createdTime", attachment.createdTime)
                    }
                }.toList())
                data.putOpt(moduleName, attJSONArray)
            }
        }
        return data
    }

    /**
     * Site changes from form rules have no effect on this field.
     */
    override fun updateSiteId(value: String?, type: Constants.FormRuleEvents) {}

    @EntryPoint
    @InstallIn(ActivityComponent::class)
    interface AttachmentEntryPoint {
        fun attachmentVM(): AttachmentViewModel
    }
}
