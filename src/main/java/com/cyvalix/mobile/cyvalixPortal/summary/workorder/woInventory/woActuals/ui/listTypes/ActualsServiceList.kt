/*
 * Turns raw records into ActualsService rows and supplies the matching layout and view holder,
 * overriding three hooks of DefaultList. The parser creates one service row per record, in the
 * same order as the input. getViewHolder inflates the layout named by getItemLayout, so a change
 * to that resource reaches both together.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woActuals.ui.listTypes

import android.os.Bundle
import android.view.ViewGroup

import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woActuals.ui.model.ActualsService
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woActuals.ui.viewholders.ActualsServiceVH
import com.cyvalix.mobile.facilioframework.list.DefaultList
import com.cyvalix.mobile.facilioframework.list.ui.adapters.inflate
import com.cyvalix.mobile.facilioframework.list.ui.viewholders.BaseModuleListViewHolder
import com.cyvalix.mobile.facilioframework.list.model.BaseItem

class ActualsServiceList : DefaultList() {
    override fun <T> parser(
        body: List<BaseModule>,
        primaryMeta: MetaModel,
        metaModels: List<MetaModel>,
        bundle: Bundle
    ): MutableList<T> {
        // The list is sized to body because each record maps to one row, and an empty body returns
        // an empty list.
        val list = ArrayList<BaseItem>(body.size)

        body.forEach {
            // A default ActualsService is created only so parse can be called on it, and parse
            // returns a new filled instance.
            list.add(ActualsService().parse(it, primaryMeta, metaModels, bundle))
        }

        return list as MutableList<T>
    }

    override fun getItemLayout(): Int {
        return R.layout.list_actuals_service
    }

    override fun <T, U : BaseModuleListViewHolder<T>> getViewHolder(parent: ViewGroup): U {
        // The inflated row view goes to ActualsServiceVH, which is then returned as the view
        // holder type the caller requested.
        return ActualsServiceVH(parent inflate getItemLayout())  as U
    }
}
