/*
 * Builds MetaFields entries that wrap a ModuleFilter, and turns a list of them into one JSON
 * object string. getFilter calls constructFilter for the single-id case. constructFilterParams
 * reads only each entry's appliedFilter, keyed by fieldName, and writes its operatorId and an
 * optional array of values.
 */
package com.cyvalix.mobile.cyvalixCore.util

import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixCore.model.ModuleFilter

object FilterFieldUtil{

    /**
     * Builds a one-value filter with the operator name "is". The id serves as both the raw value
     * and the display value.
     */
    fun getFilter(id : String, fieldName: String, fieldDisplayName: String, operatorId: Int): MetaFields {
        return constructFilter(fieldDisplayName,fieldName,operatorId,"is",arrayListOf<String>().apply {
            add(id)
        },arrayListOf<String>().apply {
            add(id)
        })
    }


    fun constructFilter(fieldDisplayName: String, fieldName: String, operatorId: Int, operatorName: String, values: List<String>, displayValues: List<String>): MetaFields {
        val filter = ModuleFilter(fieldName, operatorId, operatorName, values, displayValues)
        return MetaFields().getMetaFields(fieldDisplayName, fieldName, filter)
    }

    /**
     * An empty list returns "". For example, status with operator 1 and value open, then owner
     * with operator 2 and no values, gives
     * {"status":{"operatorId":1,"value":["open"]},"owner":{"operatorId":2}}.
     */
    fun constructFilterParams(filterFields : List<MetaFields>):String{
        var filterParam = StringBuilder()
        if (filterFields.isNotEmpty()) {
            for ((filterCount, field) in filterFields.withIndex()) {
                var value: StringBuilder? = StringBuilder()
                val filterValues = field.appliedFilter?.values
                if (filterValues != null) {
                    for (filterValue in filterValues) {
                        // Escape backslashes and quotes so values stay valid JSON strings
                        val escapedValue = filterValue?.replace("\\", "\\\\")?.replace("\"", "\\\"")
                        // The first value opens the array, and each later value is preceded by a
                        // comma.
                        if (value?.isEmpty()!!) {
                            value.append("[\"").append(escapedValue).append("\"")
                        } else {
                            value.append(",\"").append(escapedValue).append("\"")
                        }
                    }
                }

                // The array is closed only when at least one value was written. A filter with null
                // or empty values leaves out the value key.
                if (!value.isNullOrEmpty()) {
                    value.append("]")
                }
                // An empty builder means this is the first entry, so it opens the outer brace
                // instead of adding a comma.
                if (filterParam.isNotEmpty()) {
                    if (!value.isNullOrEmpty()) {
                        filterParam.append(",\"").append(field.appliedFilter?.fieldName).append("\":{\"operatorId\":${field.appliedFilter?.operatorId},\"value\":$value}")
                    } else {
                        filterParam.append(",\"").append(field.appliedFilter?.fieldName).append("\":{\"operatorId\":${field.appliedFilter?.operatorId}}")
                    }
                } else {
                    if (!value.isNullOrEmpty()) {
                        filterParam.append("{\"").append(field.appliedFilter?.fieldName).append("\":{\"operatorId\":${field.appliedFilter?.operatorId},\"value\":$value}")
                    } else {
                        filterParam.append("{\"").append(field.appliedFilter?.fieldName).append("\":{\"operatorId\":${field.appliedFilter?.operatorId}}")
                    }
                }
                // The outer object is closed only after the last entry.
                if (filterFields.size==filterCount+1) {
                    filterParam.append("}")
                }
            }
        }
        return filterParam.toString()
    }

}
