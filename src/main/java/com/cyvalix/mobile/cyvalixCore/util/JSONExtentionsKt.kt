/*
 * Extension helpers over two JSON libraries: org.json (JSONObject, JSONArray) and Gson
 * (JsonElement, JsonObject, JsonArray). Most lookups return null, an empty container or a default
 * string instead of throwing. The Gson get operator returns an empty JsonObject for any miss, so
 * chained lookups such as this[key]["name"] keep going, and getLookUp and notEmptyOrNull detect a
 * miss by comparing with JsonObject(). The lookup helpers turn reference objects into display text
 * or into arrays of ids.
 */
package com.cyvalix.mobile.cyvalixCore.util

import com.cyvalix.mobile.cyvalixCore.auth.JsonUtil
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * get() -> for JsonElement
 */

operator fun JsonElement?.get(key: String): JsonElement {

    // A null receiver, a JSON null, a non-object or a missing key all yield a fresh empty
    // JsonObject, so a lookup that misses is one that equals JsonObject().
    return if (this != null) {
        if (!this.isJsonNull) {
            if (this.isJsonObject) {
                if (this.asJsonObject.has(key)) {
                    this.asJsonObject[key]
                } else JsonObject()
            } else JsonObject()
        } else JsonObject()
    } else JsonObject()

}

fun JsonElement?.contains(key: String): Boolean {
    // A key that holds a JSON null still counts as present, because only the key's existence is
    // checked.
    return (this != null && !this.isJsonNull) && this.isJsonObject && this.asJsonObject.has(key)
}

fun JSONObject.get(key: String): Any {

    return if (this.has(key)) {
        this[key]
    } else JSONObject()

}

inline fun JSONArray.forEach(action: (Any) -> Unit) {
    // Reads each index from 0 to length() - 1; because the function is inline, action can return
    // from the caller.
    for (i in 0 until this.length()) {
        val element = this[i]
        action(element)
    }
}

fun JSONObject.fetchJSONObject(key: String): JSONObject? {
    // Checking the value's type before calling getJSONObject means a key that holds a string or a
    // number gives null rather than an exception.
    return if (has(key) && get(key) is JSONObject) {
        getJSONObject(key)
    } else null
}

fun JSONObject.fetchString(key: String): String? {
    // Only values already stored as String match; numbers and booleans give null.
    return if (has(key) && get(key) is String) {
        getString(key)
    } else null
}

inline fun JSONObject.forEach(action: (Any) -> Unit) {
    // Passes only the values, in keys() order; forEachPair below passes each key with its value.
    for (key in this.keys()) {
        val element = this[key]
        action(element)
    }
}

inline fun JsonObject.forEach(action: (Any) -> Unit) {
    for (key in this.keySet()) {
        val element = this[key]
        action(element)
    }
}

inline fun JsonElement.forEach(action: (Any) -> Unit) {
    // asJsonObject throws if the receiver is not a JSON object, so this helper has no fallback for
    // arrays or primitives.
    val jsonObject = this.asJsonObject
    for (key in jsonObject.keySet()) {
        val element = jsonObject[key]
        action(element)
    }
}

inline fun JSONObject.forEachPair(action: (Pair<String, Any>) -> Unit) {
    for (key in this.keys()) {
        action(Pair(key, this[key]))
    }
}

val String.jsonObject: JSONObject?
    get() {
        // Malformed text gives null instead of a JSONException.
        return try {
            JSONObject(this)
        } catch (e: JSONException) {
            null
        }
    }


val String.jsonArray: JSONArray?
    get() {
        return try {
            JSONArray(this)
        } catch (e: JSONException) {
            null
        }
    }

fun JSONObject.getIntOrNull(name: String): Int? {
    return try {
        this.getInt(name)
    } catch (e: JSONException) {
        // If getInt fails, the trimmed string value is parsed as an Int; a missing key or
        // non-numeric text gives null.
        this.getStringOrNull(name)?.toIntOrNull()
    }
}

fun JSONObject.getDoubleOrNull(name: String): Double? {
    return try {
        this.getDouble(name)
    } catch (e: JSONException) {
        null
    }
}

fun JSONObject.getLongOrNull(name: String): Long? {
    return try {
        this.getLong(name)
    } catch (e: JSONException) {
        null
    }
}

fun JSONObject.getStringOrNull(name: String): String? {
    return try {
        // Trims surrounding whitespace, so callers get the string without padding; a missing key
        // gives null.
        this.getString(name).trim()
    } catch (e: JSONException) {
        null
    }
}

fun JSONObject.getBooleanOrNull(name: String): Boolean? {
    return try {
        this.getBoolean(name)
    } catch (e: JSONException) {
        null
    }
}

fun JSONObject.getObjectOrNull(name: String): JSONObject? {
    return try {
        this.getJSONObject(name)
    } catch (e: JSONException) {
        null
    }
}

fun JSONObject.getArrayOrNull(name: String): JSONArray? {
    return try {
        this.getJSONArray(name)
    } catch (e: JSONException) {
        null
    }
}

fun JSONObject.getArrayOrEmpty(name: String): JSONArray {
    return try {
        this.getJSONArray(name)
    } catch (e: JSONException) {
        // Missing or non-array values give an empty array, so callers can loop without a null
        // check.
        JSONArray()
    }
}

fun JSONObject.getLookUp(key: String, default: String = "---"): String {
    return try {
        // When the value is an object, its "id" text is returned with quotes removed; an object
        // without "id" gives default.
        if (getJSONObject(key).has("id")) {
            getJSONObject(key).getString("id").replace("\"", "")
        } else {
            default
        }

    } catch (e: Exception) {
        // Any exception from reading the value as an object, such as when it is a plain string,
        // falls back to the raw string value.
        getString(key)
    }
}

fun JSONObject.getMultiLookUp(key: String, default: String = "---"): org.json.JSONArray {
    val list = ArrayList<Long>()
    return if (getJSONArray(key) != JSONArray()) {
        val jsonArray = getJSONArray(key)
        // Each element is cast to JSONObject and its "id" is read as a Long, e.g.
        // [{"id":3},{"id":7}] gives [3,7].
        jsonArray.forEach { obj ->
            val obj1 = obj as JSONObject
            list.add(obj1.getLong("id"))
        }
        JSONArray(list)
    } else JSONArray()
}

fun JSONObject.getMultiLookUpForm(key: String, default: String = "---"): org.json.JSONArray {
    val array = if (getJSONArray(key) != JSONArray()) {
        val jsonArray = getJSONArray(key)
        val array = JSONArray()

        jsonArray.forEach { obj1 ->
            if (JsonUtil.isJSONObject(obj1.toString())) {
                val idObject = JSONObject(obj1.toString())
                // Unlike getMultiLookUp, elements that fail these checks are skipped rather than
                // throwing, and only objects with a non-empty numeric "id" add a value.
                if (!idObject.isEmptyJSONObject() && idObject.has("id") && idObject.getLongOrNull("id") != null) {
                    array.put(idObject.getLong("id"))
                }
            }

        }
        array
    } else JSONArray()
    return array
}

fun JsonArray.getString(key: String, default: String = " "): String {

    return if (this.get(key) != null && this.get(key).isJsonPrimitive) {
        this.get(key).asString
    } else {
        default
    }
}

fun JsonElement.getInt(key: String, i: Int = 0): Int {
    // A miss gives an empty JsonObject, which is not a primitive, so {"n":4} gives 4 and a missing
    // "n" gives i (0 by default).
    return if (this.get(key).isJsonPrimitive) {
        this[key].asInt
    } else {
        i
    }
}

fun JsonElement.getLookUp(key: String, default: String = "---"): String {

    // Tries primaryValue, then name, then id prefixed with "#". Each step drops quotes from the
    // Gson text, so {"status":{"id":12}} with key "status" gives "#12". A value that is itself {}
    // is rejected because it equals the miss marker.
    return if (this[key].get("primaryValue") != JsonObject() && this[key].notEmptyOrNull("primaryValue")) {
        this[key].get("primaryValue").toString().replace("\"", "")
    } else if (this[key]["name"] != JsonObject() && this[key].notEmptyOrNull("name")) {
        this[key]["name"].toString().replace("\"", "")
    } else if (this[key]["id"] != JsonObject() && this[key].notEmptyOrNull("id")) {
        "#${this[key]["id"].toString().replace("\"", "")}"
    } else {
        default
    }
}

fun JsonElement.getMultiLookUp(key: String, default: String = ""): String {
    val sb = StringBuilder()
    sb.append("")
    val list = ArrayList<String>()

    if (get(key) is JsonArray) {
        for (obj in get(key) as JsonArray) {
            // Uses "name" for each element and falls back to "subject" when the name is empty.
            val value = obj.getString("name", "")
            if (value.isNullOrEmpty()) {
                list.add(obj.getString("subject", ""))
            } else {
                list.add(value)
            }
        }
    }
    for (s in 0 until list.size) {
        sb.append(list[s])
        if (s < list.size) {
            // Both branches add a comma only when s is below size - 1, so items are
            // comma-separated with no trailing comma, e.g. "a,b,c".
            if (s == list.size - 2) {
                sb.append(",")
            } else if (s < list.size - 1) {
                sb.append(",")
            }
        }
    }


    return sb.toString()
}

fun JsonObject.getStringOrDefault(name: String, default: String = "---"): String {
    return try {
        // Blank or whitespace-only values give default; any other value is returned trimmed.
        this.getString(name).trim().isEmpty().let {
            if (!it) {
                this.getString(name).trim()
            } else {
                default
            }
        }
    } catch (e: JSONException) {
        default
    }
}

fun JSONObject.isEmptyJSONObject(): Boolean {
    // Compares the serialized form with "{}" to detect an object that has no keys.
    return this == JSONObject() || this.toString() == "{}"
}

fun JSONObject.checkNullString(value: String): String {
    // Only the literal text "null" becomes an empty string; every other value is returned
    // unchanged.
    return if (value == "null") "" else value
}

fun JSONObject.getFile(key: String): String {
    val fileData = JSONObject()
    // Reads three sibling keys built from key, e.g. "photo" reads photoId, photoFileName and
    // photoUrl; any missing one throws a JSONException.
    val fileId = getLong(key + "Id")
    fileData.putOpt("fileId", getLong(key + "Id"))
    fileData.putOpt("fileName", getString(key + "FileName"))
    fileData.putOpt("fileUrl", getString(key + "Url"))
    // The result is a one-element array serialized as text, e.g.
    // [{"fileId":1,"fileName":"a","fileUrl":"u"}].
    return JSONArray().apply { put(fileData) }.toString()
}


fun JsonElement.notEmptyOrNull(key: String): Boolean {
    // A JSON null prints as null and an empty array as [], so both count as empty; an empty string
    // prints as "" with its quotes and still passes.
    return this.contains(key) && this[key].toString() != "null" && this[key].toString() != "[]"
}
