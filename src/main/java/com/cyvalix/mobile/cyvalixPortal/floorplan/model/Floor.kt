package com.cyvalix.mobile.cyvalixPortal.floorplan.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A floor of a building, and the indoor floor plan drawn for it (-1 when it has none). */
@Parcelize
data class Floor(
    val name: String,
    val id: Long,
    val building: Building?,
    val indoorFloorPlanId: Long
) : Parcelable
