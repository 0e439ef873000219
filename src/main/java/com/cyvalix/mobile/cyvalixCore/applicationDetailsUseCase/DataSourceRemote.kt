package com.cyvalix.mobile.cyvalixCore.applicationDetailsUseCase

import com.cyvalix.mobile.cyvalixCore.api.ApiSource
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.Type
import okhttp3.ResponseBody

/**
 * Fetches the application details through the given ApiSource, so the caller chooses its headers.
 * The body is returned unread.
 */
class DataSourceRemote(private val apiSource: ApiSource) : IDataSource {

    override suspend fun getData(): ResponseWrapper<ResponseBody, Error> {
        if (!CyvalixUtil.getInstance().isOnline()) {
            return ResponseWrapper.Error(Error(Type.NO_NETWORK, "Network Unavailable"))
        }
        return when (val response = apiSource.get(detailsUrl())) {
            is ResponseWrapper.Success -> ResponseWrapper.Success(response.body)
            is ResponseWrapper.Error -> ResponseWrapper.Error(response.error)
            is ResponseWrapper.Loading -> ResponseWrapper.Loading()
        }
    }

    // Before the first details response the portal app type is not known yet, and the path then
    // starts at /api.
    private fun detailsUrl(): String {
        val appType = CyvalixUtil.getInstance().getPortalAppType()
        return (if (appType.isEmpty()) "" else "/$appType") + "/api/v2/application/details"
    }
}
