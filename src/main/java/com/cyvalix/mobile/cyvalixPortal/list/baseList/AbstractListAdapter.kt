package com.cyvalix.mobile.cyvalixPortal.list.baseList

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

abstract class AbstractListAdapter<T : AbstractItem, U : BaseViewHolder<T>>(
    open var listener: ItemClickListener<T>? = null
) :
    ListAdapter<T, U>(object : DiffUtil.ItemCallback<T>() {
        /**
         * Contents compare with equals, which is reference identity unless the subclass overrides
         * it.
         */
        override fun areItemsTheSame(oldUser: T, newUser: T) = oldUser.id == newUser.id
        override fun areContentsTheSame(oldUser: T, newUser: T) = oldUser == newUser
    }) {
    
    override fun onBindViewHolder(holder: U, position: Int) {
        // The item is read at the holder's current position, and listeners receive the holder's
        // position at the time of the click.
        val item = getItem(holder.absoluteAdapterPosition)
        holder.map(item)
        // attach click listener
        holder.itemView.setOnClickListener {
            listener?.onClick(item, holder.absoluteAdapterPosition)
            holder.onClick(item)
        }
        holder.itemView.setOnLongClickListener {
            listener?.onLongClick(item, holder.absoluteAdapterPosition)
            // Returning false leaves the long press unconsumed.
            false
        }
    }
}
