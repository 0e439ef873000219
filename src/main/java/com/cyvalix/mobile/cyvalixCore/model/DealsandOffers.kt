package com.cyvalix.mobile.cyvalixCore.model

/**
 * A deal or offer shown to the neighbourhood.
 */
data class DealsandOffers(
    val id: Long = 0,
    val title: String? = null,
    val description: String? = null,
)
