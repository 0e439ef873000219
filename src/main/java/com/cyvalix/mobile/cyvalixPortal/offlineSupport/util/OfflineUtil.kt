/*
 * Provides one shared holder for the offline layer's objects, the offline helper, the support
 * database and the offline manager, all built from the application context. It also builds
 * ModuleRecord and OfflineActionLog entities from the current user, org and app preferences,
 * copies a stream into a file, and forms offline view names. Offline sync and the offline view
 * check both depend on the OFFLINE_SUPPORT permission. Callers reach the class through
 * getInstance() or the instance property, which create it on first use.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.util

import android.content.Context
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.auth.HeaderUtil
import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.AppDelegate
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.AppOfflineWidgetBuilder
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.OfflineSupportDataBase
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.mobile.cyvalix.cyvalix_offline.OfflineDbConstants
import com.mobile.cyvalix.cyvalix_offline.OfflineHelper
import com.mobile.facilio.facilio_offline.OfflineManager
import com.mobile.cyvalix.cyvalix_offline.db.entities.ModuleRecord
import com.mobile.cyvalix.cyvalix_offline.db.entities.OfflineActionLog
import com.mobile.cyvalix.cyvalix_offline.db.entities.OfflineWidgets
import java.io.FileOutputStream
import java.io.InputStream

class OfflineUtil {

    /**
     * appContext is a getter with no backing field, so this initializer and the two below can read
     * it even though it is declared further down the class.
     */
    private var helper: OfflineHelper? = OfflineHelper(appContext)

    private var supportDb: OfflineSupportDataBase? = OfflineSupportDataBase.getInstance(appContext)

    private var manager: OfflineManager = OfflineManager(appContext, AppOfflineWidgetBuilder())

    fun getOfflineSupportDb(): OfflineSupportDataBase {
        // The elvis rebuild keeps the instance from construction and creates a new one only if the
        // field is null.
        supportDb = supportDb ?: OfflineSupportDataBase.getInstance(appContext)
        return supportDb!!
    }

    fun getOfflineHelper(): OfflineHelper {
        helper = helper ?: OfflineHelper(appContext)
        return helper!!
    }

    fun getOfflineManager(): OfflineManager {
        if (helper == null) {
            manager = OfflineManager(appContext, AppOfflineWidgetBuilder())
        }
        return manager
    }

    // Property forms of the getters above, for callers that use them.
    val offlineSupportDb: OfflineSupportDataBase @JvmName("offlineSupportDb") get() = getOfflineSupportDb()
    val offlineHelper: OfflineHelper @JvmName("offlineHelper") get() = getOfflineHelper()
    val offlineManager: OfflineManager @JvmName("offlineManager") get() = getOfflineManager()

    /**
     * Example: two supported widgets named A and B give a map {A, B}, each TO_BE_DOWNLOADED and
     * stamped with the current time. LinkedHashMap keeps the order in which the builder returns
     * them, and a repeated widget name keeps only its last entry.
     */
    fun createModuleRecord(moduleName: String, id: Long): ModuleRecord {
        val widgets = AppOfflineWidgetBuilder().getSupportedOfflineWidgets(moduleName)
        val widgetMap = LinkedHashMap<String, OfflineWidgets>()
        widgets.forEach {
            widgetMap[it.value.getWidgetName()] = OfflineWidgets(
                it.value.getWidgetName(),
                OfflineDbConstants.WidgetDownloadStatus.TO_BE_DOWNLOADED,
                System.currentTimeMillis()
            )
        }
        return ModuleRecord(
            recordId = id,
            userId = CyvalixUtil.getInstance().preference.userID.toLong(),
            orgId = CyvalixUtil.getInstance().orgPreference.orgId,
            appId = CyvalixUtil.getInstance().preference.appId.toLong(),
            moduleName = moduleName,
            offlineWidgets = widgetMap,
            lastSyncTime = System.currentTimeMillis()
        )
    }

    fun createOfflineActionLog(moduleName: String,recordId: Long,widgetName: String,widgetAction: AppConstants.OfflineWidgetActions,displayMessage: String,actionStatus: OfflineDbConstants.ActionStatus,syncPattern: OfflineDbConstants.ActionSyncPattern, json: String): OfflineActionLog {

        // The tab id comes from the current "X-Tab-Id" header. A missing or non-numeric header
        // gives -1.
        val tabId = HeaderUtil.getInstance().tabHeadersMap["X-Tab-Id"]?.toLongOrNull() ?: -1L

        // createdTime and logTime come from separate clock reads, so they can differ by a
        // millisecond or so.
        val actions = OfflineActionLog(
            uniqueOrgId = -1,
            userId = CyvalixUtil.getInstance().preference.userID.toLong(),
            orgId = CyvalixUtil.getInstance().orgPreference.orgId,
            appId = CyvalixUtil.getInstance().preference.appId,
            tabId = tabId ,
            moduleName = moduleName,
            recordId = recordId,
            widgetName = widgetName,
            widgetAction = widgetAction.name,
            actionStatus = actionStatus,
            displayMessage = displayMessage,
            json = json,
            createdTime = System.currentTimeMillis(),
            logTime = System.currentTimeMillis(),
            syncPattern = syncPattern
        )

        return actions
    }

    /**
     * Copies the stream in 4096-byte chunks and returns filePath on success, or an empty string if
     * any exception occurs. The input stream is closed in finally in every case, and use() closes
     * the output stream.
     */
    fun saveFileInternally(inputStream: InputStream, filePath: String): String {
        try {
            FileOutputStream(filePath).use { outputStream ->
                val buffer = ByteArray(4096)
                var bytesRead: Int
                // also() stores the byte count before the comparison, so the loop writes exactly
                // the bytes read and stops when read returns -1 at end of stream.
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    outputStream.write(buffer, 0, bytesRead)
                }
                outputStream.flush()
            }
            return filePath
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        } finally {
            inputStream.close()
        }
    }

    /**
     * Example: orgId 12 and module "workorder" give "client_12_workorder_offline".
     */
    fun getOfflineViewName(moduleName: String) : String {
        val orgId = CyvalixUtil.getInstance().orgPreference.orgId
        return "client_${orgId}_${moduleName}_offline"
    }

    /**
     * A module gets the "available offline" view when offline support is licensed and the module
     * has widgets that can be stored offline.
     */
    fun checkIfModuleHasOfflineViews(moduleName: String): Boolean =
        CyvalixListUtil.checkPermission("OFFLINE_SUPPORT") &&
            AppOfflineWidgetBuilder().getSupportedOfflineWidgets(moduleName).isNotEmpty()

    /**
     * Does nothing when OFFLINE_SUPPORT is not granted. Otherwise all logged actions are synced
     * through the manager.
     */
    suspend fun executeOfflineJob() {
        if(CyvalixListUtil.checkPermission("OFFLINE_SUPPORT")) {
            getOfflineManager().syncAllActionLog()
        }
    }

    val appContext: Context
        get() = AppDelegate.getInstance()


    /**
     * getInstance() creates the instance on the first call and reuses it after that. The instance
     * property is only another way to call getInstance().
     */
    companion object {
        val instance: OfflineUtil @JvmName("instance") get() = getInstance()
        private var offlineUtil: OfflineUtil? = null

        @JvmStatic
        fun getInstance(): OfflineUtil {
            offlineUtil = offlineUtil ?: OfflineUtil()
            return offlineUtil!!
        }
    }
}
