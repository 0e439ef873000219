package com.cyvalix.mobile.cyvalixPortal.bottomList

import android.content.Intent
import android.os.Bundle
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.model.BottomListItem
import com.cyvalix.mobile.cyvalixPortal.drillActivity.DrillDownActivity

/**
 * The module's offline records open as its list on the offline view; sync sends the module's
 * pending offline changes. The sheet closes either way.
 */
internal suspend fun runExecuteAction(item: BottomListItem, fragment: ModuleSyncOptionsList) {
    val moduleName = fragment.moduleSyncItem.moduleName
    when (item.action) {
        Constants.ItemAction.VIEW_OFFLINE_RECORDS -> {
            val bundle = Bundle()
            bundle.putString(DrillDownActivity.ARG_MODULE_NAME, moduleName)
            bundle.putString(DrillDownActivity.ARG_NAVIGATE_TYPE, "list")
            bundle.putString(DrillDownActivity.ARG_VIEW_NAME, fragment.offlineUtil.getOfflineViewName(moduleName))
            fragment.startActivity(Intent(fragment.requireContext(), DrillDownActivity::class.java).putExtra("Bundle", bundle))
        }
        Constants.ItemAction.SYNC_ACTION -> fragment.offlineManager.syncActionLogs(moduleName)
        else -> {}
    }
    fragment.dismiss()
}
