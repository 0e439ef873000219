package com.cyvalix.mobile.cyvalixCore.model

/**
 * A record's current state, as the state reply gives it; typeCode tells the kind of state (5 is a
 * closed approval, approved or rejected).
 */
data class CurrentState(
    val id: Long = 0,
    val status: String? = null,
    val displayName: String? = null,
    val typeCode: Int? = null,
)
