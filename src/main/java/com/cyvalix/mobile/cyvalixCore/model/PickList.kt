package com.cyvalix.mobile.cyvalixCore.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One record offered by a lookup: {"value": <record id>, "label": <its name>}.
 */
@Parcelize
data class PickList(
    var value: Long = -1L,
    var label: String = "",
) : Parcelable
