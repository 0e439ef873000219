package com.cyvalix.mobile.cyvalixCore.db.model.application

import com.cyvalix.mobile.cyvalixCore.model.ApplicationItem
import com.google.gson.Gson

/** The application the portal runs, stored with its JSON; id 0 lets the table assign one. */
data class Application(
    var id: Long = 0,
    var response: String = ""
) {
    fun fromJSON(application: ApplicationItem): Application {
        response = Gson().toJson(application)
        return this
    }
}
