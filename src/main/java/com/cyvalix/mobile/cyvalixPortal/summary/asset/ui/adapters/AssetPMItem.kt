/*
 * Holds one PM entry for a list: a nullable name, a date defaulting to an empty string, and an id
 * defaulting to -1. Equality and hashing use exactly these three values.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.asset.ui.adapters

import com.cyvalix.mobile.cyvalixPortal.list.baseList.AbstractItem

data class AssetPMItem(
    val pmName: String?,
    val pmDate: String? = "",
    override val id: Long = -1,
) : AbstractItem() {

    /**
     * The javaClass check means an instance of a subclass is never equal to an AssetPMItem, even
     * when all three fields match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AssetPMItem

        if (pmName != other.pmName) return false
        if (pmDate != other.pmDate) return false
        if (id != other.id) return false

        return true
    }

    /**
     * A null name or date adds 0, which agrees with equals treating two nulls as equal.
     */
    override fun hashCode(): Int {
        var result = pmName?.hashCode() ?: 0
        result = 31 * result + (pmDate?.hashCode() ?: 0)
        result = 31 * result + id.hashCode()
        return result
    }
}
