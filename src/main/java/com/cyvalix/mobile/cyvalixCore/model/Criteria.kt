package com.cyvalix.mobile.cyvalixCore.model

/**
 * A view's filter: its conditions by number, joined by the pattern, e.g. "(1 and 2)".
 */
data class Criteria(
    val conditions: Map<String, CriteriaCondition>? = null,
    val pattern: String? = null,
)
