/*
 * Stores one task as a Room row for offline use, with most numeric columns defaulting to -1,
 * strings to empty and flags to false. The with method fills an existing instance from a Tasks
 * model plus the parent record id and module name, tags it with user, org and app ids from the
 * CyvalixUtil preferences, and stamps lastSyncTime. Because it mutates and returns the same
 * object, one instance can be refreshed repeatedly, keeping earlier values wherever the newer task
 * leaves a field null.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.ReadingField
import com.cyvalix.mobile.cyvalixCore.model.Resource
import com.cyvalix.mobile.cyvalixCore.model.Status
import com.cyvalix.mobile.cyvalixCore.model.Tasks
import com.google.gson.annotations.SerializedName

/**
 * Properties without ColumnInfo are stored under their Kotlin names; the object-typed ones such as
 * resource, options, readingField and status need Room type converters to be persisted.
 */
@Entity(tableName = "TaskItem")
class TaskItem(

    @PrimaryKey
    @SerializedName("id")
    var id: Long = -1,

    @SerializedName("user_id")
    var userId: Long = -1,

    @SerializedName("org_id")
    var orgId: Long = -1,

    @SerializedName("app_id")
    var appId: Long = -1,

    @ColumnInfo(name = "section_id")
    @SerializedName("section_id")
    var sectionId: Long = -1,

    @ColumnInfo(name = "record_id")
    var parentRecordId: Long = -1,

    @ColumnInfo(name = "module_name")
    var parentModuleName: String = "",

    var modifiedTime: Long = -1,

    var noOfAttachments: Int = 0,

    var parentTicketId: Long = -1,

    var subject: String = "",

    var inputType: Int = -1,

    var inputTypeEnum: String = "",

    @ColumnInfo(name = "input_value")
    var inputValue: String = "",

    var resource: Resource? = null,

    var options: List<String>? = emptyList(),

    var trueValue: String = "",

    var falseValue: String = "",

    var readingField: ReadingField? = null,

    var status: Status? = null,

    @ColumnInfo(name = "status_new")
    var statusNew: Int? = null,

    @ColumnInfo(name = "status_new_enum")
    var statusNewEnum: String? = null,

    var lastReading: String = "",

    var sequence: Int = -1,

    var remarks: String = "",

    var attachmentRequired: Boolean = false,

    var remarksRequired: Boolean = false,

    var inputTime: Long = -1,

    var preRequest: String = "",

    var readingFieldUnit: Long = -1,

    var description: String = "",

    var consumptionValue: String = "",

    @SerializedName("last_sync_time")
    var lastSyncTime: Long = -1,

    // Columns the TaskItemDao statements filter on and set.
    @ColumnInfo(name = "widget_type")
    var widgetType: String = "",

    @ColumnInfo(name = "is_attachment_updated")
    var isAttachmentUpdated: Boolean = false
) {

    // Copies the task's values into this item; nullable task values only overwrite when present.
    fun with(task: Tasks, parentRecordId: Long, parentModuleName: String): TaskItem {
        // The primary key is the task's own id, so saving two tasks with the same id targets one
        // row.
        this.id = task.id
        // Ownership ids come from the session preferences at call time, not from the task.
        this.userId = CyvalixUtil.instance.preference.userID.toLong()
        this.orgId = CyvalixUtil.instance.orgPreference.orgId
        this.appId = CyvalixUtil.instance.preference.appId.toLong()
        this.parentRecordId = parentRecordId
        this.parentModuleName = parentModuleName

        task.sectionId?.let {
            this.sectionId = it
        }

        task.modifiedTime?.let {
            this.modifiedTime = it
        }

        task.noOfAttachments?.let {
            // Only positive counts overwrite: a stored count of 3 stays 3 when the task reports 0.
            if (it > 0) {
                this.noOfAttachments = it
            }
        }

        task.parentTicketId?.let {
            this.parentTicketId = it
        }

        task.subject?.let {
            this.subject = it
        }

        task.inputType?.let {
            this.inputType = it
        }

        // The task's inputEnum lands in the inputTypeEnum column.
        task.inputEnum?.let {
            this.inputTypeEnum = it
        }

        task.inputValue?.let {
            this.inputValue = it
        }

        task.resource?.let {
            this.resource = it
        }

        // A non-null empty list still replaces the stored options.
        task.options?.let {
            this.options = it
        }

        task.trueValue?.let {
            this.trueValue = it
        }

        task.falseValue?.let {
            this.falseValue = it
        }

        task.readingField?.let {
            this.readingField = it
        }

        task.status?.let {
            this.status = it
        }

        // statusNew and statusNewEnum update independently, so one can change while the other
        // keeps its earlier value.
        task.statusNew?.let {
            this.statusNew = it
        }

        task.statusNewEnum?.let {
            this.statusNewEnum = it
        }

        task.lastReading?.let {
            this.lastReading = it
        }

        task.sequence?.let {
            this.sequence = it
        }

        task.remarks?.let {
            this.remarks = it
        }

        // These flags and readingFieldUnit below are copied unconditionally, always overwriting
        // stored values.
        this.attachmentRequired = task.attachmentRequired

        this.remarksRequired = task.remarksRequired

        task.inputTime?.let {
            this.inputTime = it
        }

        task.preRequest?.let {
            this.preRequest = it
        }

        this.readingFieldUnit = task.readingFieldUnit

        task.description?.let {
            this.description = it
        }

        task.consumptionValue?.let {
            this.consumptionValue = it
        }

        // Set from the device clock in milliseconds, replacing any last_sync_time read from JSON.
        this.lastSyncTime = System.currentTimeMillis()

        // Returns the same mutated instance, not a copy.
        return this
    }

}
