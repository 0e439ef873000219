package com.cyvalix.mobile.cyvalixCore.model

/**
 * A record's current state, as the state reply gives it.
 */
data class CurrentState(
    val id: Long = 0,
    val status: String? = null,
    val displayName: String? = null,
)
