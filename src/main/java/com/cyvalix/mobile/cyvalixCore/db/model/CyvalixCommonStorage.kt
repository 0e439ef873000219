package com.cyvalix.mobile.cyvalixCore.db.model

/** Data a screen keeps for another, keyed by form (or record) id. */
data class CyvalixCommonStorage(
    var formId: Long = -1,
    var moduleName: String = "",
    var data: String? = ""
)
