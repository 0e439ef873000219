package com.cyvalix.mobile.cyvalixCore.model

/**
 * The classification of a record and the attributes it brings. A default instance stands for "no
 * classification".
 */
data class Classification(
    val id: Long = 0,
    val name: String? = null,
    val attributes: List<Attribute> = emptyList(),
)
