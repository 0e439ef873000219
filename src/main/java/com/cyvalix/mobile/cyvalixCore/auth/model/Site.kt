/*
 * A site the user can pick; siteName and siteId read back name and id.
 */
package com.cyvalix.mobile.cyvalixCore.auth.model

data class Site(
    val id: Long,
    val name: String,
    val avatarUrl: String,
) : BaseModel {
    val siteName: String get() = name
    val siteId: Long get() = id
}
