/*
 * Sync state of one widget, kept inside ModuleRecord's widget map; widgetStatus must always be
 * given.
 */
package com.mobile.cyvalix.cyvalix_offline.db.entities

import com.google.gson.annotations.SerializedName
import com.mobile.cyvalix.cyvalix_offline.OfflineDbConstants

data class OfflineWidgets(
	@SerializedName("widget_name")
	var widgetName: String = "",
	@SerializedName("widget_status")
	var widgetStatus: OfflineDbConstants.WidgetDownloadStatus,
	@SerializedName("last_sync_time")
	var lastSyncTime: Long = -1,
)
