/*
 * Defines how the planned-items list is built: parser turns each raw BaseModule record into a
 * PlannedItem, and getViewHolder inflates list_planned_item and wraps it in a PlannedItemVH.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.ui.listTypes

import android.os.Bundle
import android.view.ViewGroup

import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.ui.model.PlannedItem
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.ui.viewholders.PlannedItemVH
import com.cyvalix.mobile.facilioframework.list.DefaultList
import com.cyvalix.mobile.facilioframework.list.ui.adapters.inflate
import com.cyvalix.mobile.facilioframework.list.ui.viewholders.BaseModuleListViewHolder

class PlannedItemList : DefaultList() {

    override fun <T> parser(
        body: List<BaseModule>,
        primaryMeta: MetaModel,
        metaModels: List<MetaModel>,
        bundle: Bundle,
    ): List<T> {
        // Every record is parsed with the same metadata and bundle, so the output keeps the
        // input's order and length; the cast lets the generic caller choose T.
        return body.map { PlannedItem().parse(it, primaryMeta, metaModels, bundle) } as MutableList<T>
    }

    override fun <T, U : BaseModuleListViewHolder<T>> getViewHolder(parent: ViewGroup): U {
        return PlannedItemVH(parent.inflate(getItemLayout())) as U
    }

    override fun getItemLayout(): Int {
        return R.layout.list_planned_item
    }
}
