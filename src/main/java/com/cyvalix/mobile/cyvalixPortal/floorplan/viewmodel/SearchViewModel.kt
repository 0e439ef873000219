/*
 * Runs a name search over one module, or over the fixed five-module list for "all". Each module is
 * requested in turn, and the non-empty hit lists are collected into one map published through
 * results. A new search cancels the one still running, so only the latest query publishes.
 */
package com.cyvalix.mobile.cyvalixPortal.floorplan.viewmodel

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.util.UrlBuilder
import com.cyvalix.mobile.cyvalixPortal.floorplan.ui.SearchFilterUtil
import com.cyvalix.mobile.cyvalixPortal.floorplan.ui.adapter.ResultItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.net.URLEncoder

/**
 * Searches the floor plan's modules (moduleName, or all of them for "all") by name; the hits come
 * grouped by module, in the modules' order, leaving out modules without hits.
 */
class SearchViewModel(private val moduleName: String) : ViewModel() {

    val results = MutableLiveData<ArrayMap<String, List<ResultItem>>>()

    private var searchJob: Job? = null

    private val modules: List<String>
        get() = if (moduleName == SearchFilterUtil.MODULE_NAMES.ALL_MODULE) listOf(
            SearchFilterUtil.MODULE_NAMES.DESKS_MODULE,
            SearchFilterUtil.MODULE_NAMES.SPACE_MODULE,
            SearchFilterUtil.MODULE_NAMES.LOCKERS_MODULE,
            SearchFilterUtil.MODULE_NAMES.PARKING_MODULE,
            SearchFilterUtil.MODULE_NAMES.EMPLOYEE_MODULE
        ) else listOf(moduleName)

    fun search(query: String) {
        // Cancelling stops the older job at its next suspension point, so an older query cannot
        // publish after a newer one starts.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            val grouped = ArrayMap<String, List<ResultItem>>()
            modules.forEach { module ->
                val url = UrlBuilder.getModuleListURL(module, PER_PAGE) + "&search=" + URLEncoder.encode(query, "UTF-8")
                val result = fetchRecords(url)
                // Modules are requested one after another. A failed or empty module is left out,
                // and the remaining modules still run.
                if (result is ResponseWrapper.Success && result.body.isNotEmpty()) {
                    // Every hit gets the ALL filter type. Its description is the module state's
                    // display name, or null without a moduleState.
                    grouped[module] = result.body.map { record ->
                        ResultItem(
                            record.optString("name"),
                            SearchFilterUtil.FILTER_TYPE.ALL,
                            record.optJSONObject("moduleState")?.optString("displayName"),
                            record.toString()
                        )
                    }
                }
            }
            // Keeps a job cancelled after its last request from publishing. viewModelScope runs on
            // the main thread, where setting value is allowed.
            if (isActive) results.value = grouped
        }
    }

    /**
     * Builds the model for a given module name; other classes are refused.
     */
    class SearchVMFactory(private val moduleName: String) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(SearchViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return SearchViewModel(moduleName) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    companion object {
        /**
         * Page size passed to every module list request.
         */
        private const val PER_PAGE = 50
    }
}
