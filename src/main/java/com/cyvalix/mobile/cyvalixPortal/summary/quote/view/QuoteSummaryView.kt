/*
 * Shows a compact quote summary inside a vertical LinearLayout. bindQuoteData parses each
 * BaseModule's JSON response into a QuoteListItem and hands the list to QuoteListAdapter, or
 * switches to the no-quote layout when the list is empty. The view registers itself as the
 * adapter's item-click listener and relays those taps to onQuoteItemClickListener. The more label
 * reports the last bound module name and id to onQuoteListener. Both of those values are set only
 * in bindQuoteData, so a tap on more before the first bind reports two empty strings.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.quote.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.util.DateFilterUtil
import com.cyvalix.mobile.cyvalixCore.util.getDouble
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.getStringSubData
import com.cyvalix.mobile.cyvalixCore.util.isNotEmptyOrNull
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.summary.quote.OnQuoteItemClickListener
import com.cyvalix.mobile.cyvalixPortal.summary.quote.OnQuoteListener
import com.cyvalix.mobile.cyvalixPortal.summary.quote.adapter.QuoteListAdapter
import com.cyvalix.mobile.cyvalixPortal.summary.quote.model.QuoteListItem
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.show
import com.google.gson.JsonParser

class QuoteSummaryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), OnQuoteItemClickListener {


    lateinit var rvQuoteList: RecyclerView
    lateinit var tvQuoteCount: TextView
    lateinit var tvDot: TextView
    lateinit var tvMore: TextView
    lateinit var tvNoQuote: TextView
    lateinit var layout: ConstraintLayout
    lateinit var noQuoteLayout: ConstraintLayout
    lateinit var progressbar: FrameLayout
    lateinit var quoteListAdapter: QuoteListAdapter
    lateinit var data: Navigator

    /**
     * Holds the id of the last parsed quote. Because it is a field, a leading item with no
     * response in a later bind reuses the id from the previous bind, or -1 if nothing has been
     * bound yet.
     */
    var quoteId: Long = -1
    lateinit var parentModuleName: String
    lateinit var workOrderId: String
    var onQuoteListener: OnQuoteListener? = null
    var onQuoteItemClickListener: OnQuoteItemClickListener? = null

    init {
        // The styled attributes are recycled at once and no value is read from them.
        context.theme.obtainStyledAttributes(attrs, R.styleable.CyvalixQuoteSummaryView, 0, 0).recycle()
        parentModuleName = ""
        workOrderId = ""
        try {
            val inflater = LayoutInflater.from(context)
            // With attachToRoot set to true, the layout's children are added directly under this
            // LinearLayout, and the returned root is this view itself.
            val rootLayout = inflater.inflate(R.layout.layout_quote_summary, this, true)
            rvQuoteList = rootLayout.findViewById(R.id.rvQuoteList)
            tvQuoteCount = rootLayout.findViewById(R.id.tvQuoteCount)
            tvDot = rootLayout.findViewById(R.id.tvDot)
            tvMore = rootLayout.findViewById(R.id.tvMore)
            tvNoQuote = rootLayout.findViewById(R.id.tvNoQuote)
            noQuoteLayout = rootLayout.findViewById(R.id.layoutQuote1)
            layout = rootLayout.findViewById(R.id.layoutQuote)
            progressbar = rootLayout.findViewById(R.id.pbQuoteView)
            rvQuoteList.layoutManager = LinearLayoutManager(context)
            // Passing this as the listener routes row taps to onItemClick below.
            quoteListAdapter = QuoteListAdapter(this)
            rvQuoteList.adapter = quoteListAdapter
            tvMore.setOnClickListener {
                onQuoteListener?.onClickGotoList(workOrderId, parentModuleName)
            }
        } finally {
            requestFocus()
            invalidate()
        }
    }

    fun bindQuoteData(
        quoteResponseList: List<BaseModule>,
        moduleName: String,
        id: Long
    ) {
        parentModuleName = moduleName
        // Kept as text and passed unchanged to onClickGotoList when the more label is tapped.
        workOrderId = "$id"
        if (quoteResponseList.isNotEmpty()) {
            hideEmptyView()
            // For example, one quote hides both the count and the dot, while three quotes show "3
            // " followed by the records string.
            if (quoteResponseList.size == 1) {
                tvQuoteCount.visibility = GONE
                tvDot.visibility = GONE
            } else {
                tvQuoteCount.visibility = VISIBLE
                tvDot.visibility = VISIBLE
                tvQuoteCount.text =
                    quoteResponseList.size.toString() + " " +
                            context.getString(R.string.records)
            }
            // The more link appears only past three quotes: four shows it and three hides it.
            if (quoteResponseList.size > 3) {
                tvMore.visibility = VISIBLE
            } else {
                tvMore.visibility = GONE
            }
            val quoteListItem = ArrayList<QuoteListItem>()
            var localId: Long = -1
            // These defaults reach the list only when the first items lack a response. Those items
            // then carry the no_name text, an empty state and a localId of -1.
            var quoteSubject = context.getString(R.string.no_name)
            var billingDate = context.getString(R.string.no_name)
            var quoteTotalCost = context.getString(R.string.no_name)
            var quoteState = ""
            // Items without a response reuse the values of the previous item
            for (quoteInfo in quoteResponseList) {
                if (!quoteInfo.response.isNullOrEmpty()) {
                    val data = JsonParser.parseString(quoteInfo.response)
                    quoteState =
                        data.getStringSubData("moduleState", "displayName")
                    quoteId = data.getLong("id")
                    localId = data.getLong("localId")

                    // quoteSubject receives the bill date formatted as dd/MM/yyyy, and billingDate
                    // below receives the subject text. Both fall back to the no_name string.
                    quoteSubject =
                        if (data.isNotEmptyOrNull("billDate")) {
                            (DateFilterUtil.getFormattedDateTimeText(
                                "dd/MM/yyyy",
                                data.getLong("billDate")
                            ))
                        } else {
                            context.getString(R.string.no_name)
                        }
                    billingDate = data.getString("subject") ?: context.getString(R.string.no_name)
                    var currency = CyvalixUtil.getInstance().preference.currencySymbol
                    // An empty symbol or the literal string "null" counts as no currency. The
                    // total then ends in a bare trailing space, so a missing totalCost yields
                    // "0.00 ".
                    if (currency.isNullOrEmpty() || CyvalixUtil.getInstance().preference.currencySymbol == "null") {
                        currency = ""
                    }
                    quoteTotalCost =
                        if (data.isNotEmptyOrNull("totalCost")) {
                            CyvalixListUtil.twoDecimalPrecision(
                                data.getDouble(
                                    "totalCost"
                                )
                            ) + " " + currency
                        } else {
                            "0.00".plus(" $currency")
                        }
                }

                quoteListItem.add(
                    QuoteListItem(
                        quoteSubject,
                        billingDate,
                        quoteState,
                        quoteTotalCost,
                        localId,
                        quoteId
                    )
                )
            }
            // The items are built fresh on each call. In the empty branch below, the adapter keeps
            // its previous items, and only the list layout is hidden.
            quoteListAdapter.loadItems(quoteListItem, parentModuleName)
        } else {
            showEmptyView()
        }
    }

    private fun showEmptyView() {
        noQuoteLayout.show()
        layout.hide()
    }

    private fun hideEmptyView() {
        noQuoteLayout.hide()
        layout.show()
    }

    fun showProgress() {

        // While it is shown, the overlay is enabled and clickable, so it consumes taps that reach
        // it. hideProgressBar turns both off before hiding it.
        progressbar.isEnabled = true
        progressbar.isClickable = true
        progressbar.show()
    }

    fun hideProgressBar() {
        progressbar.isEnabled = false
        progressbar.isClickable = false
        progressbar.hide()
    }


    /**
     * Called by QuoteListAdapter for a row tap. If no outer listener is set, the tap is dropped.
     */
    override fun onItemClick(quoteId: Long) {
        onQuoteItemClickListener?.onItemClick(quoteId)
    }

}
