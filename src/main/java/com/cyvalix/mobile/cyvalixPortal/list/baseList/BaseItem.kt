/*
 * Module list item whose parser returns a BaseItem built from a module record and its meta models,
 * and which exposes an optional string list.
 */
package com.cyvalix.mobile.cyvalixPortal.list.baseList

import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel

abstract class BaseItem: AbstractItem() {
    abstract fun parser(
        baseModule: BaseModule,
        primaryMeta: MetaModel?,
        optional: List<MetaModel>?,
        meta: List<MetaModel>?,
        isStateFlowEnabled: Boolean,
    ): BaseItem

    abstract val optionalList: List<String>?
}
