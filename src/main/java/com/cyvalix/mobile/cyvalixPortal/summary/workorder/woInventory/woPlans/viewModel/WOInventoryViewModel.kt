package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.model.WOCost

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Cost lines of a work order's plans ("Wo_Plans") or actuals ("Wo_Actuals") tab, shared by the
 * tab and its item/tool/service/labour lists. The tab's costs load on creation; refresh tells the
 * tab that a list changed.
 */
class WOInventoryViewModel(private val navigator: Navigator, private val tabName: String) : ViewModel() {

    val costData = MediatorLiveData<ResponseWrapper<List<WOCost>, Error>>()
    private var costJob: Job? = null
    private var costSource: LiveData<*>? = null

    private val _refresh = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val refresh: SharedFlow<Boolean> = _refresh.asSharedFlow()

    init {
        if (tabName == "Wo_Actuals") getActualsCostData() else getPlannedCostData()
    }

    fun getPlannedCostData() {
        costJob?.cancel()
        costJob = viewModelScope.launch {
            val data = WOInventoryRepository.getPlannedCost(navigator.id).asLiveData(coroutineContext)
            costSource?.let { costData.removeSource(it) }
            costSource = data
            costData.addSource(data) { costData.value = it }
        }
    }

    fun getActualsCostData() {
        costJob?.cancel()
        costJob = viewModelScope.launch {
            val data = WOInventoryRepository.getActualsCost(navigator.id).asLiveData(coroutineContext)
            costSource?.let { costData.removeSource(it) }
            costSource = data
            costData.addSource(data) { costData.value = it }
        }
    }

    /** A list of the tab changed: the plans' costs reload here, the actuals tab reloads its own. */
    fun performRefresh() {
        _refresh.tryEmit(true)
        if (tabName == "Wo_Plans") getPlannedCostData()
    }

    class WOInventoryVMFactory(private val navigator: Navigator, private val tabName: String) :
        ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = WOInventoryViewModel(navigator, tabName) as T
    }
}
