/*
 * A task row widget that loads one task item, shows its subject, resource, status and before/after
 * photos, and turns user actions into view-model calls. Once initialize runs, a successful summary
 * sets the record lock and every summary emission asks for the task item. The task-item observer
 * then sets currentTaskType and the open or closed view state. Results arrive through LiveData and
 * flows that all rows share, so each handler first checks widgetId or parentWidgetId. For photos,
 * addAttachment records which slot is wanted before the permission check and picker, so
 * onActivityResult can tag the picked file with that slot.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.domain.base

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.helper.OrgPreferenceHelper
import com.cyvalix.mobile.cyvalixCore.model.Attachment
import com.cyvalix.mobile.cyvalixCore.util.getStringSubData
import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.OfflineAttachment
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.TaskItem
import com.cyvalix.mobile.cyvalixPortal.widgets.data.model.WidgetNavigator
import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel.TaskStatusType
import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel.TaskStatusUpdate
import com.cyvalix.mobile.cyvalixPortal.widgets.ui.views.base.BaseTaskItemView
import com.cyvalix.mobile.cyvalixPortal.widgets.ui.views.base.TaskItemListener
import com.cyvalix.mobile.cyvalixPortal.woTasks.data.model.TaskItemNavigator
import com.cyvalix.mobile.cyvalix_ui.customActionSheet.ActionBottomSheet
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.ActivityResultInterface
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.PermissionListener
import com.cyvalix.mobile.cyvalix_ui.util.FormAttachmentUtil
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.io.ByteArrayInputStream
import java.io.File

/**
 * Subclasses supply baseTaskView. The parent gets a WidgetNavigator built from the task's module
 * name and id. The three interfaces let the row view, the permission flow and the activity-result
 * registry call back into this object.
 */
abstract class BaseTaskItemWidget(
    private val context: FragmentActivity,
    val data: TaskItemNavigator,
    private val observer: LifeCycleResultObserver,
    private val isOffline: Boolean,
) :
    BaseTaskSummaryWidget(
        context,
        WidgetNavigator(data.moduleName, data.id),
        observer,
        isOffline,
    ),
    TaskItemListener, ActivityResultInterface, PermissionListener {
    /**
     * Stays ALL_TASKS until a task item with an OPEN or CLOSED status arrives; while it does,
     * updateTaskStatus has no status to switch to.
     */
    protected var currentTaskType: AppConstants.TaskTypes =
        AppConstants.TaskTypes.ALL_TASKS

    /**
     * A null here means no BEFORE photo has been loaded, so tapping that slot adds one instead of
     * viewing it.
     */
    private var beforeAttachment: Attachment? = null
    private var afterAttachment: Attachment? = null
    /**
     * Holds the slot the current picker is for, so the result can be tagged BEFORE or AFTER once
     * it returns.
     */
    private var attachmentReqCode: AppConstants.TaskAttachmentType =
        AppConstants.TaskAttachmentType.BEFORE

    private val orgPreferenceHelper: OrgPreferenceHelper = OrgPreferenceHelper(context)
    /**
     * An empty TaskItem until the first successful load; remarks, input and attachment checks read
     * its defaults before then.
     */
    protected var taskItem: TaskItem = TaskItem()

    private fun attachObservers() {
        parentViewModel.summaryData.observe(context) {
            if (it is ResponseWrapper.Success) {
                val summaryBody = it.body

                // The body is parsed as JSON. Only the exact string "true" under
                // moduleState.recordLocked locks the record: "True", a missing key or a null
                // result from toBooleanStrictOrNull all give false.
                val jsonObject = JsonParser.parseString(summaryBody)
                viewModel.setIsRecordLocked(
                    jsonObject.getStringSubData(
                        "moduleState",
                        "recordLocked",
                    ).toBooleanStrictOrNull() == true,
                )
            }
            // Runs on every summary emission, success or not, so the task item is requested again
            // each time the summary changes.
            viewModel.getTaskItem(widgetId, data.taskId)
        }

        viewModel.taskItem.observe(context) { data ->
            if (data.widgetId == widgetId &&
                data.data is ResponseWrapper.Success
            ) {
                // A row can only take the success result tagged with its own widgetId, because the
                // taskItem LiveData is shared by every row.
                taskItem = data.data.body as TaskItem

                baseTaskView.setTaskSubject(taskItem.subject)
                baseTaskView.setTaskResource(taskItem.resource)

                // statusNew is compared with the type strings. Any other value leaves the view
                // state as it is and sets ALL_TASKS.
                currentTaskType = when (taskItem.statusNew) {
                    AppConstants.TaskTypes.OPEN.type -> {
                        setupOpenStatus()
                        AppConstants.TaskTypes.OPEN
                    }

                    AppConstants.TaskTypes.CLOSED.type -> {
                        setupClosedStatus()
                        AppConstants.TaskTypes.CLOSED
                    }

                    else ->
                        AppConstants.TaskTypes.ALL_TASKS
                }
            }
        }

        // Dispatched, not immediate: the replayed selection arrives once the subclass has built the row's view.
        context.lifecycleScope.launch(Dispatchers.Main) {
            viewModel.selectedTaskType.collectLatest {
                observeTaskTypeSelection(
                    this@BaseTaskItemWidget,
                    it,
                )
            }
        }

        // Uses the scope's default main dispatcher. The handler drops updates meant for other
        // rows.
        context.lifecycleScope.launch {
            viewModel.taskStatusUpdate.collectLatest {
                observeStatusUpdate(
                    this@BaseTaskItemWidget,
                    it,
                )
            }
        }

        // One attachment stream serves all rows and both slots; the widgetId check keeps this
        // row's photos in this row.
        viewModel.taskAttachment.observe(context) {
            if (it.widgetId == widgetId) {
                when (it.type) {
                    AppConstants.TaskAttachmentType.BEFORE -> {
                        beforeAttachment = it.attachment
                        baseTaskView.setBeforeImage(it.attachmentBitmap)
                    }

                    AppConstants.TaskAttachmentType.AFTER -> {
                        afterAttachment = it.attachment
                        baseTaskView.setAfterImage(it.attachmentBitmap)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Shows the row only under the type picked in its own status widget; ALL_TASKS shows every
     * row.
     */
    private fun observeTaskTypeSelection(widget: BaseTaskItemWidget, selected: TaskStatusType) {
        if (selected.widgetId != widget.data.parentWidgetId) return
        // For example, if the parent picks OPEN, a CLOSED row is hidden and an OPEN row stays
        // visible.
        val shown = selected.type == AppConstants.TaskTypes.ALL_TASKS || selected.type == widget.currentTaskType
        // GONE also frees the row's layout space, so the list closes up around hidden rows.
        widget.view.visibility = if (shown) View.VISIBLE else View.GONE
    }

    /**
     * Ends this row's status progress and, on success, moves the row to the new status.
     */
    private fun observeStatusUpdate(widget: BaseTaskItemWidget, update: TaskStatusUpdate) {
        if (update.widgetId != widget.widgetId) return
        // Hidden even when the update fails, which ends the progress started in updateTaskStatus.
        widget.baseTaskView.hideStatusProgress()
        if (update.isSuccess) {
            // On failure currentTaskType stays as it was, so the row keeps its old state and the
            // next tap tries the same change again.
            widget.currentTaskType = update.type
            when (update.type) {
                AppConstants.TaskTypes.OPEN -> widget.setupOpenStatus()
                AppConstants.TaskTypes.CLOSED -> widget.setupClosedStatus()
                else -> {}
            }
        }
    }

    /**
     * Attaches the observers once the widget, its subclass's view included, is built: a LiveData
     * that already holds a value calls its observer at once.
     */
    override fun initialize() {
        attachObservers()
    }

    /**
     * Switches OPEN to CLOSED and CLOSED to OPEN. The lock check comes first. The attachment rule
     * applies only when an open task is being closed. With attachmentRequired set and
     * noOfAttachments 0, an OPEN task shows a toast, while a CLOSED task can still be reopened.
     */
    override fun updateTaskStatus() {
        if (viewModel.isRecordLocked) {
            Toast.makeText(
                context,
                context.getString(R.string.record_locked_status),
                Toast.LENGTH_SHORT,
            ).show()
        } else if (taskItem.attachmentRequired && taskItem.noOfAttachments <= 0 && currentTaskType == AppConstants.TaskTypes.OPEN) {
            Toast.makeText(
                context,
                context.getString(R.string.task_attachment_required),
                Toast.LENGTH_SHORT,
            ).show()
        } else {
            // Shown before the request. Only a matching TaskStatusUpdate, or the else branch
            // below, hides it again.
            baseTaskView.showStatusProgress()
            when (currentTaskType) {
                AppConstants.TaskTypes.OPEN -> {
                    viewModel.updateTaskStatus(
                        widgetId,
                        data,
                        taskItem,
                        type = AppConstants.TaskTypes.CLOSED,
                    )
                }

                AppConstants.TaskTypes.CLOSED -> {
                    viewModel.updateTaskStatus(
                        widgetId,
                        data,
                        taskItem,
                        type = AppConstants.TaskTypes.OPEN,
                    )
                }
                else -> baseTaskView.hideStatusProgress()
            }
        }
    }

    /**
     * Called both when the task loads and after a successful switch to CLOSED, so an override
     * affects both paths.
     */
    protected open fun setupClosedStatus() {
        baseTaskView.setupClosedState()
    }

    protected open fun setupOpenStatus() {
        baseTaskView.setupOpenState()
    }

    /**
     * The dialog opens first. The BEFORE and AFTER requests then fill it through the
     * taskAttachment observer.
     */
    override fun onPictureClicked() {
        baseTaskView.showAttachmentDialog()
        getAttachments()
    }

    abstract val baseTaskView: BaseTaskItemView

    override fun invokeTaskRemarks() {
        showRemarksDialog()
    }

    /**
     * Unchanged values send no update. taskItem itself is replaced only when a new task item
     * arrives.
     */
    override fun updateInputValue(value: String) {
        if (taskItem.inputValue != value) {
            viewModel.updateTaskInput(widgetId, data, taskItem, value)
        }
    }

    private fun showRemarksDialog() {
        val builder = AlertDialog.Builder(context, R.style.customAlertTheme)

        // Not cancelable, so only the cancel and confirm buttons close the dialog.
        builder.setCancelable(false)
        val layout = LayoutInflater.from(context).inflate(R.layout.task_remarks_dialog, null)
        val title = layout.findViewById<TextView>(R.id.remarks_title)
        title.text =
            context.resources.getString(R.string.remarks)

        val remarksET = layout.findViewById<EditText>(R.id.remarks_et)
        remarksET.setText(taskItem.remarks)
        val cancel = layout.findViewById<Button>(R.id.remark_cancel)
        val confirm = layout.findViewById<Button>(R.id.remark_confirm)

        if (taskItem.remarks.isNotEmpty()) {
            // Moves the cursor to the end of the existing remarks.
            remarksET.setSelection(taskItem.remarks.length)
        }
        // When the task cannot be edited the dialog still opens, but read-only. The text cannot
        // change, so confirm sends nothing.
        if (!isTaskOpenToEdit()) {
            remarksET.isEnabled = false
            remarksET.isClickable = false
        }
        builder.setView(layout)
        val dialog = builder.create()
        dialog.show()
        cancel.setOnClickListener {
            dialog.dismiss()
        }
        confirm.setOnClickListener {
            // Sends an update only when the text differs from the stored remarks.
            if (taskItem.remarks != remarksET.text.toString()) {
                viewModel.updateTaskRemarks(
                    widgetId,
                    data,
                    taskItem,
                    remarksET.text.toString(),
                )
            }
            dialog.dismiss()
        }
    }

    /**
     * Returns true only for an OPEN task whose record is not locked. Whenever it returns false it
     * shows the record-locked toast, whether the cause is the lock or the status.
     */
    private fun isTaskOpenToEdit(): Boolean {
        return when {
            currentTaskType == AppConstants.TaskTypes.OPEN && !viewModel.isRecordLocked -> true
            else -> {
                Toast.makeText(
                    context,
                    context.getString(R.string.record_locked_status),
                    Toast.LENGTH_SHORT,
                ).show()
                false
            }
        }
    }

    /**
     * When a photo exists, it can be viewed, and the editable flag decides whether it can also be
     * replaced. With no photo, a picker opens only when the task is editable. Each check may show
     * a toast.
     */
    override fun invokeTaskAttachments(attachmentType: AppConstants.TaskAttachmentType) {
        when (attachmentType) {
            AppConstants.TaskAttachmentType.BEFORE -> {
                if (beforeAttachment != null) {
                    baseTaskView.viewAndUpdateAttachment(
                        attachmentType,
                        isTaskOpen = isTaskOpenToEdit(),
                    )
                } else if (isTaskOpenToEdit()) {
                    addAttachment(attachmentType)
                }
            }

            AppConstants.TaskAttachmentType.AFTER -> {
                if (afterAttachment != null) {
                    baseTaskView.viewAndUpdateAttachment(
                        attachmentType,
                        isTaskOpen = isTaskOpenToEdit(),
                    )
                } else if (isTaskOpenToEdit()) {
                    addAttachment(attachmentType)
                }
            }
            else -> {}
        }
    }

    /**
     * Two separate requests, one per slot, both under the "taskattachments" parent module. Each
     * reply sets only its own slot.
     */
    fun getAttachments() {
        viewModel.getTaskAttachment(
            widgetId,
            data.taskId,
            parentModuleName = "taskattachments",
            attachmentType = AppConstants.TaskAttachmentType.BEFORE,
        )
        viewModel.getTaskAttachment(
            widgetId,
            data.taskId,
            parentModuleName = "taskattachments",
            attachmentType = AppConstants.TaskAttachmentType.AFTER,
        )
    }

    /**
     * attachmentReqCode is set before the permission check. If checkPermission returns false,
     * getContent runs only later, through onRequestPermission(true).
     */
    override fun addAttachment(type: AppConstants.TaskAttachmentType) {
        observer.setChildPermissionListener(this)
        attachmentReqCode = type
        if (observer.checkPermission(
                widgetId,
                Manifest.permission.CAMERA,
            )
        ) {
            getContent()
        }
    }

    private fun getContent() {
        // Registers this widget as the listener, so the picker's result is delivered to
        // onActivityResult below.
        observer.setListener(this)
        val mimeTypes: Array<String> = arrayOf("image/*")
        val intent = showFileChooser(mimeTypes, true)
        observer.startActivity(intent)
    }

    /**
     * When a slot has no photo, the sheet gets a null "AttachmentItem". Any other type gives the
     * sheet an empty bundle.
     */
    override fun viewAttachment(type: AppConstants.TaskAttachmentType) {
        val sheet = ActionBottomSheet()
        val bundle = Bundle()
        when (type) {
            AppConstants.TaskAttachmentType.BEFORE -> {
                bundle.putParcelable("AttachmentItem", beforeAttachment)
            }

            AppConstants.TaskAttachmentType.AFTER -> {
                bundle.putParcelable("AttachmentItem", afterAttachment)
            }

            else -> {}
        }
        sheet.arguments = bundle
        sheet.show(context.supportFragmentManager, sheet.tag)
    }

    override fun onActivityResult(
        data: Intent?,
        resultCode: Int,
    ) {
        // The intent parameter shadows the data property, so the task navigator is reached as
        // this.data further down.
        if (resultCode == Activity.RESULT_OK) {
            // Neither a returned URI nor a non-empty file at currentPhotoPath means nothing was
            // captured, so the empty file is removed.
            if (data?.data == null &&
                File(
                    currentPhotoPath,
                ).length() <= 0
            ) {
                removeEmptyFile()
            } else {
                val result = FormAttachmentUtil().getAttachmentResultForm(data, currentPhotoPath)
                val fileName = result.fileName
                // A result with no file name is dropped without adding anything.
                if (!fileName.isNullOrEmpty()) {
                    // The timestamp is read twice, once for each time argument. The whole file is
                    // read into memory for the upload stream, and attachmentReqCode tags the
                    // upload with its slot.
                    viewModel.addAttachment(
                        widgetId,
                        this.data.id,
                        this.data.moduleName,
                        OfflineAttachment().with(
                            "taskattachments",
                            "taskattachments",
                            this.data.taskId,
                            fileName,
                            System.currentTimeMillis(),
                            "",
                            "",
                            result.attachmentFile.absolutePath,
                            AppConstants.WidgetType.TASK_WIDGET.value,
                            attachmentReqCode.type,
                            result.contentType,
                            System.currentTimeMillis(),
                        ),
                        ByteArrayInputStream(result.attachmentFile.readBytes()),
                        attachmentReqCode,
                    )
                }
            }
        } else {
            // A cancelled or failed pick also removes the empty file.
            removeEmptyFile()
        }
    }

    /**
     * A denied permission does nothing further; the slot stays empty until the user tries again.
     */
    override fun onRequestPermission(granted: Boolean) {
        if (granted) {
            getContent()
        }
    }
}
