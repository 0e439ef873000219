/*
 * Shows a sectioned, expandable task list inside a pull-to-refresh container, and switches between
 * that list, a no-tasks message with an optional add button, and an all-completed banner.
 * Pull-to-refresh and add-button taps go to the CyvalixTaskStatusListener set by the host. The
 * host sets state through setters, and their order matters. The completed count must be set before
 * the total, because the total setter compares against the completed count already stored. Task
 * addition must be allowed before setNoTasks(true) for the add button to appear.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixTasks

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cyvalix.mobile.cyvalixCore.model.Tasks
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.TaskSectionListAdapter

@SuppressLint("CustomViewStyleable")
class CyvalixTaskDefaultListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val TAG: String = "CyvalixTaskSectionListView"

    private var expandableListAdapter: TaskSectionListAdapter? = null
    /**
     * Only an exact true shows the add button; null and false act the same.
     */
    private var allowTaskAddition: Boolean? = false
    private var mAllTaskCompleted: LinearLayout? = null
    private var sectionListView: ExpandableListView? = null
    private var listViewLayout: FrameLayout? = null
    private var addNewTaskBtn: Button? = null
    private var tasksList: List<Tasks>? = null
    private var noTaskFoundTV: TextView? = null
    private var mProgressBar: ProgressBar? = null
    /**
     * Holds the last value given to setNoTasks and is read back only through isNoTasks().
     */
    private var isNoTasks: Boolean = false
    private var totalNoOfTasksCount: Int = 0
    private var completedTasksCount: Int = 0
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var allTasksList: List<Tasks>? = null
    private var refreshListener: CyvalixTaskStatusListener? = null


    init {
        val typedArray: TypedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.CyvalixTaskDefaultListView, 0, 0)

        try {
            val inflater = LayoutInflater.from(context)
            // With attachToRoot set to true, the layout's children become children of this view,
            // so the lookups below find them.
            val view: View = inflater.inflate(R.layout.layout_task_list, this, true)
            noTaskFoundTV = view.findViewById(R.id.no_task_tv)
            addNewTaskBtn = view.findViewById(
                R.id.addTaskBtn
            )
            swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
            listViewLayout = view.findViewById(R.id.list_view_frame_layout)
            sectionListView = view.findViewById(
                R.id.task_sections_list_view
            )
            mAllTaskCompleted = view.findViewById(R.id.tv_all_tasks_completed)
            // The spinner is cleared right after the listener returns, so it does not wait for any
            // async reload the listener starts; with no listener set, it just clears.
            swipeRefreshLayout?.setOnRefreshListener {
                refreshListener?.onTaskRefresh()
                swipeRefreshLayout?.isRefreshing = false
            }
            addNewTaskBtn?.setOnClickListener { refreshListener?.onAddTask() }
        } finally {
            // Runs even if inflation or a lookup throws, so the styled attributes are always
            // recycled.
            invalidate()
            requestLayout()
            typedArray.recycle()
        }
    }

    /**
     * Sets the section adapter and expands every section.
     *
     */

    fun setExpandableListAdapter(adapter: TaskSectionListAdapter?) {
        sectionListView?.setAdapter(adapter)
        // The adapter and its titleList must be non-null, or the !! throws; every group is
        // expanded, so all sections start open.
        for (i in 0 until adapter?.titleList?.size!!) {
            sectionListView?.expandGroup(i)
        }
        invalidateLayout()
        this.expandableListAdapter = adapter
    }

    fun setAllTasksList(tasksList: List<Tasks>?) {
        this.allTasksList = tasksList
    }

    fun getAllowTaskAddition(): Boolean? {
        return allowTaskAddition
    }

    fun setAllowTaskAddition(allowTaskAddition: Boolean?) {
        this.allowTaskAddition = allowTaskAddition
    }

    fun getCompletedTasksCount(): Int {
        return completedTasksCount
    }

    fun setCompletedTasksCount(completedTasksCount: Int) {
        this.completedTasksCount = completedTasksCount
    }

    fun getTotalNoOfTasksCount(): Int {
        return totalNoOfTasksCount
    }

    fun setTotalNoOfTasksCount(totalNoOfTasksCount: Int) {
        // The comparison uses the stored completed count before the new total is saved, e.g.
        // completed 5 and then total 5 shows the banner. Totals of 0 and 0 also show it. This
        // class never hides the banner again.
        if (totalNoOfTasksCount == completedTasksCount) {
            showAllCompleted()
        }
        this.totalNoOfTasksCount = totalNoOfTasksCount
    }


    fun setNoTasks(noTasks: Boolean) {
        if (noTasks) {
            showNoTasks()
        } else {
            showTasks()
        }
        isNoTasks = noTasks
    }

    private fun showAllCompleted() {
        mAllTaskCompleted?.visibility = VISIBLE
    }

    /**
     * Hides the whole list frame, not only the list, so the message and button are the only
     * visible content.
     */
    private fun showNoTasks() {
        noTaskFoundTV?.visibility = VISIBLE
        if (allowTaskAddition == true) {
            addNewTaskBtn?.visibility = VISIBLE
        }
        listViewLayout?.visibility = GONE
        Log.i(TAG, "showNoTasks: ${addNewTaskBtn?.visibility}")
    }

    private fun showTasks() {
        noTaskFoundTV?.visibility = GONE
        // Hidden whatever allowTaskAddition is, so the button shows only while in the no-tasks
        // state.
        addNewTaskBtn?.visibility = GONE
        listViewLayout?.visibility = VISIBLE
    }

    private fun invalidateLayout() {
        invalidate()
        requestLayout()
    }

    fun getSwipeRefreshLayout(): SwipeRefreshLayout? {
        return swipeRefreshLayout
    }

    /**
     * Only the reference changes; the refresh listener attached in init stays on the originally
     * inflated layout.
     */
    fun setSwipeRefreshLayout(swipeRefreshLayout: SwipeRefreshLayout?) {
        this.swipeRefreshLayout = swipeRefreshLayout
    }

    fun getSectionListView(): ExpandableListView? {
        return sectionListView
    }

    /**
     * Later calls to setExpandableListAdapter attach to and expand this view, not the inflated
     * one.
     */
    fun setSectionListView(sectionListView: ExpandableListView?) {
        this.sectionListView = sectionListView
    }

    fun getMAllTaskCompleted(): LinearLayout? {
        return mAllTaskCompleted
    }

    /**
     * showAllCompleted changes the visibility of whatever view is held here when the total is set.
     */
    fun setMAllTaskCompleted(allTaskCompleted: LinearLayout?) {
        mAllTaskCompleted = allTaskCompleted
    }

    fun getTasksList(): List<Tasks>? {
        return tasksList
    }

    fun setTasksList(tasksList: List<Tasks>?) {
        this.tasksList = tasksList
    }

    fun getExpandableListAdapter(): TaskSectionListAdapter? {
        return expandableListAdapter
    }

    fun getAllTasksList(): List<Tasks>? {
        return allTasksList
    }

    fun getRefreshListener(): CyvalixTaskStatusListener? {
        return refreshListener
    }

    fun setRefreshListener(refreshListener: CyvalixTaskStatusListener?) {
        this.refreshListener = refreshListener
    }

    fun isNoTasks(): Boolean {
        return isNoTasks
    }
}
