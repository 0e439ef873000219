/*
 * A generic list adapter whose view holders come from the CustomListType it is given, so one
 * adapter class can serve any item and holder pairing.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.adapters

import android.view.ViewGroup

import com.cyvalix.mobile.cyvalixPortal.list.baseList.AbstractItem
import com.cyvalix.mobile.cyvalixPortal.list.baseList.AbstractListAdapter
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseViewHolder
import com.cyvalix.mobile.cyvalixPortal.list.baseList.ItemClickListener
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.listTypes.CustomListType

open class CustomListAdapter<T : AbstractItem, U : BaseViewHolder<T>>(
    private val customListType: CustomListType,
    override var listener: ItemClickListener<T>? = null,
) : AbstractListAdapter<T, U>(listener) {

    /**
     * viewType is ignored, so every row gets its holder from the same customListType.getViewHolder
     * call.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): U = customListType.getViewHolder(parent)
}
