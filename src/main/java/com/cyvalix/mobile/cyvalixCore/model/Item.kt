package com.cyvalix.mobile.cyvalixCore.model

/**
 * An inventory item in a store room: its type and the quantity in stock.
 */
data class Item(
    val id: Long? = null,
    val itemType: ItemType? = null,
    var quantity: Double = 0.0,
)
