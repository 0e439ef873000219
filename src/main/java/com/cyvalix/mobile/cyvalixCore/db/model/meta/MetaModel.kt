/*
 * Describes one field of a module: its id, display settings, data type and lookup module, parsed
 * from a Gson JSON tree and made Parcelable by @Parcelize. fromJson fills this instance in place
 * and returns it, storing the raw response and the owning module name beside the parsed fields.
 */
package com.cyvalix.mobile.cyvalixCore.db.model.meta

import android.os.Parcelable

import com.cyvalix.mobile.cyvalixCore.util.contains
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getBoolean
import com.cyvalix.mobile.cyvalixCore.util.getInt
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.google.gson.JsonParser
import kotlinx.parcelize.Parcelize

@Parcelize
data class MetaModel(
    var id: Int = -1,
    var name: String = "",
    var displayName: String = "",
    var displayType: String = "",
    var dataTypeString: String = "",
    var lookupModule: String = "",
    var dataType: Int = -1,
    var intDisplayType: Int = -1,
    var customField: Boolean = false,
    var primaryField: Boolean = false,
    var module: String = "",
    var response: String = "",
    var enumMap: String? = null,
    var values: String? = null
) : Parcelable {

    fun fromJson(response: String, moduleName: String): MetaModel {

        val jsonResponse = JsonParser.parseString(response)

        this.id = jsonResponse.getInt("id")
        this.name = jsonResponse.getString("name")
        this.intDisplayType = jsonResponse.getInt("displayTypeInt")
        this.displayType = jsonResponse["displayType"].getString("_name")
        this.displayName = jsonResponse.getString("displayName")
        // The JSON marks built-in fields with "default", so customField is its negation.
        this.customField = !jsonResponse.getBoolean("default")
        this.primaryField = jsonResponse.getBoolean("mainField")
        // dataTypeEnum is one nested object holding both the numeric and the text form of the
        // type.
        this.dataType = jsonResponse["dataTypeEnum"].getInt("typeAsInt")
        this.dataTypeString = jsonResponse["dataTypeEnum"].getString("typeAsString")
        this.lookupModule = jsonResponse["lookupModule"].getString("name", "none")
        this.module = moduleName
        this.response = response
        this.enumMap = jsonResponse["enumMap"].toString()
        // When "values" is absent this field keeps its prior value, which is null only on a fresh
        // instance.
        if(jsonResponse.contains("values")){
            this.values = jsonResponse["values"].toString()
        }
        return this
    }
}
