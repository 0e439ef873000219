/*
 * A collapsible section of the task form. It inflates its layout into itself, keeps the header,
 * name, arrow, options area, task list and progress bar, and shows or hides the task list when the
 * header is tapped. Callers set the header text, fill the list with the views of built task
 * widgets, and show or hide the progress bar while work is running.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.TaskSectionLayoutBinding
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.show
import com.cyvalix.mobile.cyvalixPortal.widgets.domain.base.BaseTaskItemWidget
import com.cyvalix.mobile.cyvalix_ui.newform.ui.base.BaseView

class TaskSectionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseView(context, attrs, defStyleAttr) {

    /**
     * The init block sets this binding, and every lateinit view below is read from it, so none of
     * them exist before construction finishes.
     */
    private lateinit var taskSectionView: TaskSectionLayoutBinding

    private lateinit var sectionLayout : ConstraintLayout
    private lateinit var sectionName : TextView
    private lateinit var sectionArrow : ImageView
    private lateinit var moreOptionsLayout : LinearLayout
    private lateinit var tasksLayout : LinearLayout
    private lateinit var sectionPb : ProgressBar

    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.SummaryTaskView, 0, 0)
        try {
            val inflater = LayoutInflater.from(context)
            taskSectionView = TaskSectionLayoutBinding.inflate(inflater,this,true)

            sectionLayout = taskSectionView.sectionLayout
            sectionName = taskSectionView.sectionName
            sectionArrow = taskSectionView.sectionArrow
            moreOptionsLayout = taskSectionView.moreIconLayout
            tasksLayout = taskSectionView.tasksLayout
            sectionPb = taskSectionView.taskSectionPb

            // Toggles the task list and flips the arrow to match
            sectionLayout.setOnClickListener {
                // The list's current visibility decides which way to toggle; scaleY -1 mirrors the
                // arrow vertically while the list is collapsed, and 1 restores it.
                if (tasksLayout.visibility == View.VISIBLE) {
                    tasksLayout.hide()
                    sectionArrow.scaleY = -1f
                } else {
                    tasksLayout.show()
                    sectionArrow.scaleY = 1f
                }
            }

        } finally {
            // This runs even if inflation throws, so the typed array is still recycled.
            invalidate()
            requestLayout()
            typedArray.recycle()
        }
    }

    fun setSectionName(name : String) {
        // An empty name hides the whole header, and with it the tap target that collapses the
        // list.
        if(name.isNotEmpty()) {
            sectionLayout.show()
            sectionName.text = name
        } else {
            sectionLayout.hide()
        }
    }

    fun addTaskItems(widgetMap: LinkedHashMap<Int,BaseTaskItemWidget>) {
        // Old rows are cleared first, so a second call replaces the list instead of appending;
        // rows follow the map's insertion order.
        tasksLayout.removeAllViews()
        widgetMap.values.forEach {
            tasksLayout.addView(it.view)
        }
    }

    fun showProgress() {
        sectionPb.show()
    }

    fun hideProgress () {
        sectionPb.hide()
    }


}
