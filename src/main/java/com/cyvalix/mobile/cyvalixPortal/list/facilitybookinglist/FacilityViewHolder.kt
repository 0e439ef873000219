/*
 * Binds a FacilityItem to one facility row. The views are looked up once, when the holder is
 * built. map then writes each item field into its view through setContent, turning the id and
 * capacity into display text.
 */
package com.cyvalix.mobile.cyvalixPortal.list.facilitybookinglist

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseViewHolder
import com.cyvalix.mobile.cyvalixPortal.util.setContent

class FacilityViewHolder(view: View) : BaseViewHolder<FacilityItem>(view) {

    val facility_name: TextView = view.findViewById(R.id.facility_name)
    val facility_desc: TextView = view.findViewById(R.id.facility_desc)
    val id: TextView = view.findViewById(R.id.facility_id)
    val location: TextView = view.findViewById(R.id.location)
    val capacity: TextView = view.findViewById(R.id.capacity)
    val facilityImg: ImageView = view.findViewById(R.id.facility_img)


    override fun map(item: FacilityItem) {
        // For example, facility_id 12 shows as #12, and capacity 30 shows as Capacity 30 people.
        id.setContent("#${item.facility_id}")
        facility_name.setContent(item.facility_name)
        facility_desc.setContent(item.facility_desc)
        capacity.setContent("Capacity ${item.capacity} people")
        location.setContent(item.facility_location)
        setUpFacilityImage(item)
    }

    private fun setUpFacilityImage(item: FacilityItem) {
        // Clipping to the outline makes the image follow the view's outline shape. FIT_XY
        // stretches the image to fill the view without keeping its aspect ratio.
        facilityImg.clipToOutline = true
        facilityImg.scaleType = ImageView.ScaleType.FIT_XY
    }

}
