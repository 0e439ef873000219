/*
 * A compound view that shows task progress as a progress bar, a rounded percentage and a
 * completed/total ratio, with a collapsible table for choosing all, open or closed tasks. The
 * constructor inflates the layout binding, caches its child views and wires the click handlers.
 * Clicking the header layout shows or hides the table. Clicking a table row goes through onClick
 * to setSelectedType(Int), which updates the label, notifies the optional listener and records the
 * type, and then the table collapses. The table's visibility is the only record of whether the
 * picker is expanded.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.ui.views

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.TaskStatusLayoutBinding
import com.cyvalix.mobile.cyvalixPortal.util.setContent
import com.cyvalix.mobile.cyvalix_ui.newform.ui.base.BaseView
import kotlin.math.roundToInt

class TaskStatusView : BaseView, View.OnClickListener {
  private val statusListener: TaskStatusListener?

  private lateinit var taskStatusView: TaskStatusLayoutBinding

  private lateinit var percentagePb: ProgressBar
  private lateinit var percentageTv: TextView
  private lateinit var ratioTv: TextView

  private lateinit var selectedTypeText: TextView
  private lateinit var selectedTypeLayout: LinearLayout
  private lateinit var taskTypeArrow: ImageView

  private lateinit var taskTypeTable: TableLayout
  private lateinit var allTaskRow: TableRow
  private lateinit var openTaskRow: TableRow
  private lateinit var closeTaskRow: TableRow

  /**
   * Last type passed to setSelectedType(Int). It stays 0 only until the constructor applies
   * ALL_TASKS.
   */
  private var selectedType: Int = 0

  /**
   * Used for XML inflation. It delegates with a null listener, so selection changes notify no one.
   */
  @JvmOverloads
  constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) :
      this(null, context, attr, defStyleAttr)

  @JvmOverloads
  constructor(
    statusListener: TaskStatusListener?,
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
  ) : super(context, attr, defStyleAttr) {
    this.statusListener = statusListener
    // The styled attributes are obtained and recycled in the finally block, but none are read.
    val typedArray: TypedArray = context.theme.obtainStyledAttributes(attr, R.styleable.TaskStatusView, 0, 0)
    try {
      val inflater: LayoutInflater = LayoutInflater.from(context)
      // Attaching to this view makes the inflated layout its children, which the views cached
      // below depend on.
      taskStatusView = TaskStatusLayoutBinding.inflate(inflater, this, true)
      percentagePb = taskStatusView.percentView
      percentageTv = taskStatusView.percentageTv
      ratioTv = taskStatusView.percentageRatioTv
      selectedTypeLayout = taskStatusView.selectedTaskTypeLayout
      // Stops the header's layout transition from also animating ancestor containers. The safe
      // call is needed because layoutTransition is null when no transition is configured.
      selectedTypeLayout.layoutTransition?.setAnimateParentHierarchy(false)
      selectedTypeText = taskStatusView.selectedTaskTypeText
      taskTypeArrow = taskStatusView.taskTypeArrow
      taskTypeTable = taskStatusView.taskTypeTable
      allTaskRow = taskStatusView.allTaskRow
      openTaskRow = taskStatusView.openTaskRow
      closeTaskRow = taskStatusView.closeTaskRow

      selectedTypeLayout.setOnClickListener {
        if (isTaskTypeExpanded()) {
          minimizeTaskStatusCard()
        } else {
          expandTaskStatusCard()
        }
      }
      // This must run after the views are cached, because it writes selectedTypeText. A listener
      // passed to the constructor therefore gets its first updateSelectedType call before
      // construction finishes.
      setSelectedType(AppConstants.TaskTypes.ALL_TASKS.type)

      allTaskRow.setOnClickListener(this)
      openTaskRow.setOnClickListener(this)
      closeTaskRow.setOnClickListener(this)
    } finally {
      invalidate()
      requestLayout()
      typedArray.recycle()
    }
  }

  fun updateTaskPercentage(completedTasks: Int, totalNoOfTasks: Int) {
    val ratioContent: String = context.resources.getString(R.string.task_ratio)
    ratioTv.text = String.format(ratioContent, completedTasks, totalNoOfTasks)

    // For example, 3 of 8 gives 37.5, which rounds to 38. The zero-total branch avoids 0f/0f,
    // which is NaN and would make roundToInt throw. A completed count above the total yields more
    // than 100.
    val percentage: Int = (
        if (totalNoOfTasks > 0) ((completedTasks.toFloat() / totalNoOfTasks.toFloat()) * 100) else 0.0f
        ).roundToInt()

    percentagePb.progress = percentage
    percentageTv.text = "$percentage" + "%"
  }

  /**
   * Keeps the label, the listener and the stored type in step. The String overload only changes
   * the label.
   */
  private fun setSelectedType(type: Int) {
    setSelectedType(getSelectedType(type))
    statusListener?.updateSelectedType(AppConstants.TaskTypeHelper.getTaskType(type))
    selectedType = type
  }

  private fun setSelectedType(type: String) {
    setContent(selectedTypeText, type)
  }

  /**
   * Any value that is neither OPEN nor CLOSED falls back to the all-tasks label.
   */
  private fun getSelectedType(type: Int): String {
    return if (type == AppConstants.TaskTypes.OPEN.type) {
      context.resources.getString(R.string.open_tasks)
    } else if (type == AppConstants.TaskTypes.CLOSED.type) {
      context.resources.getString(R.string.closed_tasks)
    } else {
      context.resources.getString(R.string.all_task)
    }
  }

  /**
   * INVISIBLE counts as collapsed here, so a header click from that state sets the table to
   * VISIBLE.
   */
  private fun isTaskTypeExpanded(): Boolean {
    return taskTypeTable.visibility == VISIBLE
  }

  private fun expandTaskStatusCard() {
    taskTypeTable.visibility = VISIBLE
  }

  private fun minimizeTaskStatusCard() {
    taskTypeTable.visibility = GONE
  }

  /**
   * Any view other than the open or closed rows maps to ALL_TASKS, including allTaskRow and null.
   * The picker always collapses after a choice.
   */
  override fun onClick(p0: View?) {
    val type: Int = when (p0) {
      openTaskRow -> {
        AppConstants.TaskTypes.OPEN.type
      }

      closeTaskRow -> {
        AppConstants.TaskTypes.CLOSED.type
      }

      else -> {
        AppConstants.TaskTypes.ALL_TASKS.type
      }
    }
    setSelectedType(type)
    minimizeTaskStatusCard()
  }
}
