package com.cyvalix.mobile.cyvalixPortal.customViews.adapters.facility

import android.view.ViewGroup
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.AbstractListAdapter
import com.cyvalix.mobile.cyvalixPortal.list.baseList.inflate

/**
 * The amenities of a facility, each shown as its name under an icon.
 */
class FacilityAmenitiesItemAdapter : AbstractListAdapter<FacilityAmenityItem, FacilityAmenitiesVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FacilityAmenitiesVH =
        FacilityAmenitiesVH(parent.inflate(R.layout.portal_facility_amenity_item))
}
