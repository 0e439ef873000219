/*
 * Shared names for the offline database, its tables and its sync work, plus status enums; each
 * enum value carries a fixed numeric id besides its name.
 */
package com.mobile.cyvalix.cyvalix_offline

object OfflineDbConstants {
    const val OFFLINE_DATABASE = "offline-database"
    const val OFFLINE_SYNC_ACTION = "offline_sync_action_work"
    const val MODULE_RECORD_TABLE = "module_record"
    const val OFFLINE_ACTION_LOG_TABLE = "offline_action_log"

    /**
     * Per-widget download state, set through OfflineHelper.updateWidgetStatus.
     */
    enum class WidgetDownloadStatus(val id: Int) {
        TO_BE_DOWNLOADED(1),
        DOWNLOADING(2),
        DOWNLOAD_SUCCESS(3),
        DOWNLOAD_FAILURE(4)
    }

    enum class ActionStatus(val id: Int) {
        TO_BE_SYNCED(1),
        SYNCING(2),
        SYNC_SUCCESS(3),
        SYNC_FAILURE(4)
    }

    enum class ActionSyncPattern(val id: Int) {
        SERIES(1),
        PARALLEL(2)
    }
}
