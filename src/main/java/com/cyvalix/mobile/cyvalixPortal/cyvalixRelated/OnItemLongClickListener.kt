package com.cyvalix.mobile.cyvalixPortal.cyvalixRelated

import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseItem

/** Long press on a row of a module list. */
interface OnItemLongClickListener {
    fun onItemLongClickListener(item: BaseItem, position: Int)
}
