/*
 * A container widget that shows a stack of task summary widgets and a progress bar. Its views come
 * from the generated TaskWidgetLayoutBinding, which is inflated into this view. addChildViews
 * rebuilds the task area from a map of widgets each time it is called. The progress bar is shown
 * and hidden only through showProgress and hideProgress.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.TaskWidgetLayoutBinding
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.show
import com.cyvalix.mobile.cyvalixPortal.widgets.domain.base.BaseTaskSummaryWidget
import com.cyvalix.mobile.cyvalix_ui.newform.ui.base.BaseView
import java.util.LinkedHashMap

class SummaryTaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseView(context, attrs, defStyleAttr) {
    
    private lateinit var summaryTaskView: TaskWidgetLayoutBinding
    private lateinit var tasksParentLayout: LinearLayout
    private lateinit var taskProgressBar: ProgressBar
    private lateinit var closeAllTasksBtn: Button
    
    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.SummaryTaskView, 0, 0).apply {
            try {
                val inflater = LayoutInflater.from(context)
                // With attachToRoot true, the layout's views become children of this view, and the
                // binding keeps typed references to them.
                summaryTaskView = TaskWidgetLayoutBinding.inflate(inflater, this@SummaryTaskView, true)
                
                tasksParentLayout = summaryTaskView.taskParentLayout
                taskProgressBar = summaryTaskView.tasksProgressBar
                closeAllTasksBtn = summaryTaskView.closeAllTaskBtn
                
            } finally {
                invalidate()
                requestLayout()
                // Recycled in finally, so the styled attributes are released even if inflation
                // throws.
                recycle()
            }
        }
    }
    
    fun addChildViews(widgetMap: LinkedHashMap<Int, BaseTaskSummaryWidget>) {
        // Clears the previous widgets first, so repeated calls replace the list rather than append
        // to it. An empty map leaves the area empty.
        tasksParentLayout.removeAllViews()
        
        // LinkedHashMap values come out in insertion order, so tasks appear in the order they were
        // put into the map. Each widget's view must have no parent yet, or addView throws
        // IllegalStateException. Putting the same view in twice also throws.
        widgetMap.values.forEach { widget ->
            tasksParentLayout.addView(widget.view)
        }
    }
    
    fun showProgress() {
        taskProgressBar.show()
    }
    
    fun hideProgress() {
        taskProgressBar.hide()
    }
}
