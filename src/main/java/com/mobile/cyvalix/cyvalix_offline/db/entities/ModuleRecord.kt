/*
 * One cached record of a module, with the download state of each of its widgets. The Gson names
 * let the same class be parsed from JSON and stored as a Room row.
 */
package com.mobile.cyvalix.cyvalix_offline.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import com.mobile.cyvalix.cyvalix_offline.OfflineDbConstants.MODULE_RECORD_TABLE

/**
 * An id of 0 makes Room generate the key on insert. offlineWidgets has no default and is stored as
 * text by OfflineWidgetConverters.
 */
@Entity(tableName = MODULE_RECORD_TABLE)
class ModuleRecord(
  @PrimaryKey(autoGenerate = true)
  var id: Long = 0,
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
  @ColumnInfo(name = "record_id")
  @SerializedName("record_id")
  var recordId: Long = -1,
  @ColumnInfo(typeAffinity = ColumnInfo.TEXT)
  @SerializedName("offline_widgets")
  var offlineWidgets: LinkedHashMap<String, OfflineWidgets>,
  @SerializedName("last_sync_time")
  var lastSyncTime: Long = -1,

)
