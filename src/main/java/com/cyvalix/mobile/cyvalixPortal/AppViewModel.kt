/*
 * Holds app-level state for the UI. applicationDetails is a MediatorLiveData fed by the latest
 * repository flow, and isSessionInActive streams session messages fetched from the remote source.
 * buildModuleList turns fetched details into groups of tabs.
 */
package com.cyvalix.mobile.cyvalixPortal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.ApplicationDetails
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.WebTabGroupItem
import com.cyvalix.mobile.cyvalixCore.model.WebTabItem
import com.cyvalix.mobile.cyvalixCore.v2ViewList.DataSourceRemote

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class AppViewModel : ViewModel() {

    val applicationDetails = MediatorLiveData<ApplicationDetails>()
    private var applicationDetailsJob: Job? = null
    private var applicationDetailsSource: LiveData<*>? = null

    /**
     * Has no replay and no buffer, so emit waits for the current collectors and a message sent
     * with none collecting is lost.
     */
    private var _isSessionInActive = MutableSharedFlow<ResponseWrapper<String, Error>>()
    val isSessionInActive: SharedFlow<ResponseWrapper<String, Error>> = _isSessionInActive.asSharedFlow()

    fun getSessionInActiveMsg() {
        viewModelScope.launch {
            _isSessionInActive.emit(DataSourceRemote.getSessionInActiveMsg())
        }
    }

     fun getApplicationDetails() {
        // asLiveData runs with this job's context, so cancelling the job also stops collection for
        // the previous call.
        applicationDetailsJob?.cancel()
        applicationDetailsJob = viewModelScope.launch {
            val applicationDetailsLiveData =
                AppRepository.getAppDetails().asLiveData(this.coroutineContext)
            // Each call replaces the source of the previous call, so only the latest one writes
            // to applicationDetails.
            applicationDetailsSource?.let { applicationDetails.removeSource(it) }
            applicationDetailsSource = applicationDetailsLiveData
            applicationDetails.addSource(
                applicationDetailsLiveData
            ) { applicationDetails.value = it }
        }
    }
    /**
     * Only layouts whose layoutTypeEnum is exactly "MOBILE" count. Each group key points to the
     * group's own webTabs list. A null result, application or layouts gives an empty map and list.
     * A group seen twice keeps one key but adds its tabs twice.
     */
    fun buildModuleList(appDetails: ApplicationDetails) : Pair<HashMap<WebTabGroupItem, MutableList<WebTabItem>>, MutableList<WebTabItem>> {
        val moduleMap: HashMap<WebTabGroupItem, MutableList<WebTabItem>> = HashMap()
        val moduleList: MutableList<WebTabItem> = ArrayList()
        val moduleGroupList: MutableList<WebTabItem> = ArrayList()

        appDetails.result?.application?.layouts?.forEach { applicationLayout ->
            if (applicationLayout.layoutTypeEnum == "MOBILE") {
                applicationLayout.webTabGroupList.forEach { module ->
                    moduleMap[module] = module.webTabs
                    moduleGroupList.addAll(module.webTabs)
                }
            }
        }

        // The second value is the flat list of all tabs across the groups.
        return Pair(moduleMap, moduleGroupList)
    }

}
