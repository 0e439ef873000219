package com.cyvalix.mobile.cyvalixCore.model

/**
 * A store room items and tools are taken from.
 */
data class StoreRoom(
    val id: Long = 0,
    val name: String? = null,
)
