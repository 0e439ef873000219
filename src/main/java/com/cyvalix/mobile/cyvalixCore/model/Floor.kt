/*
 * Parcelable holder for one optional floor name, empty by default.
 */
package com.cyvalix.mobile.cyvalixCore.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Floor(val name: String? = ""): Parcelable
