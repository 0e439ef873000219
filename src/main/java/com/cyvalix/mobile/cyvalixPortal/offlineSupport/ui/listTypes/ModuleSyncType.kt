/*
 * Supplies the list framework with the row layout and view holder for module sync entries, and
 * hands each holder the MoreOptionListener given to the constructor so that more-options taps
 * reach it.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.listTypes

import android.view.ViewGroup

import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseViewHolder
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.viewholders.ModuleSyncItemVH
import com.cyvalix.mobile.facilioframework.list.ui.adapters.inflate

class ModuleSyncType(val moreOptionsListener: MoreOptionListener) : CustomListType() {

    /**
     * get the viewHolder
     */
    override fun <T, U : BaseViewHolder<T>> getViewHolder(parent: ViewGroup): U {
        val holder = inflate(parent, getItemLayout())

        // U is chosen by the caller and this cast is unchecked, so the caller must expect a
        // ModuleSyncItemVH.
        return ModuleSyncItemVH(
            holder, moreOptionsListener
        ) as U
    }

    /**
     * get the layout
     */
    override fun getItemLayout(): Int {
        return R.layout.module_sync_item
    }
}
