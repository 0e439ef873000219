/*
 * Binds one quote row. map fills five text views from a QuoteListItem after the base class has
 * handled the item, and hides the bill date and status views when they have no value so that no
 * blank line is shown.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.quote.adapter

import android.view.View
import android.widget.TextView
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseViewHolder
import com.cyvalix.mobile.cyvalixPortal.summary.quote.model.QuoteListItem

class QuoteListViewHolder(view: View) : BaseViewHolder<QuoteListItem>(view) {
    val tvQuoteBillDate = view.findViewById<TextView>(R.id.tvQuoteBillDate)
    val tvQuoteSubject = view.findViewById<TextView>(R.id.tvQuoteSubject)
    val tvQuoteStatus = view.findViewById<TextView>(R.id.tvQuoteStatus)
    val tvQuoteAmount = view.findViewById<TextView>(R.id.tvQuoteAmount)
    val tvQuoteId = view.findViewById<TextView>(R.id.tvQuoteId)
    override fun map(item: QuoteListItem) {
        super.map(item)
        // The literal "---" is treated like null or empty, so that placeholder is never shown as a
        // date.
        if(item.billDate.isNullOrEmpty() || item.billDate == "---") tvQuoteBillDate.visibility = View.GONE else {
            // VISIBLE is set again because a recycled holder may still be hidden from an earlier
            // item.
            tvQuoteBillDate.visibility = View.VISIBLE
            tvQuoteBillDate.text = item.billDate
        }
        tvQuoteSubject.text = item.subject
            if(item.status.isNullOrEmpty()) tvQuoteStatus.visibility = View.GONE else {
            tvQuoteStatus.visibility = View.VISIBLE
            tvQuoteStatus.text = item.status
        }
        tvQuoteAmount.text = item.amount
        // A quoteId of 512 displays as "#512".
        tvQuoteId.text = "#${item.quoteId}"
    }
}
