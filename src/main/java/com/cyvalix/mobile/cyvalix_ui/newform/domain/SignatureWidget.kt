/*
 * Lets the user draw a signature in a separate activity, uploads the resulting image and keeps it
 * as the field's single attachment. onClick registers this widget with the result observer and
 * starts SignatureActivity. onActivityResult hands the returned file to the view model and at once
 * stores a placeholder attachment that has only a name. The uploadedFile observer, registered at
 * construction, later replaces the placeholder with the server's attachment for the matching
 * widgetId. getData sends the first attachment's fileId and refuses to submit until that id is
 * positive.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.domain

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.model.FormAttachment
import com.cyvalix.mobile.cyvalixCore.util.FileDownloadUtil
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.activities.SignatureActivity
import com.cyvalix.mobile.cyvalix_ui.newform.data.model.FormFieldWidget
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.AttachmentViewModel
import com.cyvalix.mobile.cyvalix_ui.newform.domain.base.BaseFieldWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.ActivityResultInterface
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver
import com.cyvalix.mobile.cyvalix_ui.newform.ui.views.SignatureView
import com.cyvalix.mobile.cyvalix_ui.util.FormAttachmentResult
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.components.ActivityComponent
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SignatureWidget(
    private val context: FragmentActivity,
    private val field: FormFieldWidget,
    private val isRuleField: Boolean,
    private val observer: LifeCycleResultObserver
) : BaseFieldWidget(
    context,
    field,
    isRuleField,
    observer
),
    ActivityResultInterface {

    override val view = SignatureView(
        uiEventListener = this,
        context = context
    )

    /**
     * Hilt entry point through which this widget, which is not injected itself, obtains
     * AttachmentViewModel from the activity component.
     */
    @EntryPoint
    @InstallIn(ActivityComponent::class)
    interface AttachmentEntryPoint {
        fun attachmentVM(): AttachmentViewModel
    }

    /**
     * The getter has no backing field, so every access goes through the entry point again.
     */
    override val viewModel: AttachmentViewModel
        get() {
            val hiltEntryPoint = EntryPointAccessors.fromActivity(context, AttachmentEntryPoint::class.java)
            return hiltEntryPoint.attachmentVM()
        }

    // List of attachments
    private var attachments = mutableListOf<FormAttachment>()

    init {
        // Registering in init starts the observation as soon as the widget is constructed, tied to
        // the activity's lifecycle.
        setObservers()
    }

    override fun initialize() {
        // A value that already came from the server is converted to attachments, and an empty
        // result leaves the view unchanged.
        val processedData = checkIsAttachment(field.formField.value)
        if (processedData.isNotEmpty()) {
            updateUI(processedData)
        }
        super.initialize()
    }

    /* ViewModel data observers */
    private fun setObservers() {
        // Update attachments on file upload to server
        viewModel.uploadedFile.observe(context) {
            // Matching on widgetId keeps upload results for other widgets from changing this one.
            if (it.widgetId == widgetId) {
                // A signature field holds one attachment, so the list is cleared before the
                // uploaded one is added.
                attachments.clear()
                attachments.add(it.attachment)
                // updateValue refreshes the view only when the value text changes. The explicit
                // updateUI below still puts the uploaded attachment, with its fileId, into the
                // list if the text is unchanged.
                updateValue(getAttachmentsValue(attachments))
                updateUI(attachments)
            }
        }
    }

    /* Updates field data stored in model */
    override fun updateValue(value: String?) {
        val processedData = checkIsAttachment(value = value)
        when {
            // An empty or unreadable value clears the field, the list and the view, and notifies
            // the base class every time, even if the field was already empty.
            processedData.isEmpty() -> {
                field.formField.apply { this.value = "" }
                updateUI(listOf())
                super.updateValue(value)
            }

            // Only a changed value is written to the model.
            field.formField.value != value -> {
                field.formField.apply { this.value = value }
                updateUI(processedData)
                super.updateValue(value)
            }
        }
    }

    /* UI state modifier on updated field data */
    private fun updateUI(data: List<FormAttachment>) {
        // Copying into a new list means the later clear and add on attachments do not change the
        // caller's list.
        attachments = data.toMutableList()
        view.updateAdapter(attachments)
    }

    /* Click event listener */
    override fun onClick() {
        val intent = Intent(context, SignatureActivity::class.java)
        // The listener is set before launching, so the result is delivered back to this widget.
        observer.setListener(this)
        observer.startActivity(intent)
    }

    /* After successful signature creation from SignatureActivity */
    override fun onActivityResult(data: Intent?, resultCode: Int) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            val extras = data.extras
            // Both extras are required, and a result missing either is ignored without any
            // message.
            if (extras?.getString("bitMapPath") != null && extras.getString("contentType") != null) {
                val bitMapPath = extras.getString("bitMapPath")!!
                val contentType = extras.getString("contentType")!!
                val simpleDateFormat = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault()).format(Date())
                // The file gets a .jpg name whatever contentType the activity returned.
                val fileName = "Signature_$simpleDateFormat.jpg"
                val bitmap = FileDownloadUtil.getReducedBitmap(bitMapPath)
                val result = FormAttachmentResult(
                    contentType = contentType,
                    name = fileName,
                    data = File(bitMapPath),
                    iconBitmap = bitmap
                )
                // The placeholder below is built from the name only. The server's attachment
                // replaces it through the uploadedFile observer.
                viewModel.uploadFile(widgetId, result, fileName)
                val attachment = FormAttachment(fileName)
                attachments.clear()
                attachments.add(attachment)
                // Storing the placeholder at once shows the signature and fills the field. getData
                // still blocks submission until the fileId is positive.
                updateValue(getAttachmentsValue(attachments))
            }
        }
    }

    /* Append field payload to existing data */
    @Throws(JSONException::class)
    override fun getData(data: JSONObject): JSONObject {
        val processedData = checkIsAttachment(value = field.formField.value)
        // The payload key is the field name with "Id" appended, so a field named "sign" becomes
        // "signId".
        val key = field.formField.name + "Id"
        when {
            processedData.isEmpty() -> {
                if (field.formField.required == true) {
                    view.showError()
                    return JSONObject()
                }
                // An optional empty field is sent as an explicit JSON null.
                data.putOpt(key, JSONObject.NULL)
            }

            else -> {
                // Only the first attachment's id is sent. An id of zero or less means no uploaded
                // attachment has arrived, so a toast names the field and an empty object is
                // returned, as for a missing required value.
                if (processedData[0].fileId > 0) {
                    data.putOpt(key, processedData[0].fileId)
                } else {
                    Toast.makeText(context, context.resources.getString(R.string.wait_for_upload, field.formField.displayName), Toast.LENGTH_SHORT).show()
                    return JSONObject()
                }
            }
        }
        return data
    }

    override fun updateSiteId(value: String?, type: Constants.FormRuleEvents) {
        // do nothing
    }

    /* Append field payload to existing data */
    @Throws(JSONException::class)
    override fun getFormRulesData(data: JSONObject): JSONObject {
        val processedData = checkIsAttachment(value = field.formField.value)
        val key = field.formField.name + "Id"
        if (processedData.isNotEmpty()) {
            // The id is added only when every attachment has a positive id. Otherwise the key is
            // left out, with no error or toast.
            if (processedData.all { it.fileId > 0 }) {
                data.putOpt(key, processedData[0].fileId)
            }
        }
        return data
    }
}
