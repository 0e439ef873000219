package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixRelatedRecord.model

/** The module a relationship points to. */
data class ToModule(
    val name: String,
    val displayName: String
)
