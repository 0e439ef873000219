package com.cyvalix.mobile.cyvalixCore.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A tab of the app: type 1 lists the records of its modules, type 2 and up are other pages; route
 * is its path and config its JSON settings. permissions give each role its permission value;
 * permission lists the actions the tab offers.
 */
@Parcelize
data class WebTabItem(
    val id: Long = 0,
    val name: String? = null,
    val route: String? = null,
    val type: Int = 0,
    val typeEnum: String? = null,
    val config: String? = null,
    val order: Int = 0,
    val modules: List<Module?>? = null,
    val permissions: List<RolePermission>? = null,
    val permission: List<PermissionItem>? = null,
) : Parcelable

/** The permission value a role has on a tab. */
@Parcelize
data class RolePermission(
    val roleId: Long = 0,
    val permission: Int? = null,
) : Parcelable

/** The tab's route, or "" when it has none. */
fun WebTabItem.getRoute(): String = route ?: ""

/** The name of the tab's first module, or "" when it lists none. */
fun WebTabItem.getModuleName(): String = modules?.firstOrNull()?.name ?: ""
