package com.cyvalix.mobile.cyvalixCore.model

/**
 * The application reply (read with Gson): {"result": {"application": {...}}}. A default instance
 * stands for "no details".
 */
data class ApplicationDetails(
    val result: ApplicationResult? = null,
)

data class ApplicationResult(
    val application: ApplicationItem? = null,
)
