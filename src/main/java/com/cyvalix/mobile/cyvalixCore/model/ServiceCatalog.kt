package com.cyvalix.mobile.cyvalixCore.model

/**
 * A service a user can request from the catalog, with the form it opens and its picture (photoUrl
 * is a path on the base URL; photoId 0 when there is none).
 */
data class ServiceCatalog(
    val id: Long = 0,
    val name: String? = null,
    val description: String? = null,
    val formId: Long? = null,
    val photoId: Long = 0,
    val photoUrl: String? = null,
)
