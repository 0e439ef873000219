/*
 * Holds one amenity name for the list; id is -1 unless one is given.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.adapters.facility

import com.cyvalix.mobile.cyvalixPortal.list.baseList.AbstractItem

data class FacilityAmenityItem(
    val name: String,
    override val id: Long = -1
) : AbstractItem()
