package com.cyvalix.mobile.cyvalixCore.model

/**
 * An org the user belongs to and can switch to.
 */
data class Org(
    val name: String? = null,
    val orgId: Long = 0,
    val domain: String? = null,
    val groupName: String? = null,
)
