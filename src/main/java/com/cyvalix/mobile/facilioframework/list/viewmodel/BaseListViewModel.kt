package com.cyvalix.mobile.facilioframework.list.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixCore.v3List.V3BaseList
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * ViewModel holding the module name and the fetched list data
 */
class BaseListViewModel : ViewModel() {

    var moduleName = MutableLiveData<String>()

    var listDataWithCount = MediatorLiveData<ListData>()

    // Latest fetch job and source per module: the list widgets of one activity share this view
    // model, so a new fetch replaces only the earlier one for the same module.
    private val listJobs = HashMap<String, Job>()
    private val listSources = HashMap<String, LiveData<*>>()

    fun getList(
        moduleName: String,
        pageNo: Int = 1,
        filters: List<MetaFields>,
        search: String = "",
        queryParams: HashMap<String, String> = HashMap()
    ) {
        // Each call replaces the previous source of listDataWithCount for this module, so only the
        // latest request of a module updates the LiveData.
        listJobs[moduleName]?.cancel()
        listJobs[moduleName] = this.viewModelScope.launch {
            val source = V3BaseList.getList(
                moduleName,
                pageNo,
                filters,
                search,
                queryParams
            ).asLiveData(coroutineContext)
            listSources.put(moduleName, source)?.let { listDataWithCount.removeSource(it) }
            listDataWithCount.addSource(
                source
            ) {
                // Each value records the module name and page it was requested with, so a page 2
                // result becomes ListData(moduleName, result, 2).
                listDataWithCount.value = ListData(moduleName, it, pageNo)
            }
        }
    }
}
