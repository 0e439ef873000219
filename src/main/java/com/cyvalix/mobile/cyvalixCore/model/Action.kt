package com.cyvalix.mobile.cyvalixCore.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a form rule does to a field: actionName (e.g. set value, hide) with its value.
 */
@Parcelize
data class Action(
    var value: String? = null,
    var actionName: String? = null,
) : Parcelable
