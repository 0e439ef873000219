/*
 * Binds one facility amenity to its row view. The name is set as the text, and a fixed dashboard
 * icon is drawn above it.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.adapters.facility

import android.view.View
import android.widget.TextView
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseViewHolder
import com.cyvalix.mobile.cyvalixPortal.util.setContent

class FacilityAmenitiesVH(view: View) : BaseViewHolder<FacilityAmenityItem>(view) {
    val tvAmenity: TextView = view.findViewById(R.id.tvAmenity)
    override fun map(item: FacilityAmenityItem) {
        tvAmenity.setContent(item.name)
        // The arguments are start, top, end and bottom, and 0 means no drawable. So only the top
        // slot shows an icon, and it is the same one for every amenity.
        tvAmenity.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            R.drawable.ic_bn_dashboard,
            0,
            0
        )
    }
}
