/*
 * Fetches a URL on the IO dispatcher and reduces a successful reply to its record objects. An
 * error is passed on, and a loading state becomes a new loading state.
 */
package com.cyvalix.mobile.cyvalixPortal.floorplan.viewmodel

import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Error
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * The records of a module-data list reply: the array under "result" (or "data"), whatever the
 * module's key is.
 */
internal suspend fun fetchRecords(url: String): ResponseWrapper<List<JSONObject>, Error> = withContext(Dispatchers.IO) {
    when (val response = API.newApiSource().get(url)) {
        is ResponseWrapper.Success -> {
            val json = JSONObject(response.body.string())
            val holder = json.optJSONObject("result") ?: json.optJSONObject("data")
            // Takes the first key, in keys() order, whose value is an array. E.g.
            // {"result":{"desks":[{…},{…}]}} gives the two desk objects. No holder or no array
            // gives an empty list.
            val array = holder?.keys()?.asSequence()?.mapNotNull { holder.optJSONArray(it) }?.firstOrNull() ?: JSONArray()
            // Array entries that are not objects are skipped.
            ResponseWrapper.Success((0 until array.length()).mapNotNull { array.optJSONObject(it) })
        }
        is ResponseWrapper.Error -> ResponseWrapper.Error(response.error)
        is ResponseWrapper.Loading -> ResponseWrapper.Loading()
    }
}
