package com.cyvalix.mobile.cyvalixCore.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A filter operator of a field, e.g. {"operatorId":36,"displayName":"is","valueNeeded":true}.
 */
@Parcelize
data class Operator(
    var isDefault: Boolean = false,
    var displayName: String? = null,
    var operatorId: Int = 0,
    var valueNeeded: Boolean = false,
) : Parcelable
