/*
 * Holds the navigator of one summary screen and feeds it to its tabs. getSummary collects a
 * V3Summary flow in viewModelScope and writes each emission to summaryData. The meta calls take
 * the first value of MetaUseCase flows. The remaining suspend functions pass straight through to
 * V2ViewList, DataSourceRemote or V3Summary, some moved onto Dispatchers.IO. SummaryVMFactory
 * exists because the constructor needs the navigator.
 */
package com.cyvalix.mobile.cyvalixPortal.summary

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.meta.LocalDataSource
import com.cyvalix.mobile.cyvalixCore.meta.MetaUseCase
import com.cyvalix.mobile.cyvalixCore.model.CurrentState
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.model.States
import com.cyvalix.mobile.cyvalixCore.summary.V3Summary
import com.cyvalix.mobile.cyvalixCore.v2ViewList.DataSourceRemote
import com.cyvalix.mobile.cyvalixCore.v2ViewList.V2ViewList
import com.google.gson.JsonArray
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * The record a summary screen shows (navigator: its module and id) and the calls its tabs make
 * about it. getSummary publishes the record on summaryData, a cached copy first when there is one; the
 * first load starts with the model, the screens call it again to refresh.
 */
class SummaryViewModel(
    @get:JvmName("navigator") val navigator: Navigator?
) : ViewModel() {

    /**
     * Each value the summary flow emits lands here, and observers see the latest one.
     */
    val summaryData = MutableLiveData<ResponseWrapper<out BaseModule, Error>>()

    /**
     * This is an empty string when there is no navigator; every meta, activity and summary call
     * uses it.
     */
    private val moduleName: String
        get() = navigator?.moduleName ?: ""

    /**
     * The property getter is renamed to navigator(), so its JVM signature does not clash with this
     * function.
     */
    fun getNavigator(): Navigator? = navigator

    fun getSummaryData(): LiveData<ResponseWrapper<out BaseModule, Error>> = summaryData

    /**
     * Loading starts at construction, before any observer; LiveData keeps the latest value for
     * observers that arrive later.
     */
    init {
        getSummary()
    }

    fun getSummary() {
        // Each call starts its own collection beside any still running, and summaryData holds
        // whichever value was emitted last.
        viewModelScope.launch {
            V3Summary().getSummary(moduleName, navigator?.id).collect { summaryData.value = it }
        }
    }

    /**
     * The result is returned directly and does not touch summaryData.
     */
    suspend fun getChildModuleSummary(moduleName: String, id: Long, parentId: Long): ResponseWrapper<out BaseModule, Error> =
        V3Summary().getChildSummary(moduleName, id, parentId)

    /**
     * firstOrNull takes only the first emission, and gives null if the flow completes without one.
     */
    suspend fun getPrimaryMeta(): MetaModel? = MetaUseCase.getPrimaryMetaModel(moduleName).firstOrNull()

    suspend fun getMultiLineMeta(): MetaModel? = MetaUseCase.getMultiLineMetaModel(moduleName).firstOrNull()

    suspend fun getMetaModel(name: String): MetaModel? = MetaUseCase.getMetaModel(moduleName, name).firstOrNull()

    /** Every field of the record's module; fetched from the server when none is stored. */
    suspend fun getMeta(): List<MetaModel> = withContext(Dispatchers.IO) {
        // When nothing is stored for the module, metaResult is called and its return value
        // discarded; only the second local read is returned.
        if (LocalDataSource.getAllByModule(moduleName).isEmpty()) MetaUseCase.metaResult(moduleName)
        LocalDataSource.getAllByModule(moduleName)
    }

    /**
     * recordId.toLong() throws NumberFormatException for a non-numeric id; the same holds in
     * getActivities.
     */
    suspend fun getAttachments(attachmentModule: String, recordId: String, parentModuleName: String): ResponseWrapper<ResponseBody, Error> =
        V2ViewList.getAttachment(attachmentModule, recordId.toLong(), parentModuleName)

    suspend fun postAttachments(requestBody: RequestBody): ResponseWrapper<ResponseBody, Error> =
        V2ViewList.postAttachments(requestBody)

    suspend fun getPortalUsers(): ResponseWrapper<JsonArray, Error> = V2ViewList.getPortalUsers()

    suspend fun getActivities(recordId: String): JsonArray = V2ViewList.getActivities(moduleName, recordId.toLong())

    /**
     * The moduleName parameter shadows the property, so the caller's module is used here, not the
     * navigator's.
     */
    suspend fun getInspectionActivities(body: JSONObject, moduleName: String): JsonArray =
        withContext(Dispatchers.IO) { DataSourceRemote.getInspectionActivityData(body, moduleName) }

    suspend fun getAvailableStates(jsonObject: JSONObject): ResponseWrapper<MutableList<States>, Error> =
        V2ViewList.getAvailableStates(jsonObject)

    suspend fun getCurrentState(jsonObject: JSONObject): ResponseWrapper<CurrentState, Error> =
        withContext(Dispatchers.IO) { DataSourceRemote.getCurrentState(jsonObject) }

    suspend fun getEmailThreading(filterParams: String): ResponseWrapper<out ResponseBody, Error> =
        withContext(Dispatchers.IO) { V3Summary().getDataSrEmail(filterParams) }

    class SummaryVMFactory(private val navigator: Navigator?) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom is true for SummaryViewModel and for any supertype requested, such
            // as ViewModel itself.
            if (modelClass.isAssignableFrom(SummaryViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return SummaryViewModel(navigator) as T
            }
            // Any other class is rejected.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
