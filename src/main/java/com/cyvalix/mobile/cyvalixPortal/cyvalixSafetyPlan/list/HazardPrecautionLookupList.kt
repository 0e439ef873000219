/*
 * Turns fetched records into hazard precaution rows. parser maps each BaseModule to a
 * HazardPrecautionItem by calling parse on a blank instance, and getViewHolder wraps a view
 * inflated from getItemLayout in a HazardPrecautionItemVH. The casts return these concrete types
 * under the generic types the overrides declare.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.list

import android.os.Bundle
import android.view.ViewGroup
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.model.HazardPrecautionItem
import com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.viewHolders.HazardPrecautionItemVH
import com.cyvalix.mobile.cyvalixPortal.list.baseList.inflate
import com.cyvalix.mobile.facilioframework.list.DefaultList
import com.cyvalix.mobile.facilioframework.list.ui.viewholders.BaseModuleListViewHolder

class HazardPrecautionLookupList : DefaultList() {

    override fun <T> parser(
        body: List<BaseModule>,
        primaryMeta: MetaModel,
        metaModels: List<MetaModel>,
        bundle: Bundle
    ): List<T> {
        // One item per record, in input order; an empty body gives an empty list.
        return body.map {
            HazardPrecautionItem().parse(it, primaryMeta, metaModels, bundle)
        } as MutableList<T>
    }

    override fun <T, U : BaseModuleListViewHolder<T>> getViewHolder(parent: ViewGroup): U {
       return HazardPrecautionItemVH(parent.inflate(itemLayout)) as U
    }

    override fun getItemLayout(): Int {
        return R.layout.list_hazard_precaution_item
    }
}
