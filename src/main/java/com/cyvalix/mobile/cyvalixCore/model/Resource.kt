package com.cyvalix.mobile.cyvalixCore.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The asset or space a task is done on; resourceTypeEnum tells which.
 */
@Parcelize
data class Resource(
    val id: Long? = null,
    val name: String? = null,
    val resourceTypeEnum: String? = null,
) : Parcelable
