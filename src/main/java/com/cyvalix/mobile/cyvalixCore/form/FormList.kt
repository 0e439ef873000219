/*
 * Wraps the server's form, picklist, summary, time-slot and attachment endpoints in suspend calls
 * that turn responses into app models or Gson trees. Most methods build a URL through UrlBuilder,
 * run one GET, POST, PATCH or file upload on a fresh API.newApiSource(), parse the body with
 * JsonParser and read a path such as result.forms or data.pickList. Most ResponseWrapper calls
 * copy a source error into a new Error and map any other state to Loading, while the calls that
 * return a JsonArray or list fall back to an empty collection on failure. Some methods check
 * CyvalixUtil connectivity first and return a NO_NETWORK error without sending anything; the
 * others send the request directly. The picklist, asset, space and staff calls assemble query
 * strings by hand, with filters as JSON built by FilterFieldUtil or written inline, and no mutable
 * state is kept between calls apart from getPickList appending to the filter list it is given.
 */
package com.cyvalix.mobile.cyvalixCore.form

import android.text.TextUtils
import android.util.Log

import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.R
import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.auth.JsonUtil
import com.cyvalix.mobile.cyvalixCore.auth.util.Logger
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.meta.MetaUseCase
import com.cyvalix.mobile.cyvalixCore.model.Action
import com.cyvalix.mobile.cyvalixCore.model.FacilityTimeSlot
import com.cyvalix.mobile.cyvalixCore.model.Form
import com.cyvalix.mobile.cyvalixCore.model.FormAction
import com.cyvalix.mobile.cyvalixCore.model.FormAttachment
import com.cyvalix.mobile.cyvalixCore.model.FormField
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixCore.model.PickList
import com.cyvalix.mobile.cyvalixCore.model.TimeSlotData
import com.cyvalix.mobile.cyvalixCore.model.Type
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.summary.SummarySourceRemote
import com.cyvalix.mobile.cyvalixCore.util.FilterFieldUtil
import com.cyvalix.mobile.cyvalixCore.util.UrlBuilder
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.contains
import com.cyvalix.mobile.cyvalixCore.util.isNotEmptyOrNull
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getInt
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken

import java.net.URLEncoder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

class FormList {

    val skipSiteIdModules: List<String> = listOf("people")

    /**
     * Fetches the forms of a module; formType defaults to 3 and is sent as text in the URL. When
     * online, result.forms must be a JSON array, which Gson maps to Form objects; if that node is
     * not an array the cast throws ClassCastException and the call returns an UNKNOWN error
     * carrying the invalid_form string.
     */
    suspend fun getForms(moduleName: String, formType: Int = 3): ResponseWrapper<MutableList<Form>, Error> {
        val url = UrlBuilder.formListUrl(moduleName, formType.toString())
        return if (CyvalixUtil.instance.isOnline()) {
            when (val response = API.newApiSource().get(url)) {
                is ResponseWrapper.Success -> {
                    // string() reads the whole OkHttp body and closes it, so each method reads the
                    // body once and then works only with the parsed tree.
                    val jsonObject = JsonParser.parseString(response.body.string())
                    Logger.Forest.d(jsonObject.toString())

                    try {
                        val formsArray = jsonObject.get("result").get("forms") as JsonArray
                        val forms = Gson().fromJson(formsArray, Array<Form>::class.java)
                        ResponseWrapper.Success(forms.toMutableList())
                    } catch (e: ClassCastException) {
                        ResponseWrapper.Error(Error(Type.UNKNOWN,
                            CyvalixUtil.instance.appContext.resources.getString(R.string.invalid_form)))
                    }
                }
                is ResponseWrapper.Error -> ResponseWrapper.Error(response.error)
                else -> ResponseWrapper.Loading()
            }
        } else {
            // Offline, no request is made, and callers can tell this case apart by the NO_NETWORK
            // type.
            ResponseWrapper.Error(Error(Type.NO_NETWORK, "Network Unavailable"))
        }
    }

    /**
     * Loads the summary fields of one record for a given form from data.fields, decoded through a
     * TypeToken so Gson builds FormField objects instead of generic maps. There is no connectivity
     * check here, so an offline call reaches the API source and ends in whatever error it reports.
     */
    suspend fun getSummaryFields(moduleName: String, recordId: Long, formId: Long): ResponseWrapper<MutableList<FormField>, Error> {
        val url = UrlBuilder.summaryFieldsUrl(moduleName, recordId, formId)
        return when (val response = API.newApiSource().get(url)) {
            is ResponseWrapper.Success -> {
                val jsonObject = JsonParser.parseString(response.body.string())
                val listType = object : TypeToken<List<FormField>>() {}.type
                ResponseWrapper.Success(Gson().fromJson(jsonObject.get("data").get("fields"), listType))
            }
            is ResponseWrapper.Error -> ResponseWrapper.Error(response.error)
            else -> ResponseWrapper.Loading()
        }
    }

    /**
     * Fetches one form by id from result.form. Gson yields null for a JSON null node, and that
     * case becomes an UNKNOWN error with the invalid_form text rather than a Success holding null.
     */
    suspend fun getForm(moduleName: String, formId: Long): ResponseWrapper<Form, Error> {
        val url = UrlBuilder.formId(moduleName, formId)
        return if (CyvalixUtil.instance.isOnline()) {
            when (val response = API.newApiSource().get(url)) {
                is ResponseWrapper.Success -> {
                    val jsonObject = JsonParser.parseString(response.body.string())
                    val form = Gson().fromJson(jsonObject.get("result").get("form"), Form::class.java)

                    if (null != form) {
                        ResponseWrapper.Success(form)
                    } else {
                        ResponseWrapper.Error(Error(Type.UNKNOWN,
                            CyvalixUtil.instance.appContext.resources.getString(R.string.invalid_form)))
                    }
                }
                is ResponseWrapper.Error -> ResponseWrapper.Error(response.error)
                else -> ResponseWrapper.Loading()
            }
        } else {
            ResponseWrapper.Error(Error(Type.NO_NETWORK, "Network Unavailable"))
        }
    }

    /**
     * Same flow as getForm, but the form is picked by name through UrlBuilder.getFormWithName; a
     * null form again becomes the invalid_form error.
     */
    suspend fun getFormWithName(moduleName: String, formName: String): ResponseWrapper<Form, Error> {
        val url = UrlBuilder.getFormWithName(moduleName, formName)
        return if (CyvalixUtil.instance.isOnline()) {
            when (val response = API.newApiSource().get(url)) {
                is ResponseWrapper.Success -> {
                    val jsonObject = JsonParser.parseString(response.body.string())
                    val form = Gson().fromJson(jsonObject.get("result").get("form"), Form::class.java)
                    if (null != form) {
                        ResponseWrapper.Success(form)
                    } else {
                        ResponseWrapper.Error(Error(Type.UNKNOWN, CyvalixUtil.instance.appContext.resources.getString(R.string.invalid_form)))
                    }
                }
                is ResponseWrapper.Error -> ResponseWrapper.Error(response.error)
                else -> ResponseWrapper.Loading()
            }
        } else {
            ResponseWrapper.Error(Error(Type.NO_NETWORK, "Network Unavailable"))
        }
    }

    /**
     * Reads a record summary through SummarySourceRemote instead of UrlBuilder. A null moduleName
     * is sent as an empty string and a null id as 1, so getSummary(null, null) asks for record 1.
     * Success is rewrapped around the same body, while errors and any other state are returned
     * unchanged.
     */
    suspend fun getSummary(moduleName: String? = "", id: Long?): ResponseWrapper<BaseModule, Error> {
        return if (CyvalixUtil.instance.isOnline()) {
            when (val response = SummarySourceRemote.getData(moduleName ?: "", id ?: 1)) {
                is ResponseWrapper.Success -> ResponseWrapper.Success(response.body)
                is ResponseWrapper.Error -> response
                else -> response
            }
        } else {
            ResponseWrapper.Error(Error(Type.NO_NETWORK, "Network Unavailable"))
        }
    }

    /**
     * Resolves lookup values for a module from the given filter fields and params. Each level,
     * data and then data.pickList, is checked before it is read, and only a non-null array is
     * decoded, so a missing or non-array pickList gives Success with an empty list rather than an
     * error.
     */
    suspend fun getSelectedLookup(moduleName: String, filters: MutableList<MetaFields>, params: String): ResponseWrapper<MutableList<PickList>, Error> {
        val url = UrlBuilder.getLookupUrl(moduleName, filters, params)
        return if (CyvalixUtil.instance.isOnline()) {
            when (val response = API.newApiSource().get(url)) {
                is ResponseWrapper.Success -> {
                    val jsonObject = JsonParser.parseString(response.body.string())

                    val list: MutableList<PickList> = mutableListOf()
                    val gson = Gson()
                    if (jsonObject.isNotEmptyOrNull("data")) {
                        if (jsonObject.get("data").isNotEmptyOrNull("pickList")) {
                            if (!jsonObject.get("data").get("pickList").isJsonNull && jsonObject.get("data").get("pickList").isJsonArray) {
                                val picklistObjects = gson.fromJson(jsonObject.get("data").get("pickList").asJsonArray, Array<PickList>::class.java)
                                list.addAll(picklistObjects.toMutableList())
                            }
                        }
                    }
                    ResponseWrapper.Success(list)
                }
                is ResponseWrapper.Error -> ResponseWrapper.Error(response.error)
                else -> ResponseWrapper.Loading()
            }
        }
        else ResponseWrapper.Error(Error(Type.NO_NETWORK, "Network Unavailable"))
    }

    /**
     * Builds a picklist URL from paging, search, site, preset filters, an id and client criteria,
     * then returns data.pickList as a raw JsonArray, empty when the request fails. The first query
     * parameter must start with ? and later ones with &; the code treats a positive page number as
     * meaning UrlBuilder.pickList already opened the query, and each step picks its separator from
     * which parameters came before. filterList is the caller's preFilterFields list itself, so the
     * filters built here are appended to that list.
     */
    suspend fun getPickList(moduleName: String, siteId: Long = -1L, search: String = "", id: Long = -1, params: String = "", pageNo: Int = -1, preFilters: String = "", preFilterFields: MutableList<MetaFields> = mutableListOf(), isSpecial: Boolean = false): JsonArray? {
        // Looking up a single id turns paging off, so pageNo is ignored whenever id is positive.
        val pageNoValue = if (id > 0) {
            -1
        } else {
            pageNo
        }

        var picklistUrl = UrlBuilder.pickList(moduleName, pageNoValue)

        Log.i(TAG, "getPickList: params $params")
        Log.i(TAG, "getPickList: picklistUrl $picklistUrl")

        val isPageNoAvailable = pageNoValue > 0
        val isSiteAvailable = siteId > 0
        // With isSpecial the text is sent as a plain search parameter; without it, the text
        // becomes a contains filter further down.
        val isSearchCalling = search.isNotEmpty() && isSpecial

        if (isSearchCalling) {
            // URLEncoder escapes reserved characters and turns spaces into +, so the search text
            // stays one query value.
            val searchParam = URLEncoder.encode(search)
            picklistUrl += if (isPageNoAvailable) {
                "&search=$searchParam"
            } else {
                "?search=$searchParam"
            }
        }

        // Construct Filter
        var displayName = ""; var actualName = ""
        var filterParam = ""
        val filterList = preFilterFields

        // For a non-special search, the module's primary meta field comes from MetaUseCase and the
        // text is matched against it with operator 5 and contains. collect waits for the flow to
        // finish and keeps the last model emitted; if none arrives, displayName and actualName
        // stay empty.
        if (search.isNotEmpty() && !isSpecial){
            val filterValueArray = ArrayList<String>()
            var metaModel: MetaModel? = null
            MetaUseCase.getPrimaryMetaModel(moduleName).collect { metaModel = it }

            filterValueArray.add(search)

            if (null != metaModel){
                displayName = metaModel?.displayName!!
                actualName = metaModel?.name!!
            }

            filterList.add(FilterFieldUtil.constructFilter(displayName, actualName, 5, "contains", filterValueArray, filterValueArray))
        }

        // A positive siteId adds a Site filter on siteId with operator 36 and is; the default of
        // -1 adds none.
        if (isSiteAvailable){
            val filterValueArray = ArrayList<String>()
            filterValueArray.add(siteId.toString())

            filterList.add(FilterFieldUtil.constructFilter("Site", "siteId", 36, "is", filterValueArray, filterValueArray))
        }

        // preFilters is JSON object text keyed by field name, each entry holding an operatorId and
        // an optional value array; for example {"status":{"operatorId":36,"value":[2]}} becomes a
        // filter on status with operator 36 and the single value "2". Malformed text or an entry
        // without operatorId makes org.json throw JSONException, which this method does not catch.
        if (!TextUtils.isEmpty(preFilters)){
            val jsonObjectFilters = JSONObject(preFilters)
            val keys: Iterator<*> = jsonObjectFilters.keys()

            while (keys.hasNext()){
                val keyStr = keys.next()

                val filterValueArray = ArrayList<String>()

                val operatorId = jsonObjectFilters.getJSONObject(keyStr as String).getInt("operatorId")

                if (jsonObjectFilters.getJSONObject(keyStr).has("value")){
                    val jsonArray = jsonObjectFilters.getJSONObject(keyStr).getJSONArray("value")
                    for (item in 0 until jsonArray.length()){
                        // Each value is turned into text, so numbers and strings both reach
                        // FilterFieldUtil as strings.
                        filterValueArray.add(jsonArray[item].toString())
                    }
                }

                filterList.add(FilterFieldUtil.constructFilter(keyStr, keyStr, operatorId, "is", filterValueArray, filterValueArray))
            }
        }

        // The id <= 0 guard keeps this block and the id block below apart, so at most one filters
        // parameter is added.
        if (filterList.size > 0 && id <= 0){
            filterParam = URLEncoder.encode(FilterFieldUtil.constructFilterParams(filterList))
            picklistUrl += if (isPageNoAvailable || isSearchCalling) {
                "&filters=$filterParam"
            } else {
                "?filters=$filterParam"
            }
        }

        // With an id, the collected filters are rebuilt as a JSONObject and an id entry with
        // operator 5 and that single id is put in, replacing any id key already there. For example
        // id 42 with no other filters gives ?filters= followed by the encoded
        // {"id":{"operatorId":5,"value":["42"]}}.
        if (id > 0) {
            // Construct id filter
            val idFilters = if (filterList.size > 0) JSONObject(FilterFieldUtil.constructFilterParams(filterList)) else JSONObject()
            idFilters.put("id", JSONObject("{\"operatorId\":5,\"value\":[\"$id\"]}"))
            filterParam = URLEncoder.encode(idFilters.toString())
            picklistUrl += if (isPageNoAvailable || isSearchCalling) {
                "&filters=$filterParam"
            } else {
                "?filters=$filterParam"
            }
        }

        if (params.isNotEmpty()) {
            val clientCriteria = URLEncoder.encode(params)
            // clientCriteria opens the query only when nothing came before it; with id 42 and
            // params set, the URL gets ?filters=... and then &clientCriteria=..., because
            // filterParam is no longer empty.
            picklistUrl += if (filterParam.isEmpty() && !isPageNoAvailable && !isSearchCalling) {
                "?clientCriteria=$clientCriteria"
            } else {
                "&clientCriteria=$clientCriteria"
            }
        }

        Log.i(TAG, "PICKLIST_URL $picklistUrl")

        return when (val response = API.newApiSource().get(picklistUrl)) {
            is ResponseWrapper.Success -> {
                val jsonObject = JsonParser.parseString(response.body.string())
                Log.i(TAG, "getPickList: $jsonObject")

                // An empty result arrives as the object {} rather than an array, so it is mapped
                // to an empty JsonArray, as is any other non-array value such as JSON null.
                if (jsonObject.get("data").get("pickList").isJsonArray) {
                    jsonObject.get("data").get("pickList").asJsonArray
                } else {
                    JsonArray()
                }
            }
            is ResponseWrapper.Error -> JsonArray()
            else -> JsonArray()
        }
    }

    /**
     * Emits a single JsonArray of assets: data.pickList when it is an array, otherwise an empty
     * array, also on any non-success response. Search, filters and clientCriteria are all joined
     * with &, so the URL from UrlBuilder.pickList for the asset module at pageNo, 1 by default, is
     * expected to hold a query already. flowOn runs the request and parsing on Dispatchers.IO
     * while collectors receive the value in their own context.
     */
    suspend fun getAssets(siteId: Long = -1L, search: String = "", params: String = "", pageNo: Int = 1): Flow<JsonArray> = flow {
        var assetsUrl = UrlBuilder.pickList("asset", pageNo)
        val filterList: MutableList<MetaFields> = mutableListOf()

        if (search.isNotEmpty()) {
            assetsUrl += "&search=" + URLEncoder.encode(search)
        }

        if (siteId > 0) {
            val filterValueArray = ArrayList<String>()
            filterValueArray.add(siteId.toString())
            filterList.add(FilterFieldUtil.constructFilter("Site", "siteId", 36, "is", filterValueArray, filterValueArray))
        }

        if (filterList.size > 0) {
            assetsUrl += "&filters=" + URLEncoder.encode(FilterFieldUtil.constructFilterParams(filterList))
        }

        if (params.isNotEmpty()) {
            assetsUrl += "&clientCriteria=" + URLEncoder.encode(params)
        }

        when (val response = API.newApiSource().get(assetsUrl)) {
            is ResponseWrapper.Success -> {
                val jsonObject = JsonParser.parseString(response.body.string())
                val assets = jsonObject.get("data").get("pickList")
                emit(if (assets.isJsonArray) assets.asJsonArray else JsonArray())
            }
            else -> emit(JsonArray())
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Fetches spaces for the module named by filterMap, Default unless given, and returns the
     * array under data.<moduleName>, or an empty array when that node prints as {} or the request
     * fails. The filters JSON is written inline, siteId with operator 36 and name with operator 5,
     * and JSONObject.quote escapes the search into a JSON string literal so quotes in it keep the
     * filter well formed.
     */
    suspend fun getSpace(siteId: Long = -1L, search: String = "", params: String = "", pageNo: Int = 1, filterMap: Constants.FILTER_MAP = Constants.FILTER_MAP.Default): JsonArray? {
        var spacesUrl = UrlBuilder.spaceList(filterMap.moduleName, pageNo)

        val isPageNoAvailable = pageNo > 0
        val isSiteAvailable = siteId > 0

        // With both a site and a search, one filter object carries both keys; siteId 7 and search
        // Lab give {"siteId":{"operatorId":36,"value":["7"]},
        // "name":{"operatorId":5,"value":["Lab"]} } before encoding.
        if (isSiteAvailable || search.isNotEmpty()) {
            val filterParam: String
            if (search.isNotEmpty() && isSiteAvailable){
                filterParam = URLEncoder.encode("{\"siteId\":{\"operatorId\":36,\"value\":[\"$siteId\"]}, \"name\":{\"operatorId\":5,\"value\":[${JSONObject.quote(search)}]} }")
            } else if (search.isNotEmpty()){
                filterParam = URLEncoder.encode("{\"name\":{\"operatorId\":5,\"value\":[${JSONObject.quote(search)}]}}")
            }
            else {
                filterParam = URLEncoder.encode("{\"siteId\":{\"operatorId\":36,\"value\":[\"$siteId\"]}}")
            }
            // A positive pageNo is taken to mean UrlBuilder.spaceList already opened the query
            // string.
            spacesUrl += if (isPageNoAvailable) {
                "&filters=$filterParam"
            } else {
                "?filters=$filterParam"
            }
        }

        if (params.isNotEmpty()) {
            val filterParam = URLEncoder.encode(params)
            // clientCriteria is always joined with &, so it counts on an earlier parameter having
            // opened the query.
            spacesUrl += "&clientCriteria=$filterParam"
        }

        return when (val response = API.newApiSource().get(spacesUrl)) {
            is ResponseWrapper.Success -> {
                val jsonObject = JsonParser.parseString(response.body.string())
                // An empty result arrives as the object {} rather than an array; comparing the
                // printed form first keeps an object from reaching the JsonArray cast.
                if (jsonObject.get("data").get(filterMap.moduleName).toString() != "{}") {
                    jsonObject.get("data").get(filterMap.moduleName) as JsonArray
                } else {
                    JsonArray()
                }
            }
            is ResponseWrapper.Error -> JsonArray()
            else -> JsonArray()
        }
    }

    /**
     * Posts a new record as JSON to the URL for the moduleName field inside that same object, so
     * the payload must carry moduleName. The ResponseBody is returned unread for the caller to
     * parse.
     */
    suspend fun postWorkOrder (jsonObject: JsonObject): ResponseWrapper<ResponseBody, Error> {
        val body = jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        return if (CyvalixUtil.instance.isOnline()) {
            when (val response = API.newApiSource().post(UrlBuilder.postRequestUrl(jsonObject.getString("moduleName")), body)) {
                is ResponseWrapper.Success -> ResponseWrapper.Success(response.body)
                is ResponseWrapper.Error -> ResponseWrapper.Error(response.error)
                else -> ResponseWrapper.Loading()
            }
        } else {
            ResponseWrapper.Error(Error(Type.NO_NETWORK, "Network Unavailable"))
        }
    }

    /**
     * Sends form data to the form-rule endpoint and turns the result into FormAction entries.
     * Items of result.formRuleResultJSON keep their fieldId and sectionId and are typed
     * FORM_RULE_RESULT; each key of result.subFormRuleResultJSON becomes one entry with a blank
     * Action, ids of -1, type subFormRuleResultJSON, the key and that key's value as text.
     * Failures give an empty list, and there is no connectivity check.
     */
    suspend fun executeFormActionRules (jsonObject: JsonObject): MutableList<FormAction> {
        val body = jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType())

        return when (val response = API.newApiSource().post(UrlBuilder.formActionsUrl(), body)) {
            is ResponseWrapper.Success -> {
                val jsonObject = JsonParser.parseString(response.body.string())
                Logger.Forest.d(jsonObject.toString())
                val actions: MutableList<FormAction> = mutableListOf()

                // Normal Fields Handling
                if (jsonObject.isNotEmptyOrNull("result") && jsonObject.get("result").isNotEmptyOrNull("formRuleResultJSON")) {
                    val result = jsonObject.get("result").get("formRuleResultJSON")

                    if (result.isJsonArray) {
                        result.asJsonArray.forEach { item ->
                            val fieldId = item.getLong("fieldId")
                            val sectionId = item.getLong("sectionId")
                            // actionName and value stay empty when an item has no action, so such
                            // items still yield a FormAction.
                            var actionName = ""; var value = ""

                            if (item.isNotEmptyOrNull("action")) {
                                actionName = item.get("action").getString("actionName")
                                if (!item.get("action").get("value").isJsonNull) {
                                    // A string or number is read as plain text, while an object or
                                    // array is kept as its JSON text; 5 becomes "5" and {"a":1}
                                    // becomes the string {"a":1}.
                                    value = if (item.get("action").get("value").isJsonPrimitive) {
                                        item.get("action").get("value").asString
                                    } else {
                                        item.get("action").get("value").toString()
                                    }
                                }
                            }

                            actions.add(FormAction(Action(value, actionName), fieldId, sectionId, Constants.FormActionTypes.FORM_RULE_RESULT))
                        }
                    }
                }

                // Sub Form fields Handling
                if (jsonObject.isNotEmptyOrNull("result") && jsonObject.get("result").isNotEmptyOrNull("subFormRuleResultJSON")) {
                    // The Gson node is printed back to text and parsed with org.json only when
                    // JsonUtil reports that text as a JSON object.
                    val subForms = jsonObject.get("result").get("subFormRuleResultJSON").toString()

                    if (JsonUtil.isJSONObject(subForms)) {
                        val subFormResults = JSONObject(subForms)

                        subFormResults.keys().forEach {
                            actions.add(FormAction(
                                Action("", ""), -1, -1, "subFormRuleResultJSON", it,
                                subFormResults.getString(it)))
                        }
                    }
                }

                actions
            }
            is ResponseWrapper.Error -> ArrayList()
            else -> ArrayList()
        }
    }

    /**
     * Sends a PATCH built from an org.json object whose moduleName and id pick the record;
     * actionType, "default" unless given, goes into the URL from UrlBuilder.patchUrl. Both fields
     * are read with org.json getters, which throw JSONException when either is missing.
     */
    suspend fun patchStateTransition (jsonObject: JSONObject, actionType: String = "default"): ResponseWrapper<ResponseBody, Error> {
        val body = jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        return if (CyvalixUtil.instance.isOnline()) {
            when (val response = API.newApiSource().patch(UrlBuilder.patchUrl(jsonObject.getString("moduleName"), jsonObject.getLong("id"), actionType), body)) {
                is ResponseWrapper.Success -> ResponseWrapper.Success(response.body)
                is ResponseWrapper.Error -> ResponseWrapper.Error(response.error)
                else -> ResponseWrapper.Loading()
            }
        } else {
            ResponseWrapper.Error(Error(Type.NO_NETWORK, "Network Unavailable"))
        }
    }

    /**
     * Returns the array at result.groups, or an empty array when that node prints as {} or the
     * request fails. The return inside the Success branch leaves the method directly with that
     * array.
     */
    suspend fun getGroups(): JsonArray? {
        return when (val response = API.newApiSource().get(UrlBuilder.groupsUrl())) {
            is ResponseWrapper.Success -> {
                val jsonObject = JsonParser.parseString(response.body.string())
                Logger.Forest.d(jsonObject.toString())

                return if (jsonObject.get("result").get("groups").toString() != "{}") {
                    jsonObject.get("result").get("groups") as JsonArray
                } else {
                    JsonArray()
                }
            }
            is ResponseWrapper.Error -> JsonArray()
            else -> JsonArray()
        }
    }

    /**
     * Pages through a picklist for the given module, narrowed by search text, a team id and a site
     * id when given. Search and filters are joined with &, so the URL from UrlBuilder.pickList is
     * expected to hold a query already. Team uses operator 36 with equals and site uses operator
     * 36 with is; with groupId 3 and selectedSiteId 7 both filters are encoded together into one
     * filters parameter.
     */
    suspend fun getTeamStaff(moduleName: String, pageNo: Int, groupId: Long = -1, search: String = "", selectedSiteId: Long = -1): ResponseWrapper<MutableList<PickList>, Error> {

        var staffUrl = UrlBuilder.pickList(moduleName, pageNo)

        val filterArray: MutableList<MetaFields> = mutableListOf()

        if (search.isNotEmpty()){
            val filterParam = URLEncoder.encode(search)
            staffUrl += "&search=$filterParam"
        }

        if (groupId > 0){
            // Construct team filter
            val idFilter = ArrayList<String>()
            idFilter.add(groupId.toString())
            filterArray.add(FilterFieldUtil.constructFilter("Team", "teamId", 36, "equals", idFilter, idFilter))
        }

        if (selectedSiteId > 0){
            // Construct site filter
            val idFilter = ArrayList<String>()
            idFilter.add(selectedSiteId.toString())
            filterArray.add(FilterFieldUtil.constructFilter("Site", "siteId", 36, "is", idFilter, idFilter))
        }

        if (filterArray.size > 0) {
            val filterParam = URLEncoder.encode(FilterFieldUtil.constructFilterParams(filterArray))
            staffUrl += "&filters=$filterParam"
        }

        return when (val response = API.newApiSource().get(staffUrl)) {
            is ResponseWrapper.Success -> {
                val jsonObject = JsonParser.parseString(response.body.string())
                val pickList: MutableList<PickList> = mutableListOf()
                try {
                    // Each level is checked in turn, so a missing data, a missing or null
                    // pickList, or an empty {} pickList leaves the list empty. Only JSONException
                    // is caught, and it also leaves the list as it stood, so Success is returned
                    // in all these cases.
                    if (jsonObject.contains("data") && !jsonObject.get("data").isJsonNull && jsonObject.get("data").contains("pickList")
                        && !jsonObject.get("data").get("pickList").isJsonNull && jsonObject.get("data").get("pickList").toString() != "{}") {
                        // null check is needed when the picklist data is empty
                        val jsonArray = Gson().fromJson(jsonObject.get("data").get("pickList") as JsonArray, Array<PickList>::class.java)
                        pickList.addAll(jsonArray.toMutableList())
                    }
                } catch (exception: JSONException) {
                    exception.printStackTrace()
                }
                ResponseWrapper.Success(pickList)
            }
            is ResponseWrapper.Error -> ResponseWrapper.Error(response.error)
            else -> ResponseWrapper.Loading()
        }
    }

    /**
     * Uploads a file body and returns a FormAttachment named fileName. The server's
     * data.attachments maps file names to ids; {"data":{"attachments":{"photo.jpg":118}}} with
     * fileName photo.jpg sets fileId 118 and stamps createdTime from the device clock. If the name
     * is absent or the id is not positive, Success still comes back but fileId and createdTime are
     * not set here, so callers must check fileId.
     */
    suspend fun uploadAttachment (request: RequestBody, fileName: String): ResponseWrapper<FormAttachment, Error> {
        return when (val response = API.newApiSource().postFile(UrlBuilder.postFileUrl(), request)) {
            is ResponseWrapper.Success -> {
                val obj = FormAttachment(fileName)
                val jsonObject = JsonParser.parseString(response.body.string())

                if (jsonObject.isNotEmptyOrNull("data") && jsonObject.get("data").isNotEmptyOrNull("attachments") &&
                    jsonObject.get("data").get("attachments").isNotEmptyOrNull(fileName)){
                    val fileId = jsonObject.get("data").get("attachments").getLong(fileName)
                    if (fileId > 0){
                        obj.fileId = fileId
                        obj.createdTime = System.currentTimeMillis()
                    }
                }

                ResponseWrapper.Success(obj)
            }
            is ResponseWrapper.Error -> ResponseWrapper.Error(response.error)
            else -> ResponseWrapper.Loading()
        }
    }

    /**
     * Loads the bookable slots of a facility between startTime and endTime. A body that is not a
     * JSON object is treated as an empty object, and any missing level yields Success with no
     * slots and maxSlotBookingAllowed of 1.
     */
    suspend fun getFacilityTimeSlots(moduleName: String, startTime: Long, endTime: Long, id: Long): ResponseWrapper<TimeSlotData, Error> {
        val fetchTimeSlotsURL = UrlBuilder.fetchTimeSlotsURL(moduleName, startTime, endTime, id)
        return when (val response = API.newApiSource().get(fetchTimeSlotsURL)) {
            is ResponseWrapper.Success -> {
                val jsonResult = JsonParser.parseString(response.body.string())

                var jsonObject = JsonObject()
                if (jsonResult.isJsonObject) {
                    jsonObject = jsonResult.asJsonObject
                }

                val slots = mutableListOf<FacilityTimeSlot>()
                var maxSlotBookingAllowed = 1
                if (jsonObject.isNotEmptyOrNull("data") && jsonObject.get("data").isJsonObject) {
                    val dataResponse = jsonObject.getAsJsonObject("data")
                    if (dataResponse.isNotEmptyOrNull("facility") && dataResponse.get("facility").isJsonObject) {
                        val facility = dataResponse.getAsJsonObject("facility")
                        var pricePerSlot = 0.0
                        // pricePerSlot and maxSlotBookingAllowed are read only when the facility
                        // has a slots key; otherwise they stay 0.0 and 1.
                        if (facility.has("slots")) {
                            if (facility.has("pricePerSlot")) {
                                pricePerSlot = facility.get("pricePerSlot").asDouble
                            }
                            if (facility.has("maxSlotBookingAllowed")) {
                                maxSlotBookingAllowed = facility.getInt("maxSlotBookingAllowed")
                            }
                            if (facility.isNotEmptyOrNull("slots") && facility.get("slots").isJsonArray) {
                                facility.getAsJsonArray("slots").forEach { slot ->
                                    if (slot is JsonObject) {
                                        // Each slot object is priced with the facility's
                                        // pricePerSlot; entries that are not objects, and slots
                                        // for which fromJson returns null, are skipped.
                                        val ts = FacilityTimeSlot().fromJson(slot, pricePerSlot)
                                        if (ts != null) {
                                            slots.add(ts)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                ResponseWrapper.Success(TimeSlotData(slots, maxSlotBookingAllowed))
            }
            is ResponseWrapper.Error -> ResponseWrapper.Error(response.error)
            else -> ResponseWrapper.Loading()
        }
    }

    /**
     * The companion calls return the ResponseBody unread, for callers that parse it themselves.
     */
    companion object {
        private const val TAG = "FormList"

        suspend fun postFile(requestBody: RequestBody): ResponseWrapper<ResponseBody, Error> {
            return when (val response = API.newApiSource().postFile(UrlBuilder.postFileUrl(), requestBody)) {
                is ResponseWrapper.Success -> ResponseWrapper.Success(response.body)
                is ResponseWrapper.Error -> ResponseWrapper.Error(response.error)
                else -> ResponseWrapper.Loading()
            }
        }

        /**
         * Same upload path as postFile, but sent to the attachment URL instead of the file URL.
         */
        suspend fun postAttachment(requestBody: RequestBody): ResponseWrapper<ResponseBody, Error> {
            return when (val response = API.newApiSource().postFile(UrlBuilder.postAttachmentUrl(), requestBody)) {
                is ResponseWrapper.Success -> ResponseWrapper.Success(response.body)
                is ResponseWrapper.Error -> ResponseWrapper.Error(response.error)
                else -> ResponseWrapper.Loading()
            }
        }

        /**
         * Calls the same time-slot URL as getFacilityTimeSlots but hands back the unread body,
         * skipping the slot parsing.
         */
        suspend fun getTimeSlots(moduleName: String, startTime: Long, endTime: Long, id: Long): ResponseWrapper<ResponseBody, Error> {
            val fetchTimeSlotsURL = UrlBuilder.fetchTimeSlotsURL(moduleName, startTime, endTime, id)
            return when (val response = API.newApiSource().get(fetchTimeSlotsURL)) {
                is ResponseWrapper.Success -> ResponseWrapper.Success(response.body)
                is ResponseWrapper.Error -> ResponseWrapper.Error(response.error)
                else -> ResponseWrapper.Loading()
            }
        }
    }
}
