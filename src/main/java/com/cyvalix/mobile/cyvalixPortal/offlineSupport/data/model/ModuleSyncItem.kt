/*
 * Holds one module's sync summary as a Parcelable AbstractItem, built from a stored ModuleItem by
 * parser, so two items read from different rows with the same values compare as equal.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.data.model

import android.os.Parcelable

import com.cyvalix.mobile.cyvalixPortal.list.baseList.AbstractItem
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.ModuleItem

import kotlinx.parcelize.Parcelize

@Parcelize
data class ModuleSyncItem(
    val displayName: String = "",
    val updatedTime: Long = -1,
    val moduleName: String = "",
    val recordCount: Int = 0,
    override val id: Long = -1
) : AbstractItem(),
    Parcelable {

    /**
     * Reads nothing from this instance, so it can be called on a default one; lastSyncTime becomes
     * updatedTime and the rest are passed by position in constructor order.
     */
    fun parser(item: ModuleItem): ModuleSyncItem {
        return ModuleSyncItem(
            item.displayName,
            item.lastSyncTime,
            item.moduleName,
            item.recordCount,
            item.id
        )
    }

    // The id is left out of equality and hashing
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModuleSyncItem) return false
        return displayName == other.displayName &&
            updatedTime == other.updatedTime &&
            moduleName == other.moduleName &&
            recordCount == other.recordCount
    }

    override fun hashCode(): Int {
        // Folds the four compared fields with the multiply-by-31 scheme, kept in step with equals
        // so equal items hash alike.
        return ((displayName.hashCode() * 31 + updatedTime.hashCode()) * 31 + moduleName.hashCode()) * 31 +
            recordCount.hashCode()
    }

}
