/*
 * Pairs the offline log row layout with OfflineLogItemVH for the list framework; unlike the module
 * sync type, it takes no listener, so these rows get no click handling here.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.listTypes

import android.view.ViewGroup

import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseViewHolder
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.viewholders.OfflineLogItemVH
import com.cyvalix.mobile.facilioframework.list.ui.adapters.inflate

class OfflineLogType : CustomListType() {

    /**
     * get the viewHolder
     */
    override fun <T, U : BaseViewHolder<T>> getViewHolder(parent: ViewGroup): U {
        val holder = inflate(parent, getItemLayout())

        // The cast to U is unchecked, so callers must expect an OfflineLogItemVH.
        return OfflineLogItemVH(
            holder
        ) as U
    }

    /**
     * get the layout
     */
    override fun getItemLayout(): Int {
        return R.layout.offline_log_item
    }
}
