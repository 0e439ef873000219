package com.cyvalix.mobile.cyvalix_ui.summaryWidget.data.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.summary.V3Summary
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.data.model.SummaryItem
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Backs the "all lookups" screen of a summary field: the record's values, the field's data type
 * and the linked items to list, and the taps on them.
 */
class SummaryLookupViewModel : ViewModel() {

    val summaryFieldValues = MediatorLiveData<ResponseWrapper<out BaseModule, Error>>()

    /**
     * The list and the data type keep their last value, so a view that starts collecting after
     * they were set still shows them.
     */
    private val _lookupItemList = MutableSharedFlow<List<LookupItem>>(replay = 1)
    val lookupItemList = _lookupItemList.asSharedFlow()

    private val _dataTypeEnum = MutableSharedFlow<String>(replay = 1)
    val dataTypeEnum = _dataTypeEnum.asSharedFlow()

    private val _onClickItem = MutableSharedFlow<SummaryItem>()
    val onClickItem = _onClickItem.asSharedFlow()

    fun getSummaryFieldValues(moduleName: String, recordId: Long) {
        viewModelScope.launch {
            val liveData = V3Summary().getSummary(moduleName, recordId).asLiveData(coroutineContext)
            summaryFieldValues.addSource(liveData) {
                summaryFieldValues.value = it
            }
        }
    }

    fun setLookupItemList(list: List<LookupItem>) {
        viewModelScope.launch {
            _lookupItemList.emit(list)
        }
    }

    fun setDataTypeEnum(dataTypeEnum: String) {
        viewModelScope.launch {
            _dataTypeEnum.emit(dataTypeEnum)
        }
    }

    fun onClickItem(summaryItem: SummaryItem) {
        viewModelScope.launch {
            _onClickItem.emit(summaryItem)
        }
    }
}
