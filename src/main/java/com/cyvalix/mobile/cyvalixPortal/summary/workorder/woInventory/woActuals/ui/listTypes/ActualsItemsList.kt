/*
 * Turns a list of raw records into ActualsItem rows and supplies the layout and view holder that
 * show them, by overriding three hooks of DefaultList. The parser builds one row per record,
 * keeping input order. getViewHolder inflates whatever getItemLayout returns, so the layout and
 * the view holder always stay paired.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woActuals.ui.listTypes

import android.os.Bundle
import android.view.ViewGroup

import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woActuals.ui.model.ActualsItem
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woActuals.ui.viewholders.ActualsItemVH
import com.cyvalix.mobile.facilioframework.list.DefaultList
import com.cyvalix.mobile.facilioframework.list.ui.adapters.inflate
import com.cyvalix.mobile.facilioframework.list.ui.viewholders.BaseModuleListViewHolder
import com.cyvalix.mobile.facilioframework.list.model.BaseItem

class ActualsItemsList : DefaultList() {
    override fun <T> parser(
        body: List<BaseModule>,
        primaryMeta: MetaModel,
        metaModels: List<MetaModel>,
        bundle: Bundle
    ): MutableList<T> {
        // The list is sized to body because each record gives exactly one row, and an empty body
        // gives an empty list.
        val list = ArrayList<BaseItem>(body.size)

        body.forEach {
            // A default ActualsItem serves only as the receiver for parse, which returns a new
            // populated instance for this record.
            list.add(ActualsItem().parse(it, primaryMeta, metaModels, bundle))
        }

        return list as MutableList<T>
    }


    override fun getItemLayout(): Int {
        return R.layout.list_actuals_item
    }


    override fun <T, U : BaseModuleListViewHolder<T>> getViewHolder(parent: ViewGroup): U {
        // The row layout is inflated against parent and wrapped in ActualsItemVH, which is
        // returned as the view holder type the caller asks for.
        return ActualsItemVH(parent inflate getItemLayout())  as U
    }
}
