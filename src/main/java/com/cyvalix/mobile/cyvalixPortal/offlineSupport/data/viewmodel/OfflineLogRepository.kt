/*
 * Reads offline data as Flows. Module summaries and per-module record counts come from the module
 * item DAO, and action logs come from the offline helper. Each flow emits once on the IO
 * dispatcher.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.data.viewmodel

import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.dao.ModuleItemDao
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.util.OfflineUtil
import com.mobile.cyvalix.cyvalix_offline.OfflineHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class OfflineLogRepository {
    private val moduleItemDao: ModuleItemDao
    private val offlineHelper: OfflineHelper

    /**
     * Both sources come from the OfflineUtil singleton at construction, so it must be ready before
     * this repository is created.
     */
    init {
        moduleItemDao = OfflineUtil.instance.offlineSupportDb.moduleItemDao()
        offlineHelper = OfflineUtil.instance.offlineHelper
    }

    suspend fun getModules() = flow { emit(moduleItemDao.getModuleItems()) }.flowOn(Dispatchers.IO)

     suspend fun getModuleRecordCount(moduleName:String):Flow<Int> = flow{
        val item = moduleItemDao.getModuleItem(moduleName)
        // A module with no stored row reports 0 records.
        val count = item?.recordCount ?: 0
        emit(count)
    }.flowOn(Dispatchers.IO)

    suspend fun getActionLogs(moduleName: String) =
        flow { emit(offlineHelper.getActionLogsByModuleNameAsFlow(moduleName)) }.flowOn(
            Dispatchers.IO
        )

}
