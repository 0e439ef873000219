/*
 * Defines the list type for reservation rows. Each raw BaseModule record is parsed into a
 * ReserveItem, and each row is shown in a ReserveItemVH inflated from list_reserve_item.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.reservation

import android.os.Bundle
import android.view.ViewGroup

import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.facilioframework.list.DefaultList
import com.cyvalix.mobile.facilioframework.list.ui.adapters.inflate
import com.cyvalix.mobile.facilioframework.list.ui.viewholders.BaseModuleListViewHolder

open class ReservationList : DefaultList() {

    @Suppress("UNCHECKED_CAST")
    override fun <T, U : BaseModuleListViewHolder<T>> getViewHolder(parent: ViewGroup): U {
        // The cast to U is unchecked, so callers must expect a ReserveItemVH-compatible holder.
        return ReserveItemVH(parent.inflate(itemLayout)) as U
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> parser(body: List<BaseModule>, primaryMeta: MetaModel, metaModels: List<MetaModel>, bundle: Bundle): List<T> {
        // Each record is parsed by a fresh ReserveItem. The output keeps the input order and size,
        // so an empty body gives an empty list.
        return body.map {
            ReserveItem().parse(it, primaryMeta,
                    metaModels, bundle)
        } as MutableList<T>
    }

    override fun getItemLayout(): Int = R.layout.list_reserve_item

}
