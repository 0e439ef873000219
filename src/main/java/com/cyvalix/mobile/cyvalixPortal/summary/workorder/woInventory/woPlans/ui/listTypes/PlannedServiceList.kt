/*
 * Defines how the planned-service list is built: parser converts each raw BaseModule record into a
 * PlannedService, and getViewHolder wraps an inflated list_planned_service row in a
 * PlannedServiceVH.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.ui.listTypes

import android.os.Bundle
import android.view.ViewGroup

import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.ui.model.PlannedService
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.ui.viewholders.PlannedServiceVH
import com.cyvalix.mobile.facilioframework.list.DefaultList
import com.cyvalix.mobile.facilioframework.list.ui.adapters.inflate
import com.cyvalix.mobile.facilioframework.list.ui.viewholders.BaseModuleListViewHolder

class PlannedServiceList : DefaultList() {

    override fun <T> parser(
        body: List<BaseModule>,
        primaryMeta: MetaModel,
        metaModels: List<MetaModel>,
        bundle: Bundle,
    ): List<T> {
        // Each record gets a fresh PlannedService parsed with the shared metadata and bundle, and
        // the output matches the input one to one; the cast returns it as the caller's T.
        return body.map { PlannedService().parse(it, primaryMeta, metaModels, bundle) } as MutableList<T>
    }

    override fun <T, U : BaseModuleListViewHolder<T>> getViewHolder(parent: ViewGroup): U {
        return PlannedServiceVH(parent.inflate(getItemLayout())) as U
    }

    override fun getItemLayout(): Int {
        return R.layout.list_planned_service
    }
}
