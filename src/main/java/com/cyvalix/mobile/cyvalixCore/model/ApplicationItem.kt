package com.cyvalix.mobile.cyvalixCore.model

/**
 * The portal application and its layouts (one per kind of client, "MOBILE" among them).
 */
data class ApplicationItem(
    val id: Long = 0,
    val name: String? = null,
    val linkName: String? = null,
    val layouts: List<LayoutItem>? = null,
)

data class LayoutItem(
    val id: Long = 0,
    val versionNumber: Int? = null,
    val layoutTypeEnum: String? = null,
    val webTabGroupList: MutableList<WebTabGroupItem> = mutableListOf(),
)

/**
 * A group of tabs in the app's navigation; its route picks the group's icon.
 */
data class WebTabGroupItem(
    val id: Long = 0,
    val name: String? = null,
    val displayName: String? = null,
    val route: String? = null,
    val order: Int = 0,
    val webTabs: MutableList<WebTabItem> = mutableListOf(),
)
