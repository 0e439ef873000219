package com.cyvalix.mobile.cyvalixCore.model

/**
 * The asset or space of a work order's resource.
 */
data class ResAssets(
    val id: Long = 0,
    val name: String? = null,
    val resourceTypeEnum: String? = null,
)
