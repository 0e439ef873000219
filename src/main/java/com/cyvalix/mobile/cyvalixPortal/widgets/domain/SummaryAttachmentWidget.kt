/*
 * Shows the attachments of one record inside a form and lets the user add a new one. Building the
 * widget subscribes to the view model's attachment list and upload status, and only events tagged
 * with this widget's widgetId are handled. initialize shows progress and requests the list.
 * addAttachment goes through a camera permission check and then a file chooser, both routed
 * through the shared result observer. The chosen file comes back in onActivityResult, which sends
 * it to the view model as an OfflineAttachment together with its bytes.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.domain

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.ImageItem
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.OfflineAttachment
import com.cyvalix.mobile.cyvalixPortal.widgets.data.model.WidgetNavigator
import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel.AttachmentWidgetVM
import com.cyvalix.mobile.cyvalixPortal.widgets.ui.views.SummaryAttachmentView
import com.cyvalix.mobile.cyvalixPortal.widgets.usecases.AttachmentVMUseCases
import com.cyvalix.mobile.cyvalix_ui.newform.domain.base.BaseWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.ActivityResultInterface
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.PermissionListener
import com.cyvalix.mobile.cyvalix_ui.util.FormAttachmentUtil
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.components.ActivityComponent
import java.io.ByteArrayInputStream
import java.io.File
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SummaryAttachmentWidget(
    private val context: FragmentActivity,
    private val data: WidgetNavigator,
    private val observer: LifeCycleResultObserver,
    private val isOffline: Boolean
) : BaseWidget(context, data, observer), AttachmentWidgetListener, ActivityResultInterface, PermissionListener {
    private val _view: SummaryAttachmentView = SummaryAttachmentView(this, context, context.baseContext)

    override val view: SummaryAttachmentView
        get() = _view

 /**
  * Looks up the use cases in the activity's Hilt component through the entry point declared at the
  * bottom. Nothing is cached here, so each call repeats the lookup.
  */
 private fun getAttachmentVMUseCases(): AttachmentVMUseCases {
        return EntryPointAccessors.fromActivity(
            context, AttachmentUseCaseEntryPoint::class.java
        ).attachmentVmUseCase()
    }

    /**
     * Every read of viewModel goes back to the use cases, and isOffline decides which view model
     * they return.
     */
    override val viewModel: AttachmentWidgetVM
        get() = getAttachmentVMUseCases().getAttachmentVM(isOffline)

    /**
     * This block runs after _view is initialised because it is declared below it, so observer
     * callbacks can use view safely.
     */
    init {
        attachObservers()
    }

    private fun attachObservers() {
        context.lifecycleScope.launch {
            // The same LiveData can carry results for other widgets, which is why each event is
            // compared with this widget's widgetId first.
            viewModel.attachmentsData.observe(context) { attachmentDataWrapper ->
                if (attachmentDataWrapper.widgetId == widgetId) {
                    if (attachmentDataWrapper.data is ResponseWrapper.Success) {
                        val files: ArrayList<ImageItem> = ArrayList()
                        for (data: OfflineAttachment in attachmentDataWrapper.data.body) {
                            // originalUrl fills both the first and the third ImageItem argument,
                            // and the fourth is always 0.
                            files.add(ImageItem(data.originalUrl, data.contentType, data.originalUrl, 0, data.fileName))
                        }
                        view.updateAttachments(files)
                    } else if (attachmentDataWrapper.data is ResponseWrapper.Error) {
                        // On an error only the spinner is hidden and the current list stays as it
                        // is. Any other ResponseWrapper state is ignored.
                        view.hideProgress()
                    }
                }
            }
        }

        context.lifecycleScope.launch {
            // Only a successful upload for this widget shows a toast. Failed uploads produce no
            // message in this block.
            viewModel.addAttachmentStatus.collectLatest { addAttachmentData ->
                if (addAttachmentData.widgetId == widgetId && addAttachmentData.isSuccess) {
                    Toast.makeText(context, context.resources.getString(R.string.done_upload), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun initialize() {
        view.showProgress()
        viewModel.getAttachments(
            widgetId,
            AppConstants.AttachmentsName.getAttachmentModuleName(data.moduleName),
            data.moduleName,
            data.id,
            AppConstants.WidgetType.ATTACHMENT_WIDGET
        )
    }

    override fun addAttachment() {
        observer.setChildPermissionListener(this)
        // The listener is registered before the check so the permission answer reaches
        // onRequestPermission. If permission is already granted, the chooser opens right away.
        if (observer.checkPermission(widgetId, Manifest.permission.CAMERA)) {
            getContent()
        }
    }

    /**
     * Opens a file chooser for images, videos and application files.
     */
    private fun getContent() {
        // The listener has to be set before startActivity, otherwise the chooser result would not
        // be delivered to onActivityResult here.
        observer.setListener(this)
        val mimeTypes =
            arrayOf("image/*", "video/*", "application/*")
        observer.startActivity(showFileChooser(mimeTypes))
    }

    override fun onActivityResult(data: Intent?, resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            // Continues if the chooser returned a URI or the photo file has content. A file that
            // does not exist reports a length of 0.
            if (data?.data != null || File(currentPhotoPath).length() > 0) {
                val attachmentData = FormAttachmentUtil().getAttachmentResultForm(data, currentPhotoPath)
                // A result without a file name is dropped silently, and removeEmptyFile is not
                // called in that case.
                if (!attachmentData.fileName.isNullOrEmpty()) {
                    view.showProgress()
                    // The whole file is read into memory for the stream. currentTimeMillis is
                    // called twice, so the two timestamps can differ slightly.
                    viewModel.addAttachment(
                       widgetId,
                        OfflineAttachment().with(
                            AppConstants.AttachmentsName.getAttachmentModuleName(this.data.moduleName), this.data.moduleName,
                            this.data.id, attachmentData.fileName!!, System.currentTimeMillis(), "", "",
                            attachmentData.attachmentFile.absolutePath, AppConstants.WidgetType.ATTACHMENT_WIDGET.value, -1,
                            attachmentData.contentType, System.currentTimeMillis()
                        ),
                        ByteArrayInputStream(attachmentData.attachmentFile.readBytes())
                    )
                }
            } else
                removeEmptyFile()
        } else
            removeEmptyFile()
    }

    /**
     * Called once the permission prompt is answered. A denial does nothing.
     */
    override fun onRequestPermission(hasPermission: Boolean) {

        // Check permissions
        if (hasPermission) {
            getContent()
        }
    }

    /**
     * Lets this widget, which is not injected itself, fetch AttachmentVMUseCases from the
     * activity-scoped Hilt component.
     */
    @EntryPoint
    @InstallIn(ActivityComponent::class)
    interface AttachmentUseCaseEntryPoint {
        fun attachmentVmUseCase(): AttachmentVMUseCases
    }

}
