/*
 * Connects the multi-asset row to the generic DefaultList. It names the row layout, turns each
 * BaseModule into a MultiAssetItem through a throwaway instance's parse, and creates a
 * MultiAssetItemVH for each row.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixMultiAsset.list

import android.os.Bundle
import android.view.ViewGroup
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.inflate
import com.cyvalix.mobile.facilioframework.list.DefaultList
import com.cyvalix.mobile.facilioframework.list.ui.viewholders.BaseModuleListViewHolder

class MultiAssetList : DefaultList() {
    override fun getItemLayout(): Int = R.layout.list_multi_asset_item

    @Suppress("UNCHECKED_CAST")
    override fun <T> parser(
        body: List<BaseModule>,
        primaryMeta: MetaModel,
        metaModels: List<MetaModel>,
        bundle: Bundle
    ): List<T> {
        // The unchecked cast only holds when the caller's T is MultiAssetItem or a supertype of
        // it. Otherwise a ClassCastException comes later, when an element is read.
        return body.map { MultiAssetItem().parse(it, primaryMeta, metaModels, bundle) } as List<T>
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T, U : BaseModuleListViewHolder<T>> getViewHolder(parent: ViewGroup): U {
        // Inflates the row layout whose view ids MultiAssetItemVH looks up in its constructor.
        return MultiAssetItemVH(inflate(parent, itemLayout)) as U
    }
}
