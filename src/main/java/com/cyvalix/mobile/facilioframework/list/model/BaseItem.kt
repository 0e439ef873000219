package com.cyvalix.mobile.facilioframework.list.model

import android.os.Bundle
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel

abstract class BaseItem : AbstractListItem() {

    /**
     * Builds a new item from one module record. primaryMeta is the module's primary field,
     * metaModel the extra fields the list was given, and bundle carries list settings such as
     * "selectionMode".
     */
    abstract fun parse(
        baseModule: BaseModule,
        primaryMeta: MetaModel,
        metaModel: List<MetaModel>,
        bundle: Bundle
    ): BaseItem
}
