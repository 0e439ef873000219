package com.mobile.cyvalix.cyvalix_offline.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.mobile.cyvalix.cyvalix_offline.OfflineDbConstants
import com.mobile.cyvalix.cyvalix_offline.OfflineDbConstants.OFFLINE_ACTION_LOG_TABLE

/**
 * One action taken on an offline record, kept until it is synced. json holds the action's payload;
 * actionStatus and syncPattern are stored as their ids through EnumConverters.
 */
@Entity(tableName = OFFLINE_ACTION_LOG_TABLE)
class OfflineActionLog(
  @PrimaryKey(autoGenerate = true)
  @ColumnInfo(name = "id")
  var id: Long = 0,
  @ColumnInfo(name = "unique_org_id")
  var uniqueOrgId: Long = -1,
  @ColumnInfo(name = "user_id")
  var userId: Long = -1,
  @ColumnInfo(name = "org_id")
  var orgId: Long = -1,
  @ColumnInfo(name = "app_id")
  var appId: Int = -1,
  @ColumnInfo(name = "tab_id")
  var tabId: Long = -1,
  @ColumnInfo(name = "module_name")
  var moduleName: String = "",
  @ColumnInfo(name = "record_id")
  var recordId: Long = -1,
  @ColumnInfo(name = "widget_name")
  var widgetName: String = "",
  @ColumnInfo(name = "widget_action")
  var widgetAction: String = "",
  @ColumnInfo(name = "action_status")
  var actionStatus: OfflineDbConstants.ActionStatus = OfflineDbConstants.ActionStatus.TO_BE_SYNCED,
  @ColumnInfo(name = "display_message")
  var displayMessage: String = "",
  @ColumnInfo(name = "json")
  var json: String = "",
  @ColumnInfo(name = "created_time")
  var createdTime: Long = -1,
  @ColumnInfo(name = "modified_time")
  var modifiedTime: Long = -1,
  @ColumnInfo(name = "log_time")
  var logTime: Long = -1,
  @ColumnInfo(name = "sync_pattern")
  var syncPattern: OfflineDbConstants.ActionSyncPattern = OfflineDbConstants.ActionSyncPattern.SERIES,
)
