/*
 * Builds an approval's record card in code as a vertical stack: a record-number line, a bold main
 * field, a non-scrolling field list fed by ApprovalFieldsAdapter, a "more" link, and a progress
 * bar that starts hidden. Callers fill the card through its setters. Tapping the link passes the
 * id last given to setSummaryId to the listener set with setOnMoreClickListener. A tap does
 * nothing until a listener has been set.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.approval.adapter.ApprovalFieldsAdapter
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.SummaryItem

/**
 * The record card of an approval: its number, its main field, the fields the approval rule shows,
 * and a link that opens the full record.
 */
class CyvalixApprovalSummaryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Receives the summary id. It is -1 when no id was set or when the last one given was not
     * numeric.
     */
    interface MoreClickListener {
        fun onMoreClick(recordId: Long)
    }

    private val recordIdTv = TextView(context)
    private val mainFieldTv = TextView(context)
    private val fieldsAdapter = ApprovalFieldsAdapter()
    private val moreTv = TextView(context)
    private val progressBar = ProgressBar(context)
    /**
     * Stays -1 until setSummaryId receives an id that parses as a Long. For example, "57" becomes
     * 57 and "abc" becomes -1.
     */
    private var summaryId = -1L
    private var moreClickListener: MoreClickListener? = null

    init {
        orientation = VERTICAL
        // This is 12 dp converted to pixels. At density 2.0 it gives 24 px on each side.
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(recordIdTv)
        mainFieldTv.setTypeface(null, Typeface.BOLD)
        mainFieldTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        addView(mainFieldTv)
        addView(RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            // The list sits inside the card, so it grows to fit its rows and leaves scrolling to
            // the enclosing screen.
            isNestedScrollingEnabled = false
            adapter = fieldsAdapter
        })
        moreTv.setText(R.string.more)
        moreTv.setTextColor(resources.getColor(R.color.skyBlue))
        // The listener and the id are read when the link is clicked, so setting them after
        // construction still takes effect.
        moreTv.setOnClickListener { moreClickListener?.onMoreClick(summaryId) }
        addView(moreTv)
        progressBar.visibility = View.GONE
        addView(progressBar)
    }

    fun setOnMoreClickListener(listener: MoreClickListener) {
        moreClickListener = listener
    }

    /** The id of the record the "more" link opens; a non-numeric id leaves the link inert (-1). */
    fun setSummaryId(id: String) {
        summaryId = id.toLongOrNull() ?: -1L
    }

    fun setRecordId(id: String) {
        // For example, "1024" is shown as "#1024".
        recordIdTv.text = "#$id"
    }

    fun setMainField(text: String) {
        mainFieldTv.text = text
    }

    fun setList(list: List<SummaryItem>) {
        // The adapter gets a copy, so later changes to the caller's list don't reach the adapter.
        fieldsAdapter.addItems(ArrayList(list))
    }

    fun showProgress() {
        progressBar.visibility = View.VISIBLE
    }

    fun hideProgress() {
        progressBar.visibility = View.GONE
    }

    fun hide() {
        // Removes the whole card from the layout. Nothing in this class shows it again.
        visibility = View.GONE
    }
}
