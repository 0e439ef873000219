package com.cyvalix.mobile.cyvalixCore.db.model.application

import com.cyvalix.mobile.cyvalixCore.model.WebTabItem
import com.google.gson.Gson

/** A web tab of the MOBILE layout, stored with its JSON. */
data class WebTab(
    var id: Long = 0,
    var type: Int = 0,
    var route: String = "",
    var response: String = ""
) {
    fun fromJSON(webTab: WebTabItem): WebTab {
        id = webTab.id
        type = webTab.type
        route = webTab.route ?: ""
        response = Gson().toJson(webTab)
        return this
    }
}
