/*
 * Holds one offline action-log entry as a Parcelable AbstractItem, copied from an OfflineActionLog
 * by parser, with equality and hashing over its content fields only.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.data.model

import android.os.Parcelable

import com.cyvalix.mobile.cyvalixPortal.list.baseList.AbstractItem
import com.mobile.cyvalix.cyvalix_offline.OfflineDbConstants
import com.mobile.cyvalix.cyvalix_offline.db.entities.OfflineActionLog

import kotlinx.parcelize.Parcelize

/**
 * A default instance has status TO_BE_SYNCED and -1 for logTime, recordId and id.
 */
@Parcelize
data class OfflineLogItem(
    val displayMessage: String = "",
    val actionStatus: OfflineDbConstants.ActionStatus = OfflineDbConstants.ActionStatus.TO_BE_SYNCED,
    val logTime: Long = -1,
    val moduleName:String = "",
    val recordId:Long = -1,
    override val id: Long = -1
) : AbstractItem(),
    Parcelable {

    /**
     * Arguments are positional, so their order must match the constructor; the receiver's own
     * values are not read.
     */
    fun parser(item: OfflineActionLog): OfflineLogItem {
        return OfflineLogItem(
            item.displayMessage,
            item.actionStatus,
            item.logTime,
            item.moduleName,
            item.recordId,
            item.id
        )
    }

    // The id is left out of equality and hashing
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfflineLogItem) return false
        return displayMessage == other.displayMessage &&
            actionStatus == other.actionStatus &&
            logTime == other.logTime &&
            moduleName == other.moduleName &&
            recordId == other.recordId
    }

    override fun hashCode(): Int {
        // Combines the five compared fields with the multiply-by-31 scheme; recordId counts here
        // while id does not, matching equals.
        return (((displayMessage.hashCode() * 31 + actionStatus.hashCode()) * 31 + logTime.hashCode()) * 31 +
            moduleName.hashCode()) * 31 + recordId.hashCode()
    }

}
