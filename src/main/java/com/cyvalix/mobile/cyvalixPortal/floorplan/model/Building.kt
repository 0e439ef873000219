/*
 * A named building with its id, parcelable so it can travel in intents and bundles.
 */
package com.cyvalix.mobile.cyvalixPortal.floorplan.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Building(val name: String, val id: Long) : Parcelable
