package com.cyvalix.mobile.cyvalixCore.model

/**
 * A type of visit (or form type) the user can pick; only enabled ones are offered.
 */
data class VisitorType(
    val id: Long = 0,
    val name: String? = null,
    val enabled: Boolean = false,
)
