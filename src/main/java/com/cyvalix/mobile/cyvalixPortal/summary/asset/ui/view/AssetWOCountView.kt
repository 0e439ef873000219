/*
 * Shows a work-order count card with a count and a type label; tapping the count area reports the
 * current count text and woViewsType to the registered OpenWOViewsListener. The constructor
 * inflates layout_wo_count_card and finds the views that the count and type setters later write
 * to, so those setters must only run after construction.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.asset.ui.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.cyvalix.mobile.cyvalixPortal.R

class AssetWOCountView : LinearLayout {

    private val TAG = "AssetWOCountView"
    private lateinit var tvCount: TextView
    private lateinit var tvType: TextView
    private lateinit var progressBar : View
    private var viewsListener: OpenWOViewsListener? = null
    /**
     * Sent with each click; it defaults to OPEN until the caller picks another WOTYPE.
     */
    var woViewsType : OpenWOViewsListener.WOTYPE = OpenWOViewsListener.WOTYPE.OPEN

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): super(context, attrs, defStyleAttr) {
        val ta: TypedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.CyvalixSummaryView, 0, 0)

        try {
            val inflater = LayoutInflater.from(context)
            val v = inflater.inflate(R.layout.layout_wo_count_card, this, true)
            tvCount = v.findViewById(R.id.count_tv)
            tvType = v.findViewById(R.id.woTypeTxt)
            val countLayout = v.findViewById<View>(R.id.countLayout)

            countLayout.setOnClickListener {
              // Reads count and woViewsType at click time, e.g. count "5" with PLANNED_OPEN calls
              // openWOViews("5", PLANNED_OPEN); with no listener registered the tap does nothing.
              viewsListener?.openWOViews(count, woViewsType)
            }
        } finally {
            invalidate()
            requestLayout()
            ta.recycle()
        }
    }

    var type = ""
        get
        set(value) {
            tvType.text = value
            tvType.invalidate()
            tvType.requestLayout()
            field = value
        }

    var count = ""
        get
        set(value) {
            tvCount.text = value
            tvCount.invalidate()
            tvCount.requestLayout()
            field = value
        }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun registerWOViewsListener(viewsListener: OpenWOViewsListener) {
        this.viewsListener = viewsListener
    }

    interface OpenWOViewsListener {
        fun openWOViews(count: String, woType: WOTYPE)

        enum class WOTYPE {
            PLANNED_OPEN, PLANNED_CLOSE, OPEN, CLOSE
        }
    }

}
