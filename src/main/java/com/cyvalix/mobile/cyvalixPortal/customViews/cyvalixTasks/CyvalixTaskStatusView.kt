/*
 * A compound card view that shows task progress as a completed/total ratio, a rounded percentage
 * and a progress bar, and lets the user pick a task filter. The filter can be picked from a
 * spinner or from an expandable table of rows; either way the label is updated and the listener
 * gets a key from Constants.TaskTypeEnum. The isExpanded flag tracks whether the table is shown.
 * Counts should be set through completedTasksCount first and totalNoOfTasksCount second, because
 * only the second triggers bindData.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixTasks

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView

import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixPortal.R

import kotlin.math.roundToInt

class CyvalixTaskStatusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    var percentView: ProgressBar? = null
    var percentage_tv: TextView? = null
    var ratio_tv: TextView? = null
    var taskTypeSpinner: Spinner? = null
    var selectedTaskTypeLayout: LinearLayout? = null
    var selectedTaskTypeText: TextView? = null
    var taskTypeArrow: ImageView? = null
    var taskTypeTable: TableLayout? = null
    var allTaskRow: TableRow? = null
    var openTaskRow: TableRow? = null
    var closeTaskRow: TableRow? = null
    var taskType: String? = "All Tasks"
    var listener: CyvalixTaskStatusListener? = null
    var isExpanded = false
    var completedTasks = 0
    /**
     * Copies the value into completedTasks but does not redraw, so the new count shows only after
     * totalNoOfTasksCount is set or bindData is called.
     */
    var completedTasksCount = 0
        set(value) {
            completedTasks = value
            field = value
        }

    var totalNoOfTasks = 0
    /**
     * Only a positive total calls bindData, so setting 0 leaves the earlier ratio and progress on
     * screen.
     */
    var totalNoOfTasksCount = 0
        set(value) {
            totalNoOfTasks = value
            if (value > 0) {
                bindData()
            }
            field = value
        }

    private fun invalidateLayout() {
        this.invalidate()
        this.requestLayout()
    }

    fun onExpandTaskStatusCard() {
        // The double-bang throws if the inflated layout has no task_type_table; the collapse
        // method below has the same requirement.
        taskTypeTable!!.visibility = VISIBLE
        isExpanded = true
    }

    fun onMinimizeTaskStatusCard() {
        taskTypeTable!!.visibility = GONE
        isExpanded = false
    }

    fun setSelectedTypeText(selectedType: String?) {
        // Only the three spinner labels are matched; any other value, including null, leaves the
        // current text unchanged.
        when (selectedType) {
            "All Tasks" -> selectedTaskTypeText?.text = context.getString(R.string.all_task)
            "Open Tasks" -> selectedTaskTypeText?.text = context.getString(R.string.open_tasks)
            "Closed Tasks" -> selectedTaskTypeText?.text = context.getString(R.string.closed_tasks)
        }
    }

    fun bindData() {
        val tasks = completedTasks.toFloat()
        val totalTasks = totalNoOfTasks.toFloat()
        // With completedTasks 3 and totalNoOfTasks 8, this builds "3/8".
        val ratioString = tasks.roundToInt().toString() + "/" + Math.round(totalTasks)
        ratio_tv!!.text = ratioString
        // The zero check keeps a 0/0 division from giving NaN. For 3/8 the ratio is 37.5, and
        // roundToInt gives 38, which is shown as "38%".
        val ratio = if (totalTasks > 0) (tasks / totalTasks) * 100 else 0f
        val ratioInt = ratio.roundToInt()
        // The rounded percentage is written as the progress value. ratio_tv and percentView are
        // required, while percentage_tv is optional.
        percentView!!.progress = ratioInt
        if (percentage_tv != null) {
            val percentageString = "$ratioInt%"
            percentage_tv?.text = percentageString
        }
    }

    init {
        val typedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.CyvalixTaskStatusView, 0, 0)
        try {
            val inflater = LayoutInflater.from(context)
            // attachToRoot is true, so the card's children are added to this view and the lookups
            // below search them.
            val view = inflater.inflate(R.layout.layout_task_status_card, this, true)

            percentView = view.findViewById(R.id.percentView)
            percentage_tv = view.findViewById(R.id.percentage_tv)
            ratio_tv = view.findViewById(R.id.ratioTxt)

            taskTypeSpinner = view.findViewById(R.id.taskTypeSpinner)
            if (taskTypeSpinner != null) {
                // Keeps this child's layout transition from also animating its parent hierarchy;
                // it does nothing if the layout defines no transition.
                taskTypeSpinner?.layoutTransition?.setAnimateParentHierarchy(false)
            }
            selectedTaskTypeLayout = view.findViewById(R.id.selected_task_type_layout)
            if (selectedTaskTypeLayout != null) {
                selectedTaskTypeLayout?.layoutTransition?.setAnimateParentHierarchy(false)
            }
            selectedTaskTypeText = view.findViewById(R.id.selected_task_type_text)
            taskTypeArrow = view.findViewById(R.id.task_type_arrow)
            taskTypeTable = view.findViewById(R.id.task_type_table)
            allTaskRow = view.findViewById(R.id.all_task_row)
            openTaskRow = view.findViewById(R.id.open_task_row)
            closeTaskRow = view.findViewById(R.id.close_task_row)
            // Starts the label in line with the default taskType of "All Tasks".
            selectedTaskTypeText?.text = context.resources.getString(R.string.all_task)

            // Display labels, also mapped to task type keys via Constants.TaskTypeEnum
            val items = arrayOf(
                "All Tasks",
                "Open Tasks",
                "Closed Tasks"
            )
            // The order of items is fixed; the row click handlers below rely on positions 0, 1 and
            // 2.
            val dataAdapter = ArrayAdapter(context, R.layout.wotask_spinner_item, items)
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

            taskTypeSpinner?.adapter = dataAdapter
            // A Spinner usually reports its initial selection as well, so an attached listener may
            // receive the "All Tasks" key without any user action.
            taskTypeSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The display label is turned into the key passed on to the listener.
                    val taskTypeKey = Constants.TaskTypeEnum.getTaskTypeKey(items[position])
                    setSelectedTypeText(items[position])
                    listener?.onTaskTypeChanged(taskTypeKey)
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {}
            }

            selectedTaskTypeLayout?.setOnClickListener {
                if (!isExpanded) {
                    onExpandTaskStatusCard()
                } else if (isExpanded) {
                    onMinimizeTaskStatusCard()
                }
            }

            // Unlike the spinner path, a row click notifies the listener before updating the label
            // and then collapses the table. It does not change the spinner's selection.
            allTaskRow?.setOnClickListener {
                listener?.onTaskTypeChanged(Constants.TaskTypeEnum.getTaskTypeKey(items[0]))
                setSelectedTypeText(items[0])
                if (isExpanded) {
                    onMinimizeTaskStatusCard()
                }
            }

            openTaskRow?.setOnClickListener {
                listener?.onTaskTypeChanged(Constants.TaskTypeEnum.getTaskTypeKey(items[1]))
                setSelectedTypeText(items[1])
                if (isExpanded) {
                    onMinimizeTaskStatusCard()
                }
            }

            closeTaskRow?.setOnClickListener {
                listener?.onTaskTypeChanged(Constants.TaskTypeEnum.getTaskTypeKey(items[2]))
                setSelectedTypeText(items[2])
                if (isExpanded) {
                    onMinimizeTaskStatusCard()
                }
            }

        } finally {

            // Placed in finally so the redraw request and the TypedArray recycle still happen if
            // inflation or a lookup throws.
            this.invalidate()
            this.requestLayout()

            typedArray.recycle()
        }
    }

}
