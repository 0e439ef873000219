package com.cyvalix.mobile.cyvalixCore.db.model.meta

/** The fields a user picked to show for a module, as the stored JSON list. */
data class UserSelectedFields(
    var moduleName: String = "",
    var fields: String = ""
)
