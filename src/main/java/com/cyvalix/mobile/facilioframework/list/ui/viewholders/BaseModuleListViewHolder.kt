package com.cyvalix.mobile.facilioframework.list.ui.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Both hooks do nothing by default, so a row type overrides only the ones it needs.
 */
open class BaseModuleListViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {

    open fun map(item: T) {
    }

    open fun onClick(item: T) {
    }
}
