package com.cyvalix.mobile.cyvalixCore.model

/**
 * The space (or the asset's space) a record is located in.
 */
data class Resources(
    val id: Long = 0,
    val name: String? = null,
    val spaceTypeEnum: String? = null,
    val categoryId: Long? = null,
)
