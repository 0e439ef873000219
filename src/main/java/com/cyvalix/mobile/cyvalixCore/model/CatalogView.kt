package com.cyvalix.mobile.cyvalixCore.model

import org.json.JSONObject

/**
 * A service catalog group; id 0 stands for all groups.
 */
data class CatalogView(
    var id: Long = 0,
    var name: String = "",
) {
    /** Fills this group from {"id":..,"name":..} and returns it. */
    fun fromJSON(json: JSONObject?): CatalogView {
        if (json != null) {
            id = json.optLong("id", id)
            name = json.optString("name", name)
        }
        return this
    }
}
