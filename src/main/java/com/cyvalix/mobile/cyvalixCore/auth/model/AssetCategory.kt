/*
 * Holds an asset category's numeric id and a name that may be null.
 */
package com.cyvalix.mobile.cyvalixCore.auth.model

data class AssetCategory(
    val id: Long,
    val name: String?,
)
