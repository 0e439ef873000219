/*
 * Shows three labeled lines whose labels come from string resources, and each setter rewrites its
 * whole line. The init block sets zero counts and a zero time, so every line carries its label
 * before any data is bound.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixInspection.cyvalixInspectionStatus

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.cyvalix.mobile.cyvalixCore.util.DateFilterUtil
import com.cyvalix.mobile.cyvalixPortal.R

/** Status card of an inspection template: its question and page counts and when it last ran. */
class CyvalixInspectionStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Property initializers run before init, so the three TextViews are added in this order before
     * orientation and padding are applied.
     */
    private val questionsTv = TextView(context).also { addView(it) }
    private val pagesTv = TextView(context).also { addView(it) }
    private val lastTriggeredTv = TextView(context).also { addView(it) }

    init {
        orientation = VERTICAL
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        setTotalQuestions(0)
        setTotalPages(0)
        setLastTriggeredTime(0)
    }

    fun setTotalQuestions(count: Int) {
        questionsTv.text = "${resources.getString(R.string.portal2_total_questions)}: $count"
    }

    fun setTotalPages(count: Int) {
        pagesTv.text = "${resources.getString(R.string.portal2_total_pages)}: $count"
    }

    fun setLastTriggeredTime(millis: Long) {
        lastTriggeredTv.text = "${resources.getString(R.string.portal2_last_triggered)}: " +
            DateFilterUtil.getFormattedDateTimeText(DateFilterUtil.dateTimePattern, millis, "---")
    }
}
