/*
 * Defines how the planned-labour list is built: parser maps each raw BaseModule record to a
 * PlannedLabour, and getViewHolder inflates list_planned_labour into a PlannedLabourVH.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.ui.listTypes

import android.os.Bundle
import android.view.ViewGroup

import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.ui.model.PlannedLabour
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.ui.viewholders.PlannedLabourVH
import com.cyvalix.mobile.facilioframework.list.DefaultList
import com.cyvalix.mobile.facilioframework.list.ui.adapters.inflate
import com.cyvalix.mobile.facilioframework.list.ui.viewholders.BaseModuleListViewHolder

class PlannedLabourList : DefaultList() {

    override fun <T> parser(
        body: List<BaseModule>,
        primaryMeta: MetaModel,
        metaModels: List<MetaModel>,
        bundle: Bundle,
    ): List<T> {
        // One PlannedLabour per record, in input order, all sharing the same primary meta, related
        // metas and bundle; the cast hands the result back as the caller's T.
        return body.map { PlannedLabour().parse(it, primaryMeta, metaModels, bundle) } as MutableList<T>
    }

    override fun <T, U : BaseModuleListViewHolder<T>> getViewHolder(parent: ViewGroup): U {
        return PlannedLabourVH(parent.inflate(getItemLayout())) as U
    }

    override fun getItemLayout(): Int {
        return R.layout.list_planned_labour
    }
}
