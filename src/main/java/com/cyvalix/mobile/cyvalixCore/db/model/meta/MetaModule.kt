package com.cyvalix.mobile.cyvalixCore.db.model.meta

/** Module-level meta: whether the module runs a state flow. */
data class MetaModule(
    var name: String = "",
    var stateFlowEnabled: Boolean = false
)
