/*
 * Reads sub-module data stored under a key and a numeric id and optionally pulls one field out of
 * its JSON.
 */
package com.cyvalix.mobile.cyvalix_ui.util

import com.cyvalix.mobile.cyvalixCore.SubModule
import com.cyvalix.mobile.cyvalixCore.util.get
import com.google.gson.JsonElement
import com.google.gson.JsonParser

/**
 * The Long id is narrowed with toInt; rawData returns the stored string unparsed.
 */
fun Long.getStringSubData(key: String, subKey: String, rawData: Boolean = false): String {
    val value = SubModule.getData(key, this.toInt())
    return if (rawData) {
        value
    } else {
        parseSubItem(value, subKey)
    }
}

/**
 * Reads subKey from the parsed JSON and strips every double quote, including any inside the value,
 * so a string value comes back bare.
 */
fun parseSubItem(response: String, subKey: String): String {
    val json: JsonElement = JsonParser.parseString(response)
    var content = response

    if (!json.isJsonNull) {
        content = json[subKey].toString().replace("\"", "")
    }

    // An empty object maps to an empty string.
    if (content == "{}") {
        content = ""
    }

    return content
}
