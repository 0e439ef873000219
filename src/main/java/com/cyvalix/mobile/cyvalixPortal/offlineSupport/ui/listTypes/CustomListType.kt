package com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.listTypes

import android.view.View
import android.view.ViewGroup

import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseViewHolder
import com.cyvalix.mobile.facilioframework.list.ui.adapters.inflate

/**
 * One row kind of the offline lists: the view holder CustomListAdapter builds and its layout.
 */
abstract class CustomListType {

    abstract fun <T, U : BaseViewHolder<T>> getViewHolder(parent: ViewGroup): U

    abstract fun getItemLayout(): Int

    protected fun inflate(parent: ViewGroup, layout: Int): View = parent.inflate(layout)
}
