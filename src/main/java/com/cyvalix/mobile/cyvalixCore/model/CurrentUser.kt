package com.cyvalix.mobile.cyvalixCore.model

/**
 * The signed-in user as the account reply gives it (read with Gson).
 */
data class CurrentUser(
    val id: Long = 0,
    val uid: Long = 0,
    val ouid: Long = 0,
    val name: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val avatarUrl: String? = null,
    val language: String? = null,
)
