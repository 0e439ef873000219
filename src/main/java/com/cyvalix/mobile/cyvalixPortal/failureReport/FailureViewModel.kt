/*
 * Loads two JSON responses for the failure report screens, each into its own LiveData: the failure
 * class summary and the parent record's failure report list. Both go through load. It fetches on
 * the IO dispatcher, parses the body and stores any supplements in the local sub-module table. It
 * then sets the LiveData on the main thread.
 */
package com.cyvalix.mobile.cyvalixPortal.failureReport

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.db.model.SubModuleData
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.util.FilterFieldUtil
import com.cyvalix.mobile.cyvalixCore.util.UrlBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Failure report tab: the failure class of the record (v3 summary of "failureclass") and the
 * record's failure report (the v3 list of <module>FailureClassRelationship under the record).
 */
class FailureViewModel : ViewModel() {

    private val failureClass = MutableLiveData<ResponseWrapper<JsonElement, Error>>()
    private val failureData = MutableLiveData<ResponseWrapper<JsonElement, Error>>()

    fun getFailureClass(): LiveData<ResponseWrapper<JsonElement, Error>> = failureClass

    fun getFailureData(): LiveData<ResponseWrapper<JsonElement, Error>> = failureData

    /**
     * Each call starts a new load; when calls overlap, the one that finishes last sets the value.
     */
    fun getFailureClass(failureClassId: Int) {
        val appType = CyvalixUtil.getInstance().preference.portalAppType
        load(failureClass, UrlBuilder.getV3Summary(appType, "failureclass", failureClassId.toLong()))
    }

    fun getFailureReport(parentId: Long, parentModuleName: String) {
        val appType = CyvalixUtil.getInstance().preference.portalAppType
        val ids = arrayListOf(parentId.toString())
        // Filters the relationship list to rows whose parent is the given record id, passing the
        // same one-element id list twice.
        val filters = FilterFieldUtil.constructFilterParams(
            listOf(FilterFieldUtil.constructFilter("Parent", "parent", 36, "is", ids, ids))
        )
        val url = UrlBuilder.getV3TrailingUrl(appType, "", parentModuleName + "FailureClassRelationship") +
            "&filters=${URLEncoder.encode(filters, "UTF-8")}&includeParentFilter=true"
        load(failureData, url)
    }

    /**
     * Keeps the lookup records a response names (meta.supplements, as v3 lists send them) in the
     * sub-module cache, where the report's view reads its problem, cause and remedy.
     */
    private fun keepSupplements(json: JsonElement) {
        // Expects the parsed body to be a JSON object; when meta or supplements is missing,
        // nothing is stored.
        val supplements = json.asJsonObject.getAsJsonObject("meta")?.getAsJsonObject("supplements") ?: return
        for (module in supplements.keySet()) {
            // One insert per supplement module, keyed by the module name the response uses.
            CyvalixUtil.getInstance().coreDb.subModuleDao().insert(SubModuleData.toSubModuleList(supplements.get(module).toString(), module))
        }
    }

    private fun load(target: MutableLiveData<ResponseWrapper<JsonElement, Error>>, url: String) {
        viewModelScope.launch {
            // The network call, the parsing and the database writes run on IO; the assignment runs
            // back on viewModelScope's main dispatcher, where value may be set.
            target.value = withContext(Dispatchers.IO) {
                when (val response = API.newApiSource().get(url)) {
                    is ResponseWrapper.Success -> ResponseWrapper.Success(JsonParser.parseString(response.body.string()).also { keepSupplements(it) })
                    is ResponseWrapper.Error -> ResponseWrapper.Error(response.error)
                    is ResponseWrapper.Loading -> ResponseWrapper.Loading()
                }
            }
        }
    }
}
