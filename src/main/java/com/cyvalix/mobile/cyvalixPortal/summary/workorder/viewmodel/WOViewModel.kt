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
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import com.google.gson.JsonElement
import com.google.gson.JsonParser

import okhttp3.ResponseBody

import java.util.WeakHashMap

private val parsedBodies = WeakHashMap<ResponseBody, JsonElement>()

/**
 * The JSON of this body. An OkHttp body can be read only once, while the LiveData below hand the
 * same Success again to every new view of a tab, so the JSON parsed the first time is kept for it.
 */
fun ResponseBody.parsedJson(): JsonElement = parsedBodies.getOrPut(this) { JsonParser.parseString(string()) }

/**
 * Fetches always use the constructor navigator; setNavigator only changes what getData returns.
 */
class WOViewModel(val navigator: Navigator?) : ViewModel() {

    private var _data: Navigator? = null
    /**
     * StateFlow skips a value equal to the current one, so setting an equal status does not
     * re-notify collectors.
     */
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
     * Initialisers run before init in declaration order, so a null navigator, id or moduleName
     * throws here and construction fails.
     */
    var woId: Long = navigator?.id!!
    var moduleName: String = navigator?.moduleName!!
    var siteId: Long = -1


    /**
     * Starts the five inventory fetches on construction; tasks and site load only when their
     * getters are called.
     */
    init {
        getCostData_2()
        getItemsData_2()
        getServiceData_2()
        getLabourData()
        getToolsData_2()
        navigator?.apply { setNavigator(this) }
    }
    val data: Navigator?
        get() = _data
    fun setNavigator(data: Navigator) {
        _data = data
    }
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


    fun getTasksData() {
        fetchJobs[taskData]?.cancel()
        fetchJobs[taskData] = viewModelScope.launch {
            val data = WORelatedList.getWORelatedData(navigator?.moduleName!!, navigator.id!!).asLiveData(coroutineContext)
            // Each call replaces the source of the previous call, so only the latest fetch sets
            // the value.
            fetchSources.put(taskData, data)?.let { taskData.removeSource(it) }
            taskData.addSource(data) { taskData.value = it }
        }
    }

    fun getCostData_2() {
        fetchJobs[costData]?.cancel()
        fetchJobs[costData] = viewModelScope.launch {
            // The last argument names which related list to load; the other inventory getters
            // differ only in that name and target.
            val data = WORelatedList.getWOInventoryData(navigator?.moduleName!!, navigator.id!!,"workorderCostsList").asLiveData(coroutineContext)
            fetchSources.put(costData, data)?.let { costData.removeSource(it) }
            costData.addSource(data) { costData.value = it }
        }
    }

    fun getItemsData_2() {
        fetchJobs[itemsData]?.cancel()
        fetchJobs[itemsData] = viewModelScope.launch {
            val data = WORelatedList.getWOInventoryData(navigator?.moduleName!!, navigator.id!!,"workorderItemsList").asLiveData(coroutineContext)
            fetchSources.put(itemsData, data)?.let { itemsData.removeSource(it) }
            itemsData.addSource(data) { itemsData.value = it }
        }
    }

    fun getServiceData_2() {
        fetchJobs[serviceData]?.cancel()
        fetchJobs[serviceData] = viewModelScope.launch {
            val data = WORelatedList.getWOInventoryData(navigator?.moduleName!!, navigator.id!!,"workorderServiceList").asLiveData(coroutineContext)
            fetchSources.put(serviceData, data)?.let { serviceData.removeSource(it) }
            serviceData.addSource(data) { serviceData.value = it }
        }
    }

    fun getLabourData() {
        fetchJobs[laborData]?.cancel()
        fetchJobs[laborData] = viewModelScope.launch {
            val data = WORelatedList.getWOInventoryData(navigator?.moduleName!!, navigator.id!!,"workorderLabourList").asLiveData(coroutineContext)
            fetchSources.put(laborData, data)?.let { laborData.removeSource(it) }
            laborData.addSource(data) { laborData.value = it }
        }
    }

    fun getToolsData_2() {
        fetchJobs[toolsData]?.cancel()
        fetchJobs[toolsData] = viewModelScope.launch {
            val data = WORelatedList.getWOInventoryData(navigator?.moduleName!!, navigator.id!!,"workorderToolsList").asLiveData(coroutineContext)
            fetchSources.put(toolsData, data)?.let { toolsData.removeSource(it) }
            toolsData.addSource(data) { toolsData.value = it }
        }
    }

    fun getSite(siteId: Long) {
        fetchJobs[site]?.cancel()
        fetchJobs[site] = viewModelScope.launch {
            // This local shadows the _data field, which stays unchanged.
            val _data = SiteDataSource.getSite(siteId).asLiveData(coroutineContext)
            fetchSources.put(site, _data)?.let { site.removeSource(it) }
            site.addSource(_data) { site.value = it }
        }
    }

    class WOInventoryVMFactory(private val navigator: Navigator?) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The requested class is ignored, so this factory only suits WOViewModel; any other
            // class fails the unchecked cast.
            return WOViewModel(navigator) as T
        }
    }

}
