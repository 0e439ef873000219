package com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.form.FormList
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixCore.model.PickList
import com.cyvalix.mobile.cyvalixCore.util.FilterFieldUtil
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Lookup data of the form's lookup widgets: a module's options, and the records shown for stored
 * ids. All widgets of the activity share it, so every result carries the asking widget's id.
 */
class LookupViewModel : BaseViewModel() {

    private val _selectedLookup = MutableLiveData<SelectedLookup>()
    val selectedLookup: LiveData<SelectedLookup> = _selectedLookup

    private val _selectedLookups = MutableLiveData<LookupList>()
    val selectedLookups: LiveData<LookupList> = _selectedLookups

    private val _pickList = MutableLiveData<LookupList>()
    val pickList: LiveData<LookupList> = _pickList

    /**
     * Options of moduleName, limited to siteId when it is positive.
     */
    fun getPickList(widgetId: Int, moduleName: String, siteId: Long, params: String) {
        viewModelScope.launch {
            val array = withContext(Dispatchers.IO) {
                FormList().getPickList(moduleName, siteId = siteId, params = params)
            }
            _pickList.value = LookupList(array?.let { parsePickList(it) } ?: emptyList(), widgetId)
        }
    }

    /**
     * The record with id in moduleName. When the server doesn't return it, the bare id stands
     * in as its label.
     */
    fun getLookupValue(widgetId: Int, moduleName: String, id: Long, siteId: Long, params: String) {
        viewModelScope.launch {
            val found = getRecords(moduleName, listOf(id), siteId, params)
            val pickList = found.firstOrNull { it.value == id } ?: PickList(id, id.toString())
            _selectedLookup.value = SelectedLookup(pickList, widgetId)
        }
    }

    /**
     * The records with the given ids in moduleName, in the order the server returns them.
     */
    fun getLookups(widgetId: Int, moduleName: String, ids: List<Long>, siteId: Long, params: String) {
        viewModelScope.launch {
            _selectedLookups.value = LookupList(getRecords(moduleName, ids, siteId, params), widgetId)
        }
    }

    private suspend fun getRecords(
        moduleName: String,
        ids: List<Long>,
        siteId: Long,
        params: String
    ): List<PickList> = withContext(Dispatchers.IO) {
        val filters = mutableListOf<MetaFields>()
        val values = ids.map { it.toString() }
        filters.add(FilterFieldUtil.constructFilter("ID", "id", 5, "is", values, values))
        if (siteId > 0) {
            val sites = listOf(siteId.toString())
            filters.add(FilterFieldUtil.constructFilter("Site", "siteId", 36, "is", sites, sites))
        }
        when (val response = FormList().getSelectedLookup(moduleName, filters, params)) {
            is ResponseWrapper.Success -> response.body.filter { ids.contains(it.value) }
            else -> emptyList()
        }
    }
}
