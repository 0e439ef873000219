/*
 * Stores one task section of a module record as a Room row in table "TaskSection", with Gson names
 * for the same fields. The values -1 and "" are the "not set" defaults. with() fills an instance
 * from a TaskSection and its task list, adds the current user, org and app ids from CyvalixUtil
 * preferences, and stamps the sync time. It returns the same object so the result can go straight
 * to a DAO.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.TaskSection
import com.google.gson.annotations.SerializedName

@Entity(tableName = "TaskSection")
class TaskSectionItem(@PrimaryKey @SerializedName(value = "id") var id: Long = -1L,
                      @SerializedName(value = "user_id") var userId: Long = -1L,
                      @SerializedName(value = "org_id") var orgId: Long = -1L,
                      @SerializedName(value = "app_id") var appId: Long = -1L,
                      @ColumnInfo(name = "record_id") @SerializedName(value = "record_id") var recordId: Long = -1L,
                      @ColumnInfo(name = "module_name") @SerializedName(value = "module_name") var moduleName: String = "",
                      @SerializedName(value = "tasks") var tasks:List<TaskItemDetails> = listOf(),
                      @SerializedName(value = "parent_ticket_id") var parentTicketId: Long = -1,
                      @SerializedName(value = "sequence_number") var sequenceNumber: Int = -1,
                      @SerializedName(value = "name") var name: String = "",
                      @SerializedName(value = "pre_request") var preRequest: Boolean = false,
                      @SerializedName(value = "editable") var editable: Boolean = false,
                      @SerializedName(value = "last_sync_time") var lastSyncTime: Long = -1) {


    /**
     * Mutates this instance in place and returns it, so any earlier field values are overwritten.
     * Call it on a fresh TaskSectionItem() when a clean row is wanted.
     */
    fun with(moduleName:String,recordId:Long,section: TaskSection,
                     tasks:List<TaskItemDetails>):TaskSectionItem{
        this.id = section.id
        // userID and appId are converted with toLong(), while orgId is assigned as already read
        // from orgPreference.
        this.userId = CyvalixUtil.getInstance().preference.userID.toLong()
        this.orgId = CyvalixUtil.getInstance().orgPreference.orgId
        this.appId = CyvalixUtil.getInstance().preference.appId.toLong()
        this.recordId  = recordId
        this.moduleName = moduleName
        this.tasks = tasks
        // Each nullable section field overwrites only when present. A null sequenceNumber on a
        // fresh item therefore leaves it at -1.
        section.parentTicketId?.let {
            this.parentTicketId = it
        }
        section.sequenceNumber?.let {
            this.sequenceNumber = it
        }
        section.name?.let {
            this.name = it
        }
        section.preRequest?.let {
            this.preRequest = it
        }
        // Same keep-current-value-on-null rule, written with the elvis operator.
        this.editable = section.editable ?: this.editable
        // Local wall-clock millis taken at mapping time, not a time from the section.
        this.lastSyncTime = System.currentTimeMillis()
        return this
    }

}
