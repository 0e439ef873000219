/*
 * Room row and Gson model for a record's cached response text and summary fields within a module.
 * with fills an instance in place for a fresh save and returns it.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities

import androidx.annotation.WorkerThread
import androidx.room.ColumnInfo
import androidx.room.Entity
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.SummaryItem
import com.google.gson.annotations.SerializedName

@Entity(tableName = "SummaryResponse", primaryKeys = ["id"])
class SummaryResponse(
    @SerializedName("record_id")
    var id: Long = -1,
    @SerializedName("user_id")
    var userId: Long = -1,
    @SerializedName("org_id")
    var orgId: Long = -1,
    @SerializedName("app_id")
    var appId: Long = -1,
    @ColumnInfo(name = "module_name")
    @SerializedName("module_name")
    var moduleName: String = "",
    @SerializedName("response")
    var response: String = "",
    @ColumnInfo(name = "summary_fields")
    @SerializedName("summary_fields")
    var summaryFields: List<SummaryItem> = emptyList(),
    @ColumnInfo(name = "last_sync_time")
    @SerializedName("last_sync_time")
    var lastSyncTime: Long = -1
) {

    @WorkerThread
    fun with(moduleName: String, recordId: Long, response: String): SummaryResponse {
        id = recordId
        userId = CyvalixUtil.getInstance().preference.userID.toLong()
        orgId = CyvalixUtil.getInstance().orgPreference.orgId
        appId = CyvalixUtil.getInstance().preference.appId.toLong()
        this.moduleName = moduleName
        this.response = response
        // Saving the result clears any stored summary fields. A row holding three fields has none
        // after insert, until updateSummaryFields writes them back.
        summaryFields = emptyList()
        lastSyncTime = System.currentTimeMillis()
        return this
    }
}
