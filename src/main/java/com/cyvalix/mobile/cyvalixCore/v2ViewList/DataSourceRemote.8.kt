package com.cyvalix.mobile.cyvalixCore.v2ViewList

import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.model.HeaderDetails
import com.cyvalix.mobile.cyvalixCore.auth.model.Site
import com.cyvalix.mobile.cyvalixCore.model.Config
import com.cyvalix.mobile.cyvalixCore.model.CustomButton
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.util.UrlBuilder
import com.cyvalix.mobile.cyvalixCore.util.contains
import com.cyvalix.mobile.cyvalixCore.util.get
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.IOException
import java.net.URLEncoder

object DataSourceRemote : IDataSource {


    @Throws(IOException::class)
    override suspend fun searchSiteResults(text: String): ResponseWrapper<List<Site>, Error> {
        val source = API.newApiSource()
        when (val response = source.get(UrlBuilder.searchSiteUrl(text))) {
            is ResponseWrapper.Success -> {
                val sites = arrayListOf<Site>()
                // A data.site that is not an array still returns Success, with an empty list.
                val array = JsonParser.parseString(response.body.string())["data"]["site"]
                if (array.isJsonArray) {
                    array.asJsonArray.forEach {
                        var url = ""
                        val site = it
                        val id = site["id"].asLong
                        val name = site["name"].asString
                        if (site.contains("avatarUrl")) {
                            url = site["avatarUrl"].asString
                        }
                        sites.add(Site(id, name, url))
                    }
                }
                return ResponseWrapper.Success(sites)
            }
            is ResponseWrapper.Error -> {
                return ResponseWrapper.Error(response.error)
            }
            is ResponseWrapper.Loading -> {
                return ResponseWrapper.Loading()
            }
        }
    }



    override suspend fun siteSwitchSearch(text: String): ResponseWrapper<List<Site>, Error> {

        // Unlike the other site queries, this request is built with add_siteId = false.
        val source = API.newApiSource(headerDetails = HeaderDetails(add_siteId = false))
        when (val response = source.get(UrlBuilder.siteSwitchSearchUrl(text))) {
            is ResponseWrapper.Success -> {

                val sites = arrayListOf<Site>()
                val array = JsonParser.parseString(response.body.string())["result"]["site"]
                if (array.isJsonArray) {
                    array.asJsonArray.forEach {
                        var url = ""
                        val site = it
                        val id = site["id"].asLong
                        val name = site["name"].asString
                        // This skips an avatarUrl that is JSON null as well as one that is absent.
                        // In both cases url stays empty.
                        if (site.contains("avatarUrl") && !site["avatarUrl"].isJsonNull) {
                            url = site["avatarUrl"].asString
                        }
                        sites.add(Site(id, name, url))
                    }
                }
                return ResponseWrapper.Success(sites)

            }
            is ResponseWrapper.Error -> {
                return ResponseWrapper.Error(response.error)
            }
            is ResponseWrapper.Loading -> {
                return ResponseWrapper.Loading()
            }
        }

    }

    suspend fun selectedSiteResult(id: Long? = -1L, filter: String = "", isTabIdRequired: Boolean = true): ResponseWrapper<List<Site>, Error> {

        var selectSiteUrl = UrlBuilder.getSelectSiteUrl()

        // A non-empty filter takes precedence, and id is then ignored. Otherwise only a positive
        // id adds a filter, so null, the default -1 and 0 all fetch the unfiltered list. For
        // example, id = 42 appends "&filters=" followed by the form-encoded
        // {"id":{"operatorId":5,"value":["42"]}}.
        if (filter.isNotEmpty()) {
            selectSiteUrl += "&filters=" + URLEncoder.encode(filter)
        } else {
            if (id != null && id > 0) {
                selectSiteUrl += "&filters=" + URLEncoder.encode("{\"id\":{\"operatorId\":5,\"value\":[\"$id\"]}}")
            }
        }

        // The isTabIdRequired argument becomes add_siteId, so callers decide whether the site
        // header goes out.
        val source = API.newApiSource(headerDetails = HeaderDetails(add_siteId = isTabIdRequired))
        when (val response = source.get(selectSiteUrl)) {
            is ResponseWrapper.Success -> {
                val sites = arrayListOf<Site>()
                val array = JsonParser.parseString(response.body.string())["data"]["site"]
                if (array.isJsonArray) {
                    array.asJsonArray.forEach {
                        var url = ""
                        val site = it
                        // This local id shadows the parameter and holds each returned site's own
                        // id.
                        val id = site["id"].asLong
                        val name = site["name"].asString
                        if (site.contains("avatarUrl")) {
                            url = site["avatarUrl"].asString
                        }
                        sites.add(Site(id, name, url))
                    }
                }
                return ResponseWrapper.Success(sites)

            }
            is ResponseWrapper.Error -> {
                return ResponseWrapper.Error(response.error)
            }
            is ResponseWrapper.Loading -> {
                return ResponseWrapper.Loading()
            }
        }

    }

    override suspend fun getAvailableButtons(jsonObject: JSONObject): ResponseWrapper<MutableList<CustomButton>, Error> {
        // The JSONObject is sent as a UTF-8 JSON body.
        val MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()
        val body = jsonObject.toString().toRequestBody(MEDIA_TYPE)
        val source = API.newApiSource()
        when (val response = source.postJsonObject(UrlBuilder.getAvailableButtons(), body)) {

            is ResponseWrapper.Success -> {
                val obj = JsonParser.parseString(response.body.string())

                var customButtons: MutableList<CustomButton> = arrayListOf()
                // The server may send workflowRuleList as JSON null or as an empty object "{}"
                // rather than an array. Both cases skip the JsonArray cast below and return an
                // empty list.
                if(!obj["result"]["workflowRuleList"].isJsonNull && obj["result"]["workflowRuleList"].toString()!="{}") {
                    val array = obj["result"]["workflowRuleList"] as JsonArray

                    var outputArray = JsonArray();
                    for (element in array){
                        var status: JsonElement = element;
                        var isFormModuleAvail = false;
                        // A rule with no formModuleName is always kept. A rule with a
                        // formModuleName is kept only when its config is present and either
                        // navigateTo is "form" or "summary", or actionType is non-null.
                        if(!status["formModuleName"].isJsonNull){
                            if (!status["config"].isJsonNull){
                                isFormModuleAvail = status["config"]["navigateTo"].equals(JsonPrimitive("form")) || status["config"]["navigateTo"].equals(JsonPrimitive("summary")) || !status["config"]["actionType"].isJsonNull;
                            }
                        } else {
                            isFormModuleAvail = true;
                        }

                        if(isFormModuleAvail){
                            outputArray.add(element);
                        }
                    }

                    // Only the filtered elements are mapped to CustomButton, so the order of the
                    // kept rules matches the server response.
                    customButtons = Gson().fromJson(outputArray, Array<CustomButton>::class.java).toMutableList()
                }


                return ResponseWrapper.Success(customButtons)
            }


            is ResponseWrapper.Error -> {
                return ResponseWrapper.Error(response.error)
            }
            is ResponseWrapper.Loading -> {
                return ResponseWrapper.Loading()
            }
        }
    }



    override suspend fun replacePlaceHolders(jsonObject: JSONObject): ResponseWrapper<Config, Error> {
        val MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()
        val body = jsonObject.toString().toRequestBody(MEDIA_TYPE)
        val source = API.newApiSource()
        when (val response = source.postJsonObject(UrlBuilder.postReplacePlaceHolders(), body)) {

            is ResponseWrapper.Success -> {

                val res = JsonParser.parseString(response.body.string())["result"]["replacedString"]
                // replacedString holds JSON text inside a JSON string, so it is read as a string
                // and then parsed a second time into Config.
                val cfg = Gson().fromJson(res.asString,Config::class.java)
                return ResponseWrapper.Success(cfg)

            }


            is ResponseWrapper.Error -> {
                return ResponseWrapper.Error(response.error)
            }
            is ResponseWrapper.Loading -> {
                return ResponseWrapper.Loading()
            }
        }
    }


}
