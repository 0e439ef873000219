package com.cyvalix.mobile.cyvalixCore.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The module a lookup field points to; filters are the JSON filters its picker starts with.
 */
@Parcelize
data class LookupModule(
    var moduleId: Long = 0,
    var name: String? = null,
    var displayName: String? = null,
    var type: Int = 0,
    var filters: String? = null,
) : Parcelable
