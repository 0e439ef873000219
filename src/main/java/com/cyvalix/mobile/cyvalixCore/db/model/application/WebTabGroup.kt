package com.cyvalix.mobile.cyvalixCore.db.model.application

import com.cyvalix.mobile.cyvalixCore.model.WebTabGroupItem
import com.google.gson.Gson

/** A web tab group of the MOBILE layout, stored with its JSON; id 0 lets the table assign one. */
data class WebTabGroup(
    var id: Long = 0,
    var response: String = ""
) {
    fun fromJSON(webTabGroup: WebTabGroupItem): WebTabGroup {
        response = Gson().toJson(webTabGroup)
        return this
    }
}
