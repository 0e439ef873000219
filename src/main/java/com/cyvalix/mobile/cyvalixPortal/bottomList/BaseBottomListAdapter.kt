/*
 * RecyclerView adapter that draws every BottomListItem either as a grid cell or as a list row and
 * passes taps to onItemClick. getItemViewType returns the same type for every position, chosen by
 * isGridView. onCreateViewHolder uses that type to inflate GridItemVH or ListItemVH.
 */
package com.cyvalix.mobile.cyvalixPortal.bottomList

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.model.BottomListItem
import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.bottomList.viewHolders.GridItemVH
import com.cyvalix.mobile.cyvalixPortal.bottomList.viewHolders.ListItemVH

open class BaseBottomListAdapter(var list: List<BottomListItem>, private val isGridView: Boolean) :
    RecyclerView.Adapter<BaseBottomListViewHolder>() {

    /**
     * When this is null, taps are ignored; it is read at click time, so it can be assigned after
     * rows are bound.
     */
    var onItemClick: ((BottomListItem) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBottomListViewHolder {
        return if (viewType == AppConstants.BottomListType.GRID_VIEW) GridItemVH(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.bottom_list_grid_item, parent, false)
        ) else ListItemVH(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_bottom_list_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseBottomListViewHolder, position: Int) {
        val item = list[position]
        holder.map(item)
        // The listener is replaced on every bind, so a recycled holder reports the item it shows
        // now and not the one it showed before.
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(item)
        }
    }


    override fun getItemViewType(position: Int): Int {
        return if (isGridView) AppConstants.BottomListType.GRID_VIEW else AppConstants.BottomListType.LIST_VIEW
    }

    override fun getItemCount(): Int {
        return list.count()
    }

    fun updateList(list: List<BottomListItem>) {
        this.list = list
        // This is a full refresh with no diffing: every visible row is bound again, whatever
        // changed.
        notifyDataSetChanged()
    }
}
