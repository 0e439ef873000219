/*
 * Backs a list search screen for one module: on creation it starts loading that module's primary
 * metadata, sort fields and filter fields, and exposes them with operator data and a record count
 * as LiveData. Each remote call runs in viewModelScope and publishes its result to the matching
 * LiveData when it completes. The record count is fetched only when a caller asks, passing the
 * current view, ordering, filters and tab. The nested factory supplies the module name that every
 * request uses.
 */
package com.cyvalix.mobile.cyvalixPortal.search.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.meta.MetaUseCase
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixCore.model.Operators
import com.cyvalix.mobile.cyvalixCore.v2ViewList.DataSourceRemote
import com.cyvalix.mobile.cyvalixCore.v2ViewList.V2ViewList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

class ListSearchViewModel(private val moduleName: String) : ViewModel() {

    var sortFields: MutableLiveData<List<MetaFields>> = MutableLiveData()
    var filterFields: MutableLiveData<List<MetaFields>> = MutableLiveData()
    var totalRecords: MutableLiveData<Int> = MutableLiveData()

    var primaryMeta: MutableLiveData<MetaModel> = MutableLiveData()
    lateinit var operatorData: LiveData<ResponseWrapper<Operators, Error>>

    init {
        viewModelScope.launch {
            // operatorData is lateinit and assigned inside this coroutine, so reading it before
            // the launch body has run throws.
            operatorData = V2ViewList.operators.asLiveData(viewModelScope.coroutineContext)
        }
        getPrimaryMeta()
        getSortFields()
        getFilterFields()
    }

    fun getSortFields() {
        var fields: List<MetaFields> = emptyList()
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val response = DataSourceRemote.getSortFields(moduleName)
                if (response is ResponseWrapper.Success) {
                    fields = response.body
                }
            }
            // A non-success response still publishes the empty list, so observers always get an
            // update; the assignment runs after withContext returns, back on the scope's main
            // dispatcher.
            sortFields.value = fields
        }
    }

    fun getFilterFields() {
        var fields: List<MetaFields> = emptyList()
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val response = DataSourceRemote.getFilterFields(moduleName)
                if (response is ResponseWrapper.Success) {
                    fields = response.body
                }
            }
            filterFields.value = fields
        }
    }

    /**
     * The filterFields parameter shadows the LiveData property of the same name, so inside this
     * method it means the caller's list.
     */
    fun getTotalRecord(
        viewName: String,
        orderBy: String,
        orderType: String,
        filterFields: List<MetaFields>,
        tabType: String
    ) {
        var count = 0
        viewModelScope.launch {
            count = DataSourceRemote.getTotalRecord(
                moduleName,
                viewName,
                orderBy,
                orderType,
                filterFields,
                tabType
            )
            totalRecords.value = count
        }
    }

    fun getPrimaryMeta() {
        viewModelScope.launch {
            // collect suspends until the flow ends, pushing each emitted model to primaryMeta; it
            // stops when the ViewModel is cleared and its scope is cancelled.
            MetaUseCase.getPrimaryMetaModel(moduleName).onEach { primaryMeta.value = it }
                .collect()
        }
    }

    class ListSearchViewModelFactory(private val moduleName: String) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            if (modelClass.isAssignableFrom(ListSearchViewModel::class.java)) {
                return ListSearchViewModel(moduleName) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

}
