/*
 * Declares the suspend contract of a view list data source, so every call needs a coroutine.
 * getData loads a module's views with their groups, and the other calls send a JSON body, a
 * multipart body or search text. Each call except getInspectionActivityData returns a
 * ResponseWrapper that holds either the parsed result or an Error. getInspectionActivityData
 * returns a bare JsonArray instead.
 */
package com.cyvalix.mobile.cyvalixCore.v2ViewList

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.model.Site
import com.cyvalix.mobile.cyvalixCore.db.model.ModuleMapper
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewWithViewGroup
import com.cyvalix.mobile.cyvalixCore.model.Config
import com.cyvalix.mobile.cyvalixCore.model.CustomButton
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.States
import com.google.gson.JsonArray
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * The calls of the view list data source: views of a module, comments, attachments, state
 * transitions, sites and custom buttons.
 */
interface IDataSource {

    /**
     * The list type here is non-null, while DataSourceLocal.getData wraps a nullable list.
     */
    suspend fun getData(module: String, moduleMapper: ModuleMapper?): ResponseWrapper<List<ViewWithViewGroup>, Error>

    /**
     * No ResponseWrapper here, so this signature gives the caller no Error value.
     */
    suspend fun getInspectionActivityData(body: JSONObject, moduleName: String): JsonArray

    suspend fun postCommentData(body: JSONObject): ResponseWrapper<ResponseBody, Error>

    suspend fun updateCommentSharing(body: JSONObject): ResponseWrapper<ResponseBody, Error>

    /**
     * Takes a prebuilt RequestBody, so the caller assembles the upload body.
     */
    suspend fun postAttachmentData(body: RequestBody): ResponseWrapper<ResponseBody, Error>

    suspend fun getAvailableStates(body: JSONObject): ResponseWrapper<MutableList<States>, Error>

    suspend fun getConfirmationDialog(body: JSONObject): ResponseWrapper<ResponseBody, Error>

    /**
     * Both site searches take the same free text and return the matching Site list.
     */
    suspend fun searchSiteResults(text: String): ResponseWrapper<List<Site>, Error>

    suspend fun siteSwitchSearch(text: String): ResponseWrapper<List<Site>, Error>

    suspend fun getAvailableButtons(jsonObject: JSONObject): ResponseWrapper<MutableList<CustomButton>, Error>

    suspend fun replacePlaceHolders(jsonObject: JSONObject): ResponseWrapper<Config, Error>
}
