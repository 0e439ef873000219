package com.cyvalix.mobile.facilioframework.list.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixCore.v3List.V3BaseList
import kotlinx.coroutines.launch

/**
 * ViewModel holding the module name and the fetched list data
 */
class BaseListViewModel : ViewModel() {

    var moduleName = MutableLiveData<String>()

    var listDataWithCount = MediatorLiveData<ListData>()

    fun getList(
        moduleName: String,
        pageNo: Int = 1,
        filters: List<MetaFields>,
        search: String = "",
        queryParams: HashMap<String, String> = HashMap()
    ) {
        // Each call adds another source to listDataWithCount, and every source keeps updating the
        // same LiveData.
        this.viewModelScope.launch {
            listDataWithCount.addSource(
                V3BaseList.getList(
                    moduleName,
                    pageNo,
                    filters,
                    search,
                    queryParams
                ).asLiveData(coroutineContext)
            ) {
                // Each value records the module name and page it was requested with, so a page 2
                // result becomes ListData(moduleName, result, 2).
                listDataWithCount.value = ListData(moduleName, it, pageNo)
            }
        }
    }
}
