/*
 * Provides string-level JSON helpers built on org.json and Gson. The type checks parse the whole
 * string and return false on a JSONException, and getValues uses them to choose its result. The
 * string is parsed again for each check and each read, so a JSON object string is parsed three
 * times in getValues.
 */
package com.cyvalix.mobile.cyvalixCore.auth

import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal object JsonUtil {
    /**
     * For example, {"a":1} with key "a" gives 1, with key "b" gives "", any JSON array string
     * gives the parsed array whatever the key, and text that is neither gives "".
     */
    fun getValues(value: String, key: String): Any =
        when {
            value.isJSONObject() -> {
                if (value.asJSONObject().has(key))
                    value.asJSONObject()[key]
                else ""
            }

            value.isJSONArray() -> value.asJSONArray()

            else -> ""
        }

    /**
     * Gson turns the string into a JSON primitive, so abc becomes "abc" with quotes and escaping
     * added.
     */
    fun String.toJsonString(): String = Gson().toJsonTree(this).toString()

    fun String.asJSONObject(): JSONObject = JSONObject(this)

    fun String.asJSONArray(): JSONArray = JSONArray(this)

    fun String.isJSONObject(): Boolean =
        try {
            JSONObject(this)
            true
        } catch (e: JSONException) {
            false
        }

    /**
     * The distinct JVM name avoids a clash with the extension above, which also compiles to
     * isJSONObject taking a String.
     */
    @JvmName("isJSONObjectText")
    fun isJSONObject(value: String): Boolean = value.isJSONObject()

    fun String.isJSONArray(): Boolean =
        try {
            JSONArray(this)
            true
        } catch (e: JSONException) {
            false
        }
}
