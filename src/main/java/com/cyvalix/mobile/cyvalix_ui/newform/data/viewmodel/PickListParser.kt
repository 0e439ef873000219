/*
 * Turns picklist JSON into PickList objects; the string form checks each level before handing the
 * array to Gson.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel

import com.cyvalix.mobile.cyvalixCore.model.PickList
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParseException
import com.google.gson.JsonParser

/**
 * Reads the pick list items of a picklist response ({"data":{"pickList":[...]}}); anything else
 * gives an empty list.
 */
internal fun parsePickList(body: String): List<PickList> {
    val json = try {
        JsonParser.parseString(body)
    } catch (e: JsonParseException) {
        // Text that is not JSON gives an empty list instead of throwing.
        return emptyList()
    }
    if (!json.isJsonObject) return emptyList()
    val data = json.asJsonObject.get("data")
    // Each missing or wrongly typed level returns early, e.g. {"data":[]} yields an empty list.
    if (data == null || !data.isJsonObject) return emptyList()
    val pickList = data.asJsonObject.get("pickList")
    if (pickList == null || !pickList.isJsonArray) return emptyList()
    return parsePickList(pickList.asJsonArray)
}

/**
 * Gson maps each array element to one PickList, in array order.
 */
internal fun parsePickList(array: JsonArray): List<PickList> =
    Gson().fromJson(array, Array<PickList>::class.java).toList()
