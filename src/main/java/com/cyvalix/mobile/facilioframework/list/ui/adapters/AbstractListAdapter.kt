package com.cyvalix.mobile.facilioframework.list.ui.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.cyvalix.mobile.facilioframework.list.DefaultList
import com.cyvalix.mobile.facilioframework.list.model.AbstractListItem
import com.cyvalix.mobile.facilioframework.list.ui.viewholders.BaseModuleListViewHolder

abstract class AbstractListAdapter<T : AbstractListItem, U : BaseModuleListViewHolder<T>>(open val listener: ListItemListener<T>? = null) :
    ListAdapter<T, U>(
        object : DiffUtil.ItemCallback<T>() {
            /**
             * Matching by id lets DiffUtil treat an edited record as the same row and rebind it in
             * place.
             */
            override fun areItemsTheSame(oldUser: T, newUser: T) = oldUser.id == newUser.id

            override fun areContentsTheSame(oldUser: T, newUser: T) = oldUser == newUser
        }
    ) {

    var showAllRows = true
    var contentSize = 3

    override fun onBindViewHolder(holder: U, position: Int) {

        // The item is captured at bind time, while clicks report the holder's position at the
        // time of the click.
        val item = currentList[holder.absoluteAdapterPosition]

        holder.map(item)
        holder.itemView.setOnClickListener {
            holder.onClick(item)
            listener?.onClick(item, holder.absoluteAdapterPosition)
        }
        holder.itemView.setOnLongClickListener {
            listener?.onLongPress(item, holder.absoluteAdapterPosition)
            return@setOnLongClickListener true
        }
    }

    // Unless all rows are shown, the list is capped at contentSize items
    override fun getItemCount(): Int {
        // With 5 items and contentSize 3 this returns 3; with 2 items it returns 2.
        return if (showAllRows) super.getItemCount() else if (currentList.size > contentSize) contentSize else currentList.size
    }

    fun showAllRows(flag: Boolean, contentSize: Int){
        showAllRows = flag
        this.contentSize = contentSize
        // The row count changes without a new list, so DiffUtil never runs and a full refresh is
        // needed.
        notifyDataSetChanged()
    }
}

/**
 * The list framework's adapter: the list type builds each row's view holder, and taps go to the
 * listener.
 */
class BaseListAdapter<T : AbstractListItem, U : BaseModuleListViewHolder<T>>(
    private val listType: DefaultList,
    listener: ListItemListener<T>? = null
) : AbstractListAdapter<T, U>(listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): U =
        listType.getViewHolder(parent)
}
