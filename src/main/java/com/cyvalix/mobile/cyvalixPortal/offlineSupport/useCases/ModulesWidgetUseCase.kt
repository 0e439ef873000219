/*
 * Keeps a per-module count of locally stored records and marks each saved or updated record's
 * widget download as succeeded. saveLocal reads the module's row, writes back the new count on the
 * IO dispatcher, and only then sets the widget status through the offline helper. updateLocal sets
 * the status and leaves the count alone, while deleteLocal lowers the count by module name. The
 * database and helper both come from the shared OfflineUtil instance when the use case is created.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.useCases

import android.content.Context

import androidx.work.OneTimeWorkRequest

import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.OfflineSupportDataBase
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.ModuleItem
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.util.OfflineUtil
import com.mobile.cyvalix.cyvalix_offline.OfflineDbConstants
import com.mobile.cyvalix.cyvalix_offline.OfflineHelper
import com.mobile.facilio.facilio_offline.base.BaseWidgetUseCase
import com.mobile.cyvalix.cyvalix_offline.db.entities.ModuleRecord
import com.mobile.cyvalix.cyvalix_offline.db.entities.OfflineActionLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ModulesWidgetUseCase : BaseWidgetUseCase() {

    /**
     * Taken from the OfflineUtil singleton at construction, so every method here works on the same
     * database.
     */
    private var offlineSupportDb: OfflineSupportDataBase =
        OfflineUtil.getInstance().offlineSupportDb
    private var offlineHelper: OfflineHelper = OfflineUtil.getInstance().offlineHelper

    /**
     * Passed to updateWidgetStatus, so status entries are recorded against the modules widget.
     */
    override fun getWidgetName(): String {
        return AppConstants.WidgetType.MODULES_WIDGET.value
    }

    override suspend fun saveLocal(context: Context, value: ModuleRecord) {

        // The lookup and the insert run on the IO dispatcher, off the caller's thread.
        withContext(Dispatchers.IO) {
            val moduleItem = offlineSupportDb.moduleItemDao().getModuleItem(value.moduleName)

            // A module with no stored row starts at 1; otherwise the stored count goes up by one,
            // e.g. 3 becomes 4, on the module's one row (its id is kept, so REPLACE updates it).
            val recordCount = if (moduleItem != null) moduleItem.recordCount.plus(1) else 1
            // Each save rewrites the whole row: the module name, the display name looked up from
            // that name, and the new count.
            offlineSupportDb.moduleItemDao().insert(
                ModuleItem().with(
                    value.moduleName,
                    Constants.ModuleDisplayNames.getDisplayNames(value.moduleName),
                    recordCount
                ).apply { moduleItem?.let { id = it.id } }
            )
        }

        // This runs after the IO block returns, so the count is stored before the record is marked
        // DOWNLOAD_SUCCESS.
        this.offlineHelper.updateWidgetStatus(
            value.moduleName,
            value.recordId,
            getWidgetName(),
            OfflineDbConstants.WidgetDownloadStatus.DOWNLOAD_SUCCESS
        )

    }

    override suspend fun updateLocal(context: Context, value: ModuleRecord) {
        // An update leaves the record count as it is; only the widget status is set.
        this.offlineHelper.updateWidgetStatus(
            value.moduleName,
            value.recordId,
            getWidgetName(),
            OfflineDbConstants.WidgetDownloadStatus.DOWNLOAD_SUCCESS
        )
    }

    /**
     * Returns null, so this widget gives no sync work request for an action log.
     */
    override suspend fun syncAction(context: Context, actionLog: OfflineActionLog): OneTimeWorkRequest? {
        return null
    }

    override suspend fun reverseAction() {

    }

    /**
     * Only the module's count is lowered. recordId is not used, and this method leaves the widget
     * status untouched.
     */
    override suspend fun deleteLocal(context: Context, value: ModuleRecord) {

        withContext(Dispatchers.IO) {
            offlineSupportDb.moduleItemDao().decrementCount(value.moduleName)
        }

    }

}
