/*
 * Room row and Gson model for one attachment file: its local path, its remote and preview URLs,
 * its type, and the parent module and record it belongs to. with fills an instance in place from
 * the caller's values plus the current user, org and app, and returns it for insertion.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.google.gson.annotations.SerializedName

@Entity(tableName = "OfflineAttachment", primaryKeys = ["file_id"])
class OfflineAttachment(
    @SerializedName("user_id")
    var userId: Long = -1,
    @SerializedName("org_id")
    var orgId: Long = -1,
    @SerializedName("app_id")
    var appId: Long = -1,
    @SerializedName("site_id")
    var siteId: Long = -1,
    @ColumnInfo(name = "module_name")
    @SerializedName("module_name")
    var moduleName: String = "",
    @ColumnInfo(name = "parent_module_name")
    @SerializedName("parent_module_name")
    var parentModuleName: String = "",
    @ColumnInfo(name = "parent_record_id")
    @SerializedName("parent_record_id")
    var parentRecordId: Long = -1,
    @SerializedName("local_file_path")
    var localFilePath: String = "",
    @SerializedName("file_name")
    var fileName: String = "",
    @ColumnInfo(name = "file_id")
    @SerializedName("file_id")
    var fileId: Long = -1,
    @SerializedName("original_url")
    var originalUrl: String = "",
    @SerializedName("preview_url")
    var previewUrl: String = "",
    @SerializedName("content_type")
    var contentType: String = "",
    @ColumnInfo(name = "widget_type")
    @SerializedName("widget_type")
    var widgetType: String = "",
    @ColumnInfo(name = "attachment_type")
    @SerializedName("attachment_type")
    var attachmentType: Int = -1,
    @ColumnInfo(name = "uploaded_time")
    @SerializedName("uploaded_time")
    var uploadedTime: Long = -1,
    @SerializedName("last_sync_time")
    var lastSyncTime: Long = -1
) {

    // siteId is not set here, so it keeps its current value, which is -1 on a fresh instance.
    fun with(
        moduleName: String,
        parentModuleName: String,
        parentRecordId: Long,
        fileName: String,
        fileId: Long,
        originalUrl: String,
        previewUrl: String,
        localFilePath: String,
        widgetType: String,
        attachmentType: Int,
        contentType: String,
        uploadedTime: Long
    ): OfflineAttachment {
        // These ids are read from preferences at call time, so a row built under one user keeps
        // that user's ids.
        userId = CyvalixUtil.getInstance().preference.userID.toLong()
        orgId = CyvalixUtil.getInstance().orgPreference.orgId
        appId = CyvalixUtil.getInstance().preference.appId.toLong()
        this.moduleName = moduleName
        this.parentModuleName = parentModuleName
        this.parentRecordId = parentRecordId
        this.fileName = fileName
        this.fileId = fileId
        this.originalUrl = originalUrl
        this.previewUrl = previewUrl
        this.localFilePath = localFilePath
        this.widgetType = widgetType
        this.attachmentType = attachmentType
        this.contentType = contentType
        // uploadedTime is kept as passed, because the DAO picks a parent's newest file by this
        // value. lastSyncTime below records when the row was built.
        this.uploadedTime = uploadedTime
        lastSyncTime = System.currentTimeMillis()
        return this
    }
}
