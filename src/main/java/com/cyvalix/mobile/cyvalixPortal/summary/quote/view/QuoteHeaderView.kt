/*
 * Compound header view that inflates the quote summary header layout into itself and shows an id,
 * subject and status exactly as given. init wires the three text views once, so bindData can be
 * called any time after construction and again to replace the text.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.quote.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.cyvalix.mobile.cyvalixPortal.R

class QuoteHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    lateinit var tvIdHeader: TextView
    lateinit var tvHeaderSubject: TextView
    lateinit var headerStatus: TextView

    init {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CyvalixQuoteSummaryHeaderView,
            0, 0
        ).apply {
            try {
                val inflater =
                    LayoutInflater.from(context)
                // With attachToRoot true, this view is returned, so findViewById searches the
                // inflated children.
                val view = inflater.inflate(R.layout.layout_quote_header, this@QuoteHeaderView, true)
                tvIdHeader = view.findViewById(R.id.tvID)
                tvHeaderSubject = view.findViewById(R.id.tvSubjectHeader)
                headerStatus = view.findViewById(R.id.tvHeaderStatus)
            } finally {
                requestFocus()
                invalidate()
                // Recycled in finally, so the TypedArray is released even if inflation or a lookup
                // throws.
                recycle()
            }
        }
    }

    /**
     * Values are shown verbatim, with no formatting or prefix added.
     */
    fun bindData(id: String, subject: String, status: String){
        tvIdHeader.text = id
        tvHeaderSubject.text = subject
        headerStatus.text = status
    }
}
