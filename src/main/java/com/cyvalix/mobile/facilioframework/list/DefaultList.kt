package com.cyvalix.mobile.facilioframework.list

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.facilioframework.R
import com.cyvalix.mobile.facilioframework.list.model.DefaultItem
import com.cyvalix.mobile.facilioframework.list.ui.adapters.inflate
import com.cyvalix.mobile.facilioframework.list.ui.viewholders.BaseModuleListViewHolder
import com.cyvalix.mobile.facilioframework.list.ui.viewholders.DefaultItemVH

/**
 * The row type of a list: how records become items, which layout a row uses and which view holder
 * binds it. This default shows DefaultItem rows; a module's own list overrides the three.
 */
open class DefaultList {

    /**
     * One item per record, in the order of the body.
     */
    @Suppress("UNCHECKED_CAST")
    open fun <T> parser(
        body: List<BaseModule>,
        primaryMeta: MetaModel,
        metaModels: List<MetaModel>,
        bundle: Bundle
    ): List<T> {
        return body.map { DefaultItem().parse(it, primaryMeta, metaModels, bundle) } as List<T>
    }

    open fun getItemLayout(): Int = R.layout.fw_list_default_item

    /**
     * Property form of getItemLayout(), so it reads the layout a subclass chose.
     */
    val itemLayout: Int
        @JvmName("itemLayout") get() = getItemLayout()

    @Suppress("UNCHECKED_CAST")
    open fun <T, U : BaseModuleListViewHolder<T>> getViewHolder(parent: ViewGroup): U {
        return DefaultItemVH(inflate(parent, itemLayout)) as U
    }

    fun inflate(parent: ViewGroup, layoutId: Int): View = parent.inflate(layoutId)
}
