/*
 * Holds the shared constants for the portal app: names for background work and its output tags,
 * notification channel strings, parameter keys, small enums with their numeric or string codes,
 * and API paths. The four URL properties build their path from the stored portal app type on every
 * read, so they need CyvalixUtil to be ready when first used.
 */
package com.cyvalix.mobile.cyvalixPortal

import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil

object AppConstants {

    const val FETCH_DETAILS_SYNC_WORK_NAME = "fetch_details_sync_work"
    const val OFFLINE_TASK_DOWNLOAD = "offline_task_download_work"
    const val INITIALS_SYNC_WORK_NAME = "initial_sync_work"
    const val RELOAD_SYNC_WORK_NAME = "reload_sync_work"
    const val LOGOUT_SYNC_WORK_NAME = "logout_sync_work"
    const val PERIODIC_SYNC_WORK_NAME = "periodic_sync_work"
    const val OFFLINE_SUMMARY_DOWNLOAD = "offline_summary_download_work"
    const val OFFLINE_ATTACHMENT_DOWNLOAD = "offline_attachment_download_work"

    const val OFFLINE_SUPPORT_DATABASE = "offline-support-database"

    const val TAG_LOGIN_OUTPUT = "LOGIN_OUTPUT"
    const val TAG_FETCH_DETAILS_OUTPUT = "FETCH_DETAILS_OUTPUT"
    const val TAG_RELOAD_OUTPUT = "RELOAD_OUTPUT"
    const val TAG_LOGOUT_OUTPUT = "LOGOUT_OUTPUT"
    const val TAG_APP_UPDATE = "APP_UPDATE"

    @JvmField
    val OFFLINE_NOTIFICATION_CHANNEL_NAME: CharSequence = "Offline WorkManager Notifications"
    const val OFFLINE_NOTIFICATION_CHANNEL_DESCRIPTION = "Shows notifications whenever background offline sync work starts"
    const val OFFLINE_CHANNEL_ID = "OFFLINE_SYNC_NOTIFICATION"
    const val OFFLINE_NOTIFICATION_ID = 2
    @JvmField
    val NOTIFICATION_TITLE: CharSequence = "WorkRequest Starting"

    enum class TaskTypes(val type: Int) {
        ALL_TASKS(0),
        OPEN(1),
        CLOSED(2);
    }

    object TaskTypeHelper {
        /**
         * Only the OPEN and CLOSED codes are matched. Any other value falls back to ALL_TASKS, so
         * 2 gives CLOSED while 7 or -1 gives ALL_TASKS.
         */
        fun getTaskType(type: Int): TaskTypes {
            return when (type) {
                TaskTypes.OPEN.type -> TaskTypes.OPEN
                TaskTypes.CLOSED.type -> TaskTypes.CLOSED
                else -> TaskTypes.ALL_TASKS
            }
        }
    }

    enum class OfflineWidgetActions{
        ATTACHMENT_ADD,
        TASK_STATUS_UPDATE,
        TASK_DATA_UPDATE,
        TASK_ATTACHMENT_ADD
    }

    enum class NotificationGroupKeys(val value: String){
        ACCOUNT_SYNC("Account Sync"),
        ADD_ATTACHMENT_GROUP("Attachment Upload"),
        SUMMARY_GROUP("Summary Download"),
        ATTACHMENT_DOWNLOAD_GROUP("Attachment Download"),
        TASK_DOWNLOAD_GROUP("Task Download"),
        TASK_UPDATE_GROUP("Task Update")
    }

    enum class WidgetType(val value: String) {
        SUMMARY_WIDGET("summaryWidget"),
        ATTACHMENT_WIDGET("attachmentWidget"),
        TASK_WIDGET("taskWidget"),
        MODULES_WIDGET("moduleWidget"),
        COMMENT_WIDGET("commentWidget"),
        LIST_WIDGET("listWidget")
    }

    /**
     * Keys that the writer and the reader of a payload must share. PARAM_LOG_KEY maps to
     * "logTime", so search for the constant, not its value.
     */
    const val PARAM_MODULE_NAME = "moduleName"
    const val PARAM_WIDGET_TYPE = "widgetType"
    const val PARAM_RECORD_ID = "recordId"
    const val PARAM_PAYLOAD = "payload"
    const val PARAM_ERROR_MSG = "errorMsg"
    const val PARAM_CONTENT_TYPE = "contentType"
    const val PARAM_LOG_KEY = "logTime"

    const val DELAY_TIME_MILLIS: Long = 3000

    enum class LoginStatus {
        NO_USER_LOGGED_IN,
        USER_LOGGED_IN_NOW,
        USER_LOGGED_IN_ALREADY
    }

    /**
     * The codes are 1, 3 and 4, so they do not follow the ordinals. Compare on type, never on
     * ordinal.
     */
    enum class TaskItemTypes(val type: Int) {
        NONE(1),
        TEXT(3),
        NUMBER(4)
    }

    enum class TaskAttachmentType(val type: Int) {
        BEFORE(1),
        AFTER(2)
    }

    object BottomListType {
        const val LIST_VIEW = 0
        const val GRID_VIEW = 1
    }

    object AttachmentsName {
        const val DEFAULT = "cmdattachments"
        const val WORK_ORDER = "ticketattachments"
        const val VISITOR_LOGGING = "visitorloggingattachments"
        const val WORK_PERMIT = "workpermitattachments"
        const val TASK_ATTACHMENTS = "taskattachments"

        /**
         * The match is exact and case-sensitive. For example, "workorder" gives
         * "ticketattachments", while "WorkOrder" or an unknown module gives DEFAULT
         * "cmdattachments".
         */
        fun getAttachmentModuleName(moduleName: String): String {
            return when (moduleName) {
                "workpermit" -> WORK_PERMIT
                "workorder" -> WORK_ORDER
                "visitorlogging" -> VISITOR_LOGGING
                else -> DEFAULT
            }
        }
    }

    /**
     * Each of these getters runs again on every access, so a change to portalAppType shows up at
     * once. With portalAppType "x" this gives "/x/api/v2/integ/logout".
     */
    val logoutURL: String
        get() = "/" + CyvalixUtil.getInstance().preference.portalAppType + "/api/v2/integ/logout"

    val accountURL: String
        get() = "/" + CyvalixUtil.getInstance().preference.portalAppType + "/api/v2/fetchAccount"

    val licenseURL: String
        get() = "/" + CyvalixUtil.getInstance().preference.portalAppType + "/api/v2/features"

    val readingFieldsURL: String
        get() = "/" + CyvalixUtil.getInstance().preference.portalAppType + "/api/v2/getReadingFieldUnits"

}
