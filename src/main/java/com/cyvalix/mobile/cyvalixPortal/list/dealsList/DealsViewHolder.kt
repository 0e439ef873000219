/*
 * Binds a DealsListItem to the deal row's subject, description and expiry text views.
 */
package com.cyvalix.mobile.cyvalixPortal.list.dealsList

import android.text.format.DateFormat
import android.view.View
import android.widget.TextView
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseViewHolder
import com.cyvalix.mobile.cyvalixPortal.util.setContent

class DealsViewHolder(view: View) : BaseViewHolder<DealsListItem>(view) {

    private val subjectTv: TextView = view.findViewById(R.id.tv_deal_subject)
    private val descTv: TextView = view.findViewById(R.id.tv_deal_desc)
    private val expiryTv: TextView = view.findViewById(R.id.tv_deal_expiry)

    override fun map(item: DealsListItem) {
        subjectTv.setContent(item.deal_subject)
        descTv.setContent(item.deal_desc, true)
        // A positive deal_expiry is formatted as epoch milliseconds in the device's medium date
        // style, which has no time of day. A value of 0 or less passes null instead.
        expiryTv.setContent(
            if (item.deal_expiry > 0) DateFormat.getMediumDateFormat(itemView.context).format(item.deal_expiry) else null,
            true
        )
    }
}
