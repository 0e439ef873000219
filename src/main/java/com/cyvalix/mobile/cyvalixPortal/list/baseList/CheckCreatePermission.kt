/*
 * Sets allow to the CREATE permission check for the fragment's web tab id, and leaves it unchanged
 * when there is no tab.
 */
package com.cyvalix.mobile.cyvalixPortal.list.baseList

import com.cyvalix.mobile.cyvalixCore.util.PermissionCheckUtil
import kotlin.jvm.internal.Ref

internal suspend fun ModuleListFragment.checkCreatePermission(allow: Ref.BooleanRef) {
    webTabItem?.let {
        allow.element = PermissionCheckUtil.checkPermission(it.id.toInt(), "CREATE")
    }
}
