package com.cyvalix.mobile.cyvalixCore.model

/**
 * A custom attribute of a record: fieldType 1 text, 2 number, 3 decimal, 4 boolean, 6 date-time;
 * value is its current value as text, unit the number's unit.
 */
data class Attribute(
    val id: Long = 0,
    val name: String? = null,
    val fieldType: Int? = null,
    var value: String? = null,
    val unit: String? = null,
)
