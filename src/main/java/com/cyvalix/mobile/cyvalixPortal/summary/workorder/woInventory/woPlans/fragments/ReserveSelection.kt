package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.fragments

import com.cyvalix.mobile.facilioframework.list.viewmodel.SelectedList

/** Keeps the planned items checked in the fragment's own list as the ids to reserve. */
internal fun SelectedList.onSelectedListChanged(fragment: ReserveItemsFragment) {
    if (moduleName == fragment.moduleName) {
        fragment.selectedList = list.toLongArray()
    }
}
