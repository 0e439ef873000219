/*
 * Shows task progress on a card: a message giving completed of total tasks with the counts in
 * bold, a progress bar and a rounded percentage. A button asks the WOViewModel to navigate to
 * tasks. Only the totalTasks setter rebinds the card, so callers set tasksCompleted first and
 * totalTasks afterwards for both values to show.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixOverview

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.viewmodel.ListenerStatus
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.viewmodel.OnNavigation
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.viewmodel.WOViewModel
import com.cyvalix.mobile.cyvalixPortal.util.CustomTypefaceSpan

import kotlin.math.roundToInt

class CyvalixOverviewTaskView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attributeSet, defStyle) {
    var tasksCompleted = 0
        set(value) {
            // Negative values are ignored, but the view is still invalidated; no rebind happens
            // here.
            if (value >= 0) field = value
            invalidate()
            requestLayout()
        }
    var totalTasks = 0
        set(value) {
            if (value >= 0) field = value
            // The rebind uses whatever tasksCompleted holds at this moment.
            bindData()
            invalidate()
            requestLayout()
        }
    var percentView: ProgressBar? = null
    var msg_tv: TextView? = null
    var percentage_tv: TextView? = null
    var showMoreBtn: LinearLayout? = null
    var listener: WOViewModel? = null

    init {
        context.theme.obtainStyledAttributes(
            attributeSet,
            R.styleable.CyvalixOverviewTaskView,
            0, 0
        ).apply {

            try {
                val mInflater = LayoutInflater.from(context)
                val view = mInflater.inflate(R.layout.layout_task_card, this@CyvalixOverviewTaskView, true)
                msg_tv = view.findViewById(R.id.msg_tv)
                percentView = view.findViewById(R.id.percentView)
                percentage_tv = view.findViewById(R.id.percentage_tv)
                showMoreBtn = view.findViewById(R.id.showMoreBtn)
                showMoreBtn?.setOnClickListener {
                    listener?.setWOListenerStatus(
                        ListenerStatus(
                            null,
                            OnNavigation("Wo_Tasks")
                        )
                    )
                }

            } finally {
                invalidate()
                requestLayout()
                recycle()
            }
        }
    }

    private fun bindData() {
        // The trailing space separates the bold counts from the regular task label appended after
        // it.
        val msg = "$tasksCompleted ${context.resources.getString(R.string.of)} $totalTasks "
        val postMsg = context.resources.getString(R.string.task)
        val span1: Spannable = SpannableString(msg)
        val span2: Spannable = SpannableString(postMsg)
        // Both fonts and the views used below are force-unwrapped, so a missing font resource or
        // layout view throws here.
        val boldTypeface: Typeface = ResourcesCompat.getFont(context, R.font.proxima_nova_bold)!!
        val regularTypeface: Typeface = ResourcesCompat.getFont(context, R.font.proxima_nova_regular)!!
        span1.setSpan(CustomTypefaceSpan(boldTypeface), 0, msg.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span2.setSpan(CustomTypefaceSpan(regularTypeface), 0, postMsg.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val builder = SpannableStringBuilder()
        builder.append(span1)
        builder.append(span2)
        msg_tv!!.text = builder
        // A zero total would give 0/0, which is NaN, and roundToInt throws on NaN, so that case
        // becomes 0. Example: 3 of 8 gives 37.5, which rounds to 38.
        val percentage = if (totalTasks > 0)
            tasksCompleted.toFloat() / totalTasks.toFloat() * 100F
        else 0F
        val percent = percentage.roundToInt()
        // The bar and the label show the same rounded value.
        percentView!!.progress = percent
        percentage_tv!!.text = "$percent%"
    }
}
