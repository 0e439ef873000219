/*
 * Shows a FacilityBookingItem in the booking row: facility, reserved-for person, status and
 * booking date.
 */
package com.cyvalix.mobile.cyvalixPortal.list.facilitybookinglist

import android.text.format.DateFormat
import android.view.View
import android.widget.TextView
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseViewHolder
import com.cyvalix.mobile.cyvalixPortal.util.setContent

class FacilityBookingViewHolder(view: View) : BaseViewHolder<FacilityBookingItem>(view) {

    private val nameTv: TextView = view.findViewById(R.id.tv_booking_facility)
    private val reservedForTv: TextView = view.findViewById(R.id.tv_booking_reserved_for)
    private val statusTv: TextView = view.findViewById(R.id.tv_booking_status)
    private val timeTv: TextView = view.findViewById(R.id.tv_booking_time)

    override fun map(item: FacilityBookingItem) {
        nameTv.setContent(item.facility_name)
        reservedForTv.setContent(item.reserved_for, true)
        statusTv.setContent(item.booking_status, true)
        // A positive booking_time is formatted as epoch milliseconds in the locale's medium date
        // style, so the time of day is not shown. A value of 0 or less passes null to setContent.
        timeTv.setContent(
            if (item.booking_time > 0) DateFormat.getMediumDateFormat(itemView.context).format(item.booking_time) else null,
            true
        )
    }
}
