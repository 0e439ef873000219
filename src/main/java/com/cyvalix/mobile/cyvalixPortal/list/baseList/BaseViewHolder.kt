/*
 * View holder with empty hooks: the list adapter calls map when binding a row and onClick after
 * notifying its listener.
 */
package com.cyvalix.mobile.cyvalixPortal.list.baseList

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalix_ui.customActionSheet.OpenLinkListener

open class BaseViewHolder<T : AbstractItem>(view: View) : RecyclerView.ViewHolder(view), OpenLinkListener {
    override fun onOpenLinkClick(url: String) {
    }

    open fun map(item: T) {
    }
    
    open fun onClick(item: T) {
    }
    
}
