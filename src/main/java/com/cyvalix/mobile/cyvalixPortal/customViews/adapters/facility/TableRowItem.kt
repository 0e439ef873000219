/*
 * One table row: up to three nullable cell strings and the number of columns to show. By default
 * it has three columns, empty second and third cells and id -1.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.adapters.facility

import com.cyvalix.mobile.cyvalixPortal.list.baseList.AbstractItem

data class TableRowItem(
    val part1: String?,
    val part2: String? = "",
    val part3: String? = "",
    override val id: Long = -1,
    val colCount: Float = 3f
) : AbstractItem() {

    // colCount does not take part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TableRowItem

        if (part1 != other.part1) return false
        if (part2 != other.part2) return false
        if (part3 != other.part3) return false
        // Two rows with the same text and id but a different colCount are therefore equal.
        return id == other.id
    }

    override fun hashCode(): Int {
        // A null cell hashes as 0, which agrees with equals, where two null cells compare equal.
        var result = part1?.hashCode() ?: 0
        result = 31 * result + (part2?.hashCode() ?: 0)
        result = 31 * result + (part3?.hashCode() ?: 0)
        result = 31 * result + id.hashCode()
        return result
    }
}
