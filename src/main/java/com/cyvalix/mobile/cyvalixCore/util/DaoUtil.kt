/*
 * Splits a JSON object into submodule rows. For each top-level key, the value is written back to a
 * JSON string, turned into SubModuleData tagged with moduleName, and inserted in one batch per
 * key.
 */
package com.cyvalix.mobile.cyvalixCore.util

import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.db.model.SubModuleData
import com.google.gson.JsonElement

object DaoUtil {

    fun setSubModuleDao(jsonElement: JsonElement, moduleName: String) {
        // Gson's asJsonObject throws if the element is not a JSON object.
        val jObj = jsonElement.asJsonObject
        val keys: Set<String> = jObj.keySet()

        for (key in keys) {
            val insideJObject: JsonElement = jObj[key]
            CyvalixUtil.instance.coreDb.subModuleDao().insert(SubModuleData.toSubModuleList(insideJObject.toString(), moduleName))
        }
    }

}
