/*
 * Turns repository flows into LiveData for the offline screens and keeps one ModuleSyncItem set by
 * a caller. Each get method launches a collector in viewModelScope that runs until its flow ends
 * or the view model is cleared.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.data.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.data.model.ModuleSyncItem
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.ModuleItem
import com.mobile.cyvalix.cyvalix_offline.db.entities.OfflineActionLog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Backs the offline module list, a module's action logs and the offline record count of a list.
 */
class OfflineSupportVM : ViewModel() {

    private val repository = OfflineLogRepository()

    val moduleList = MutableLiveData<List<ModuleItem>>()
    val moduleRecordCount = MutableLiveData<Int>()
    /**
     * Kept private so only this class writes to it; observers reach it through getActionLogList.
     */
    private val actionLogList = MutableLiveData<List<OfflineActionLog>>()

    private var data = ModuleSyncItem()

    fun setData(item: ModuleSyncItem) {
        data = item
    }

    fun getData(): ModuleSyncItem = data

    fun getActionLogList(): LiveData<List<OfflineActionLog>> = actionLogList

    /**
     * Keeps emitting while the ModuleItem table changes.
     */
    fun getModules() {
        viewModelScope.launch {
            // The repository yields a flow of flows. collectLatest on the outer flow cancels
            // collection of the previous inner flow whenever a new one arrives, so only the newest
            // inner flow updates moduleList.
            repository.getModules().collectLatest { items -> items.collectLatest { moduleList.value = it } }
        }
    }

    fun getActionLogs(moduleName: String) {
        viewModelScope.launch {
            repository.getActionLogs(moduleName).collectLatest { logs -> logs.collectLatest { actionLogList.value = it } }
        }
    }

    fun getModuleRecordCount(moduleName: String) {
        viewModelScope.launch {
            repository.getModuleRecordCount(moduleName).collectLatest { moduleRecordCount.value = it }
        }
    }
}
