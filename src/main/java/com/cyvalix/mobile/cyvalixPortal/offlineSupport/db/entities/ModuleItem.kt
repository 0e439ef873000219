/*
 * Room row and Gson model for a module's offline summary: name, display name, record count and
 * sync time, stamped with the current user, org and app. with fills an instance in place and
 * returns it for insertion.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities

import androidx.annotation.WorkerThread
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixPortal.list.baseList.AbstractItem
import com.google.gson.annotations.SerializedName

@Entity(tableName = "ModuleItem")
class ModuleItem(
    @PrimaryKey(autoGenerate = false)
    override var id: Long = -1,
    @SerializedName("user_id")
    var userId: Long = -1,
    @SerializedName("org_id")
    var orgId: Long = -1,
    @SerializedName("app_id")
    var appId: Long = -1,
    @ColumnInfo(name = "module_name")
    @SerializedName("module_name")
    var moduleName: String = "",
    @SerializedName("display_name")
    var displayName: String = "",
    @ColumnInfo(name = "record_count")
    @SerializedName("record_count")
    var recordCount: Int = 0,
    @SerializedName("last_sync_time")
    var lastSyncTime: Long = -1
) : AbstractItem() {

    @WorkerThread
    fun with(moduleName: String, displayName: String, recordCount: Int): ModuleItem {
        // Room does not generate this key, so each call gets a new time-based id; a caller
        // updating a module's stored row sets that row's id back before inserting.
        id = System.currentTimeMillis()
        // Stamps the row with the user, org and app read from preferences at call time.
        userId = CyvalixUtil.getInstance().preference.userID.toLong()
        orgId = CyvalixUtil.getInstance().orgPreference.orgId
        appId = CyvalixUtil.getInstance().preference.appId.toLong()
        this.moduleName = moduleName
        this.displayName = displayName
        this.recordCount = recordCount
        // This time comes from a separate call than the id, so it can be a millisecond later than
        // the id.
        lastSyncTime = System.currentTimeMillis()
        return this
    }
}
