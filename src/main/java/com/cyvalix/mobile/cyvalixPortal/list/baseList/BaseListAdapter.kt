package com.cyvalix.mobile.cyvalixPortal.list.baseList

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cyvalix.mobile.cyvalixPortal.list.FragmentType

/**
 * Usage:
 * container.inflate(Layout)
 * @param id data layout id
 * */
fun ViewGroup.inflate(id: Int): View =
    LayoutInflater.from(context).inflate(id, this, false)

/**
 * Module list rows: the fragment type makes the view holder of each row.
 */
class BaseListAdapter<T : BaseItem, U : BaseViewHolder<T>>(
    private val fragmentType: FragmentType
) : AbstractListAdapter<T, U>() {

    @JvmName("setItemClickListener")
    fun setListener(listener: ItemClickListener<T>) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): U =
        fragmentType.getViewHolder(parent)
}
