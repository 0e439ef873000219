package com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel

import androidx.lifecycle.viewModelScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixCore.model.PickList
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.base.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Site lookups of the form's site widgets: the list of sites to pick from, and the site shown for
 * a stored id. Results carry the asking widget's id, as several widgets share this view model.
 */
class FormSiteViewModel : BaseViewModel() {

    internal val _selectedSite = MutableSharedFlow<SelectedSite>()
    val selectedSite: SharedFlow<SelectedSite> = _selectedSite.asSharedFlow()

    private val _sites = MutableSharedFlow<FormSites>()
    val sites: SharedFlow<FormSites> = _sites.asSharedFlow()

    fun getSites(widgetId: Int, search: String, filters: List<MetaFields>, params: String) {
        viewModelScope.launch {
            val response = FormSiteRepository.getSites(search, filters, params)
            val list = if (response is ResponseWrapper.Success) response.body else emptyList<PickList>()
            _sites.emit(FormSites(list, widgetId))
        }
    }

    fun getSelectedSite(widgetId: Int, siteId: Long, params: String) {
        viewModelScope.launch {
            getSelectedSite(siteId, ArrayList(), params, widgetId)
        }
    }
}
