package com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.listTypes

import com.cyvalix.mobile.cyvalixPortal.offlineSupport.data.model.ModuleSyncItem

/**
 * Told when the more-options icon of a module sync row is tapped.
 */
interface MoreOptionListener {
    fun onMoreClicked(item: ModuleSyncItem)
}
