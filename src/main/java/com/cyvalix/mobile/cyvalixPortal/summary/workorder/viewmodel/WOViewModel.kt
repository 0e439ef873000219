package com.cyvalix.mobile.cyvalixPortal.summary.workorder.viewmodel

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

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import okhttp3.ResponseBody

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
        viewModelScope.launch {
            val data = WORelatedList.getWORelatedData(navigator?.moduleName!!, navigator.id!!).asLiveData(coroutineContext)
            // Each call adds a new source, and the mediator keeps the earlier ones, so whichever
            // source emits last sets the value.
            taskData.addSource(data) { taskData.value = it }
        }
    }

    fun getCostData_2() {
        viewModelScope.launch {
            // The last argument names which related list to load; the other inventory getters
            // differ only in that name and target.
            val data = WORelatedList.getWOInventoryData(navigator?.moduleName!!, navigator.id!!,"workorderCostsList").asLiveData(coroutineContext)
            costData.addSource(data) { costData.value = it }
        }
    }

    fun getItemsData_2() {
        viewModelScope.launch {
            val data = WORelatedList.getWOInventoryData(navigator?.moduleName!!, navigator.id!!,"workorderItemsList").asLiveData(coroutineContext)
            itemsData.addSource(data) { itemsData.value = it }
        }
    }

    fun getServiceData_2() {
        viewModelScope.launch {
            val data = WORelatedList.getWOInventoryData(navigator?.moduleName!!, navigator.id!!,"workorderServiceList").asLiveData(coroutineContext)
            serviceData.addSource(data) { serviceData.value = it }
        }
    }

    fun getLabourData() {
        viewModelScope.launch {
            val data = WORelatedList.getWOInventoryData(navigator?.moduleName!!, navigator.id!!,"workorderLabourList").asLiveData(coroutineContext)
            laborData.addSource(data) { laborData.value = it }
        }
    }

    fun getToolsData_2() {
        viewModelScope.launch {
            val data = WORelatedList.getWOInventoryData(navigator?.moduleName!!, navigator.id!!,"workorderToolsList").asLiveData(coroutineContext)
            toolsData.addSource(data) { toolsData.value = it }
        }
    }

    fun getSite(siteId: Long) {
        viewModelScope.launch {
            // This local shadows the _data field, which stays unchanged.
            val _data = SiteDataSource.getSite(siteId).asLiveData(coroutineContext)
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
