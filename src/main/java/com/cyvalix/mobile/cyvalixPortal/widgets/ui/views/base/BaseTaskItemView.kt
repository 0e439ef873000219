/*
 * An abstract Android view for one task row: it binds the status icon, subject, resource label and
 * picture and remarks buttons, and forwards taps to an optional TaskItemListener.
 * setBaseTaskLayout must run first, because it looks up every lateinit view, registers this object
 * as their click handler and builds the before/after attachment dialog. That dialog's image views
 * route their clicks to the same onClick, which maps each view to one listener callback. A
 * separate dialog, built anew on each viewAndUpdateAttachment call, lets the user view or, for
 * open tasks, replace one attachment.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.ui.views.base

import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.cyvalix.mobile.cyvalixCore.model.Resource
import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.setContent
import com.cyvalix.mobile.cyvalixPortal.util.show
import com.cyvalix.mobile.cyvalix_ui.newform.ui.base.BaseView

/**
 * When taskItemListener is null, every callback is dropped, since each call goes through a safe
 * call.
 */
abstract class BaseTaskItemView @JvmOverloads constructor(
        private val taskItemListener: TaskItemListener?,
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseView(context, attrs, defStyleAttr), View.OnClickListener {

    private lateinit var baseTaskLayout: View
    private lateinit var taskStatusIv: ImageView
    private lateinit var taskStatusPb: ProgressBar
    private lateinit var taskSubjectTv: TextView
    private lateinit var taskResourceIcon: ImageView
    private lateinit var taskResourceNameTv: TextView
    private lateinit var taskPictureIv: ImageView
    private lateinit var taskRemarksIv: ImageView

    private lateinit var beforeIv: ImageView
    private lateinit var beforePb: ProgressBar
    private lateinit var beforeIcon: ImageView
    private lateinit var afterIv: ImageView
    private lateinit var afterPb: ProgressBar
    private lateinit var afterIcon: ImageView

    /**
     * attachmentDialog is built once per setBaseTaskLayout call, while viewAndUpdateDialog is
     * replaced on every viewAndUpdateAttachment call.
     */
    private lateinit var attachmentDialog: AlertDialog
    private lateinit var viewAndUpdateDialog: AlertDialog

    fun setBaseTaskLayout(baseTaskLayout: View) {
        this.baseTaskLayout = baseTaskLayout
        taskStatusIv = baseTaskLayout.findViewById(R.id.task_status_icon)
        taskStatusPb = baseTaskLayout.findViewById(R.id.task_status_pb)
        taskSubjectTv = baseTaskLayout.findViewById(R.id.task_subject_tv)
        taskResourceIcon = baseTaskLayout.findViewById(R.id.task_resource_icon)
        taskResourceNameTv = baseTaskLayout.findViewById(R.id.task_resource_tv)
        taskPictureIv = baseTaskLayout.findViewById(R.id.task_picture_iv)
        taskRemarksIv = baseTaskLayout.findViewById(R.id.task_remarks_iv)

        taskStatusIv.setOnClickListener(this)
        taskPictureIv.setOnClickListener(this)
        taskRemarksIv.setOnClickListener(this)

        // Each call inflates a fresh attachment dialog and repoints the before/after fields at its
        // views.
        initAttachmentDialog()
    }

    fun getBaseLayout(): BaseTaskItemView = this

    fun setTaskSubject(subject: String) {
        taskSubjectTv.setContent(subject)
    }

    /**
     * A null resource returns early, so the label and icon keep whatever they showed before.
     */
    fun setTaskResource(resource: Resource?) {
        if (resource == null) return

        resource.name?.let {
            taskResourceNameTv.show()
            taskResourceNameTv.text = resource.name
        } ?: kotlin.run { taskResourceNameTv.hide() }

        // The literal string "null" is treated the same as a missing type, and the icon is removed
        // from layout.
        if (resource.resourceTypeEnum.isNullOrEmpty() || resource.resourceTypeEnum == "null") {
            taskResourceIcon.visibility = View.GONE
        } else {
            // A type other than ASSET or SPACE sets no drawable, so the icon is shown with its
            // previous image.
            when (resource.resourceTypeEnum) {
                "ASSET" -> taskResourceIcon.setImageResource(R.drawable.ic_asset)
                "SPACE" -> taskResourceIcon.setImageResource(R.drawable.ic_task_space)
            }
            taskResourceIcon.visibility = View.VISIBLE
        }
    }

    fun setupClosedState() {
        taskStatusIv.setImageResource(R.drawable.ic_checked)
    }

    fun setupOpenState() {
        taskStatusIv.setImageResource(R.drawable.ic_oval)
    }

    /**
     * The status icon is disabled while the progress bar runs, so repeated taps cannot call
     * updateTaskStatus again.
     */
    fun showStatusProgress() {
        taskStatusIv.setImageResource(R.drawable.ic_oval)
        taskStatusIv.isEnabled = false
        taskStatusIv.isClickable = false
        taskStatusPb.show()
    }

    /**
     * This only re-enables the icon and leaves the oval image in place; the caller picks
     * setupClosedState or setupOpenState afterwards.
     */
    fun hideStatusProgress() {
        taskStatusPb.hide()
        taskStatusIv.isEnabled = true
        taskStatusIv.isClickable = true
    }

    /**
     * The when compares the tapped view against each stored reference, so a view not registered
     * here does nothing.
     */
    override fun onClick(view: View?) {
        when (view) {
            taskStatusIv -> taskItemListener?.updateTaskStatus()
            taskPictureIv -> taskItemListener?.onPictureClicked()
            taskRemarksIv -> taskItemListener?.invokeTaskRemarks()
            beforeIv -> taskItemListener?.invokeTaskAttachments(AppConstants.TaskAttachmentType.BEFORE)
            afterIv -> taskItemListener?.invokeTaskAttachments(AppConstants.TaskAttachmentType.AFTER)
        }
    }

    private fun initAttachmentDialog() {
        val dialogBuilder = AlertDialog.Builder(context, R.style.customAlertTheme)
        val layoutInflater = LayoutInflater.from(context)

        // It is inflated with no parent because the dialog supplies its own container.
        val dialogLayout = layoutInflater.inflate(R.layout.task_attachment_dialog, null)

        beforeIv = dialogLayout.findViewById(R.id.before_iv)
        beforePb = dialogLayout.findViewById(R.id.before_pb)
        beforeIcon = dialogLayout.findViewById(R.id.before_camera_icon)
        afterIv = dialogLayout.findViewById(R.id.after_iv)
        afterPb = dialogLayout.findViewById(R.id.after_pb)
        afterIcon = dialogLayout.findViewById(R.id.after_camera_icon)

        dialogBuilder.setView(dialogLayout)
        attachmentDialog = dialogBuilder.create()

        beforeIv.setOnClickListener(this)
        afterIv.setOnClickListener(this)
    }

    fun viewAndUpdateAttachment(type: AppConstants.TaskAttachmentType, isTaskOpen: Boolean) {
        val dialogBuilder = AlertDialog.Builder(context, R.style.customAlertTheme)
        val layoutInflater = LayoutInflater.from(context)

        val dialogLayout = layoutInflater.inflate(R.layout.dialog_task_attachment, null)

        val close: View = dialogLayout.findViewById(R.id.close)
        val viewButton: View = dialogLayout.findViewById(R.id.viewButton)
        val updateButton: View = dialogLayout.findViewById(R.id.updateButton)

        // For a closed task the update button is removed, leaving only view and close.
        updateButton.visibility = if (isTaskOpen) View.VISIBLE else View.GONE

        dialogBuilder.setView(dialogLayout)
        // The click lambdas below read this field when tapped, so they act on whichever dialog was
        // created last.
        viewAndUpdateDialog = dialogBuilder.create()

        close.setOnClickListener {
            viewAndUpdateDialog.dismiss()
        }

        // The listener is called before dismissing, so the callback runs while the dialog is still
        // showing.
        viewButton.setOnClickListener {
            taskItemListener?.viewAttachment(type)
            viewAndUpdateDialog.dismiss()
        }

        updateButton.setOnClickListener {
            taskItemListener?.addAttachment(type)
            viewAndUpdateDialog.dismiss()
        }

        viewAndUpdateDialog.show()
    }

    fun showAttachmentDialog() {
        attachmentDialog.show()
    }

    /**
     * The progress bar is hidden even for a null bitmap; the camera icon is hidden only when an
     * image arrives, so a missing image leaves the placeholder visible.
     */
    fun setBeforeImage(beforeBm: Bitmap?) {
        beforeIv.setImageBitmap(beforeBm)
        beforePb.hide()
        beforeBm?.let {
            beforeIcon.hide()
        }
    }

    /**
     * This mirrors setBeforeImage, and the parameter fills the after slot.
     */
    fun setAfterImage(beforeBm: Bitmap?) {
        afterIv.setImageBitmap(beforeBm)
        afterPb.hide()
        beforeBm?.let {
            afterIcon.hide()
        }
    }
}
