/*
 * Task item view for tasks that take no input. It inflates its own layout and passes the shared
 * base section to BaseTaskItemView, leaving all task behaviour to the base class.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.NoneTaskItemLayoutBinding
import com.cyvalix.mobile.cyvalixPortal.widgets.ui.views.base.BaseTaskItemView
import com.cyvalix.mobile.cyvalixPortal.widgets.ui.views.base.TaskItemListener

class NoneTaskView @JvmOverloads constructor(
    private val taskListener: TaskItemListener?,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseTaskItemView(taskListener, context, attrs, defStyleAttr) {

    /**
     * XML-inflation constructor; the listener handed to the base class is then null.
     */
    @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
            this(null, context, attrs, defStyleAttr)

    private lateinit var taskItemView: NoneTaskItemLayoutBinding

    init {
        val attributesArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.SummaryTaskView, 0, 0)
        try {
            val inflater = LayoutInflater.from(context)
            taskItemView = NoneTaskItemLayoutBinding.inflate(inflater, this, true)

            // Must come after inflation, since the base layout is taken from the freshly inflated
            // binding.
            setBaseTaskLayout(taskItemView.taskBaseLayout)
        } finally {
            invalidate()
            requestLayout()
            attributesArray.recycle()
        }
    }
}
