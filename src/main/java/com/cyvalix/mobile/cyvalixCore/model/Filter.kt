/*
 * Collects query filters keyed by field name, each holding an operator and a list of values, and
 * converts them to and from org.json objects. fromJSON feeds parsed entries through
 * setFilterValue, and getJson writes each FilterValue's own JSON under its key.
 */
package com.cyvalix.mobile.cyvalixCore.model

import org.json.JSONException
import org.json.JSONObject

class Filter {

    var filters: MutableMap<String?, FilterValue?>? = hashMapOf()
        private set

    /**
     * Stores or replaces the filter for key using a numeric operator id and returns this, so calls
     * can be chained.
     */
    fun setFilterValue(key: String?, operatorId: Int, vararg value: List<String>): Filter {
        // Recreates the map if it is null before inserting.
        if (filters == null) {
            filters = hashMapOf()
        }
        filters!![key] = FilterValue(operatorId, *value)
        return this
    }

    /**
     * Same as the other setFilterValue, but the operator is given by name.
     */
    fun setFilterValue(
        key: String?,
        operator: String?,
        vararg value: List<String>
    ): Filter {
        if (filters == null) {
            filters = hashMapOf()
        }
        filters!![key] = FilterValue(operator, *value)
        return this
    }

    fun removeFilter(key: String?) {
        filters!!.remove(key)
    }


    @Throws(JSONException::class)
    fun getJson(): JSONObject {
        val filters = filters
        return JSONObject().also {
            // For each stored filter, puts its JSON under its key; with org.json, putting a null
            // value removes that key rather than storing null.
            for ((key, value) in filters!!) {
                it.put(key, value?.getJson())
            }
        }
    }

    /**
     * Merges entries into the current map, replacing filters with the same key. For example,
     * {"status":{"operatorId":3,"value":["a","b"]}} calls setFilterValue("status", 3, ["a","b"]).
     */
    fun fromJSON(jsonObject: JSONObject): Filter {
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            val key = keys.next() as String
            val values = arrayListOf<String>()
            val json = jsonObject.optJSONObject(key)
            val array = json.optJSONArray("value")
            // A missing or empty "value" array leaves an empty list.
            if (array != null && array.length() > 0) {
                for (index in 0 until array.length()) {
                    val value = array.optString(index)
                    values.add(value)
                }
            }
            // When both keys are present, operatorId takes precedence over the operator name.
            if (json.has("operatorId")) {
                setFilterValue(key, json.optInt("operatorId"), values)
            } else {
                setFilterValue(key, json.optString("operator"), values)
            }
        }
        return this
    }
}
