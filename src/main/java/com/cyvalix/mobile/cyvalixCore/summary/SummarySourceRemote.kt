/*
 * Fetches one record's summary from the server and turns it into a module model wrapped in a
 * ResponseWrapper. Both functions follow the same path. They build the URL and return an error
 * early when the device is offline. Otherwise they issue a GET through a fresh API source, take
 * the JSON under data and the module name, and pass that text with the module name to
 * BaseModuleUtil to build the BaseModule. Errors from the call pass through unchanged, and a
 * Loading response becomes a new Loading.
 */
package com.cyvalix.mobile.cyvalixCore.summary

import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.auth.util.Logger
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.util.BaseModuleUtil
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.Type
import com.cyvalix.mobile.cyvalixCore.util.UrlBuilder
import com.cyvalix.mobile.cyvalixCore.util.get
import com.google.gson.JsonParser

object SummarySourceRemote {

    suspend fun getData(moduleName: String, id: Long): ResponseWrapper<out BaseModule, Error> {
        val url = UrlBuilder.getV3Summary(CyvalixUtil.getInstance().preference.portalAppType, moduleName, id)

        // No request is tried without a connection, and the offline case is reported as
        // Type.DB_ERROR with a fixed message.
        if (CyvalixUtil.getInstance().isOnline().not()) return ResponseWrapper.Error(Error(Type.DB_ERROR, "Network Unavailable"))

        val response = API.newApiSource().get(url)

        return when (response) {
            is ResponseWrapper.Error -> {
                return ResponseWrapper.Error(response.error)
            }

            is ResponseWrapper.Success -> {
                // The lookup goes data then moduleName, so moduleName "asset" reads the object at
                // data.asset, which is logged and then parsed.
                val json = JsonParser.parseString(response.body.string())
                Logger.d(json["data"][moduleName].toString())

                val summaryData = BaseModuleUtil.getModuleData(
                    json["data"][moduleName].toString(),
                    moduleName
                )

                return ResponseWrapper.Success(summaryData)
            }

            is ResponseWrapper.Loading -> {
                ResponseWrapper.Loading()
            }

        }

    }

    suspend fun getChildData(
        moduleName: String,
        id: Long,
        parentId: Long
    ): ResponseWrapper<out BaseModule, Error> {

        // A positive parentId selects the child summary URL; a parentId of 0 or below falls back
        // to the same V3 summary request that getData makes.
        val url = if (parentId > 0) {
            UrlBuilder.getChildSummary(moduleName, id, parentId)
        } else {
            UrlBuilder.getV3Summary(CyvalixUtil.getInstance().portalAppType, moduleName, id)

        }

        if (CyvalixUtil.getInstance().isOnline().not()) return ResponseWrapper.Error(
            Error(
                Type.DB_ERROR,
                "Network Unavailable"
            )
        )

        val response = API.newApiSource().get(url)

        return when (response) {
            is ResponseWrapper.Error -> {
                return ResponseWrapper.Error(response.error)
            }

            is ResponseWrapper.Success -> {
                val json = JsonParser.parseString(response.body.string())
                Logger.d(json["data"][moduleName].toString())

                val summaryData = BaseModuleUtil.getModuleData(
                    json["data"][moduleName].toString(),
                    moduleName
                )

                return ResponseWrapper.Success(summaryData)
            }

            is ResponseWrapper.Loading -> {
                ResponseWrapper.Loading()
            }

        }

    }

}
