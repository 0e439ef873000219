package com.cyvalix.mobile.cyvalixPortal.list.baseList

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewWithViewGroup
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.meta.LocalDataSource
import com.cyvalix.mobile.cyvalixCore.meta.MetaUseCase
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixCore.v3List.V3ModuleList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.cyvalix.mobile.cyvalixCore.v2ViewList.DataSourceLocal as ViewsLocal
import com.cyvalix.mobile.cyvalixCore.v2ViewList.DataSourceRemote as ViewsRemote
import com.cyvalix.mobile.cyvalixCore.v3List.DataSourceLocal as ModulesLocal

/**
 * Records of one module view, fetched a page at a time. list accumulates the pages, and moduleData
 * publishes each fetched page. Pre-filters apply to every request, next to the user's filters.
 */
class BaseListViewModel : ViewModel() {

    lateinit var viewGroupWithView: ViewWithViewGroup

    val list: MutableList<BaseModule> = mutableListOf()

    val moduleData = MutableLiveData<ResponseWrapper<List<BaseModule>, Error>>()

    private var preFilters: MutableList<MetaFields> = mutableListOf()
    private var orderBy = ""
    private var orderType = ""
    private var filterFields: List<MetaFields> = emptyList()
    private var loading: Job? = null

    fun setPreFilters(filters: MutableList<MetaFields>) {
        preFilters = filters
    }

    /** Switches to another view and loads its first pages from pageNo. */
    fun setViewType(view: ViewWithViewGroup, pageNo: Int, tabType: String = "") {
        viewGroupWithView = view
        clearList()
        getModuleList(pageNo, true, orderBy, orderType, filterFields, tabType)
    }

    fun getModuleList(
        pageNo: Int,
        fetchFromAPI: Boolean,
        orderBy: String,
        orderType: String,
        filterFields: List<MetaFields>,
        tabType: String = ""
    ) {
        loading = viewModelScope.launch {
            V3ModuleList.getList(
                viewGroupWithView.viewName, viewGroupWithView.moduleName, pageNo, fetchFromAPI,
                orderBy, orderType, preFilters + filterFields, tabType
            ).collect { moduleData.value = it }
        }
    }

    /** Reloads the first page with the current sort and filters. */
    fun refresh(tabType: String = "") {
        clearList()
        getModuleList(1, true, orderBy, orderType, filterFields, tabType)
    }

    fun searchFilter(pageNo: Int, orderBy: String, orderType: String, filterFields: List<MetaFields>, tabType: String = "") {
        this.orderBy = orderBy
        this.orderType = orderType
        this.filterFields = filterFields
        getModuleList(pageNo, true, orderBy, orderType, filterFields, tabType)
    }

    /** Also drops a load still on its way: its page belongs to the list being cleared. */
    fun clearList() {
        loading?.cancel()
        list.clear()
    }

    fun addItems(items: List<BaseModule>) {
        list.addAll(items)
    }

    /**
     * The module's views: the stored ones, or those from the server when asked or when none are
     * stored.
     */
    fun getViews(moduleName: String, fetchFromAPI: Boolean): LiveData<ResponseWrapper<List<ViewWithViewGroup>, Error>> =
        liveData(Dispatchers.IO) {
            val moduleMapper = ModulesLocal.getTable(moduleName)
            if (!fetchFromAPI && moduleMapper != null) {
                val stored = ViewsLocal.getData(moduleName, moduleMapper)
                if (stored is ResponseWrapper.Success && !stored.body.isNullOrEmpty()) {
                    emit(ResponseWrapper.Success(stored.body!!))
                    return@liveData
                }
            }
            emit(ViewsRemote.getData(moduleName, moduleMapper))
        }

    suspend fun getPrimaryMeta(moduleName: String): MetaModel? =
        MetaUseCase.getPrimaryMetaModel(moduleName).firstOrNull()

    /** A field no longer in the module's meta gives a blank MetaModel, which reads no value. */
    suspend fun getMeta(moduleName: String, name: String): MetaModel =
        MetaUseCase.getMetaModel(moduleName, name).firstOrNull() ?: MetaModel()

    suspend fun getMetaList(moduleName: String): List<MetaModel> = withContext(Dispatchers.IO) {
        if (LocalDataSource.getAllByModule(moduleName).isEmpty()) MetaUseCase.metaResult(moduleName)
        LocalDataSource.getAllByModule(moduleName)
    }

    /** The fields the user picked for the rows (see FieldSelectionActivity), or null if none. */
    suspend fun getUserSelection(moduleName: String): List<MetaModel>? = withContext(Dispatchers.IO) {
        val selected = CyvalixUtil.instance.coreDb.userSelectedFieldsDao().getData(moduleName)
            ?: return@withContext null
        val ids = Regex("\\d+").findAll(selected.fields).map { it.value.toInt() }.toList()
        if (ids.isEmpty()) null else LocalDataSource.getSelectedFields(moduleName, ids)
    }
}
