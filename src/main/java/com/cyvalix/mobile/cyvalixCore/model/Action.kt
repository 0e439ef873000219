package com.cyvalix.mobile.cyvalixCore.model

/**
 * What a form rule does to a field: actionName (e.g. set value, hide) with its value.
 */
data class Action(
    var value: String? = null,
    var actionName: String? = null,
)
