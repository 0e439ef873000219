package com.cyvalix.mobile.cyvalix_ui.summaryWidget.data

import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.db.model.summaryFieldDetails.SummaryFieldDetails
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.Type
import com.cyvalix.mobile.cyvalixCore.util.UrlBuilder
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.isNotEmptyOrNull
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.data.model.SummaryFields
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SummaryWidgetRemote {

    /**
     * A Flow method that fetches the summary fields details either from cyvalix API or the local database cache
     *
     * @param moduleName module to which summary fields refers to
     * @param summaryId id of the summary widget
     * @return Flow of SummaryFieldDetails that emits Error state or Success state. Emits the cache (if exists) and then newly fetched data if it differs
     */
    suspend fun getSummaryFields(moduleName: String, summaryId: Long): Flow<ResponseWrapper<SummaryFields, Error>> = flow {
        val summaryFieldDetailsDao = CyvalixUtil.instance.coreDb.summaryFieldDetailsDao()
        val summaryField = summaryFieldDetailsDao.getSummaryField(summaryId)
        // The cached copy is emitted first so the caller has data before the network call
        // finishes.
        if (!summaryField.isNullOrEmpty()) {
            val summaryFields = getSummaryFields(summaryField)
            emit(ResponseWrapper.Success(summaryFields))
        }
        // The offline check comes after the cache read, so the cache is still emitted while
        // offline.
        if (!CyvalixUtil.instance.isOnline()) {
            emit(ResponseWrapper.Error(Error(Type.NO_NETWORK, CyvalixUtil.instance.appContext.resources.getString(R.string.no_network))))
            return@flow
        }

        val appId = CyvalixUtil.instance.preference.appId
        val url = UrlBuilder.getSummaryWidgetUrl(moduleName, appId, summaryId)
        when (val response = API.newApiSource().get(url)) {
            is ResponseWrapper.Success -> {
                val jsonObject = JsonParser.parseString(response.body.string())
                // A missing or non-zero responseCode is reported as an internal server error.
                if (jsonObject.isNotEmptyOrNull("responseCode") && jsonObject["responseCode"].asInt == 0) {
                    if (jsonObject.isNotEmptyOrNull("result") && jsonObject["result"].isNotEmptyOrNull("summaryFieldWidget")) {
                        val item = jsonObject["result"]["summaryFieldWidget"].toString()
                        // Compares the raw JSON text with the cached text, so a second Success is
                        // emitted only when the server copy differs; on a first fetch (no cache)
                        // it always differs.
                        if (summaryField != item) {
                            // Trim the cache once it reaches its size limit
                            val count = summaryFieldDetailsDao.getCount()
                            // Trims only when the count is exactly 500, and does so before the new
                            // row is added.
                            if (count == 500) {
                                summaryFieldDetailsDao.deleteOldRows(200)
                            }
                            val items = arrayOf(SummaryFieldDetails(0, summaryId, moduleName, item))
                            summaryFieldDetailsDao.insertSummaryField(*items)
                            val summaryFields = getSummaryFields(item)
                            emit(ResponseWrapper.Success(summaryFields))
                        }
                    } else {
                        // A missing result or summaryFieldWidget yields empty fields and leaves
                        // the cache untouched.
                        emit(ResponseWrapper.Success(SummaryFields()))
                    }

                } else {
                    emit(ResponseWrapper.Error(Error(Type.UNKNOWN, CyvalixUtil.instance.appContext.resources.getString(R.string.internal_server_error))))
                }
            }
            is ResponseWrapper.Error -> emit(ResponseWrapper.Error(response.error))
            is ResponseWrapper.Loading -> emit(ResponseWrapper.Loading())
        }

    }.flowOn(Dispatchers.IO)

    private fun getSummaryFields(data: String): SummaryFields {
        // The anonymous TypeToken subclass keeps the generic type information for Gson.
        val type = object : TypeToken<SummaryFields>() {}.type
        return Gson().fromJson(data, type)
    }
}
