/*
 * Holds the data behind a work order's related lists. On creation the view model starts fetches of
 * the cost, item, service, labour and tools lists for the navigator's module and id, and
 * inventoryRefresh starts the same five fetches again. Tasks and the site are fetched only when
 * asked for. Every fetch goes through fetchInto, which cancels the target's previous job and swaps
 * its source, so observers see only the latest result.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.model.Site
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.sites.SiteDataSource
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.data.WORelatedList

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import com.google.gson.JsonElement
import com.google.gson.JsonParser

import okhttp3.ResponseBody

import java.util.WeakHashMap

/**
 * Weak keys let an entry drop once its body is no longer referenced elsewhere.
 */
private val parsedBodies = WeakHashMap<ResponseBody, JsonElement>()

/**
 * The JSON of this body. An OkHttp body can be read only once, while the LiveData below hand the
 * same Success again to every new view of a tab, so the JSON parsed the first time is kept for it.
 */
fun ResponseBody.parsedJson(): JsonElement = parsedBodies.getOrPut(this) { JsonParser.parseString(string()) }

class WOViewModel(val navigator: Navigator?) : ViewModel() {

    private var _data: Navigator? = null
    private val _listenerStatus: MutableStateFlow<ListenerStatus> = MutableStateFlow(ListenerStatus())

    var taskData = MediatorLiveData<ResponseWrapper<ResponseBody, Error>?>()
    val listenerStatus: StateFlow<ListenerStatus> = _listenerStatus.asStateFlow()
    var costData = MediatorLiveData<ResponseWrapper<ResponseBody, Error>?>()
    var itemsData = MediatorLiveData<ResponseWrapper<ResponseBody, Error>?>()
    var toolsData = MediatorLiveData<ResponseWrapper<ResponseBody, Error>?>()
    var laborData = MediatorLiveData<ResponseWrapper<ResponseBody, Error>?>()
    var serviceData = MediatorLiveData<ResponseWrapper<ResponseBody, Error>?>()
    var site = MediatorLiveData<ResponseWrapper<Site, Error>?>()

    // The job and source of each target's latest fetch; a new fetch replaces them. Declared
    // before init, which already fetches.
    private val fetchJobs = HashMap<MediatorLiveData<*>, Job>()
    private val fetchSources = HashMap<MediatorLiveData<*>, LiveData<*>>()

    /**
     * These !! make construction throw if the navigator, its id or its moduleName is null. The
     * fetches read navigator directly, so changing woId or moduleName later does not change what
     * is fetched.
     */
    var woId: Long = navigator?.id!!
    var moduleName: String = navigator?.moduleName!!
    /**
     * This starts at -1, and getSite does not read it, because its parameter of the same name
     * shadows it.
     */
    var siteId: Long = -1


    init {
        getCostData_2()
        getItemsData_2()
        getServiceData_2()
        getLabourData()
        getToolsData_2()
        // Until setNavigator is called again, data returns the constructor's navigator.
        navigator?.apply { setNavigator(this) }
    }
    val data: Navigator?
        get() = _data
    fun setNavigator(data: Navigator) {
        _data = data
    }
    /**
     * StateFlow collectors receive the new status unless it equals the current value.
     */
    fun setWOListenerStatus(listener: ListenerStatus) {
        _listenerStatus.value = listener
    }

    fun inventoryRefresh() {

        getCostData_2()
        getItemsData_2()
        getServiceData_2()
        getLabourData()
        getToolsData_2()
    }


    /**
     * Loads the flow that [load] gives into [target] in a new fetch, which replaces target's
     * previous fetch and source, so only the latest fetch sets the value.
     */
    private fun <T> fetchInto(target: MediatorLiveData<T?>, load: suspend () -> Flow<T>) {
        // Cancelling a fetch still inside load stops it from attaching its source after a newer
        // one.
        fetchJobs[target]?.cancel()
        fetchJobs[target] = viewModelScope.launch {
            // Passing the job's coroutineContext ties this source's collection to the fetch's job,
            // so the cancel above also stops it.
            val data = load().asLiveData(coroutineContext)
            // put returns the previous source, which is removed so an older flow cannot overwrite
            // the value. On a target's first fetch there is none.
            fetchSources.put(target, data)?.let { target.removeSource(it) }
            // MediatorLiveData observes its sources only while it has active observers, so values
            // arrive once a view observes the target.
            target.addSource(data) { target.value = it }
        }
    }

    fun getTasksData() {
        // Unlike the inventory lists, tasks are not loaded by init or inventoryRefresh.
        fetchInto(taskData) { WORelatedList.getWORelatedData(navigator?.moduleName!!, navigator.id!!) }
    }

    fun getCostData_2() {
        // The string selects which list the shared inventory call returns. Each of the five
        // inventory targets passes a different one.
        fetchInto(costData) { WORelatedList.getWOInventoryData(navigator?.moduleName!!, navigator.id!!,"workorderCostsList") }
    }

    fun getItemsData_2() {
        fetchInto(itemsData) { WORelatedList.getWOInventoryData(navigator?.moduleName!!, navigator.id!!,"workorderItemsList") }
    }

    fun getServiceData_2() {
        fetchInto(serviceData) { WORelatedList.getWOInventoryData(navigator?.moduleName!!, navigator.id!!,"workorderServiceList") }
    }

    fun getLabourData() {
        fetchInto(laborData) { WORelatedList.getWOInventoryData(navigator?.moduleName!!, navigator.id!!,"workorderLabourList") }
    }

    fun getToolsData_2() {
        fetchInto(toolsData) { WORelatedList.getWOInventoryData(navigator?.moduleName!!, navigator.id!!,"workorderToolsList") }
    }

    fun getSite(siteId: Long) {
        fetchInto(site) { SiteDataSource.getSite(siteId) }
    }

    class WOInventoryVMFactory(private val navigator: Navigator?) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // A WOViewModel built with this factory's navigator is returned for whatever
            // modelClass is requested.
            return WOViewModel(navigator) as T
        }
    }

}
