/*
 * Lists saved search strings as single-line text rows and reports a tapped string, with its
 * position, to the caller's listener. A null list counts as empty.
 */
package com.cyvalix.mobile.cyvalixPortal.search.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixPortal.list.baseList.ItemClickListener

/** Earlier searches, newest first; tapping one searches it again. */
class SearchHistoryAdapter(
    private val list: List<String>?,
    private val itemClick: ItemClickListener<String>
) : RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun getItemCount(): Int = list?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItemCount returns 0 for a null list, so RecyclerView binds no position and this
        // unwrap is reached only when a list exists.
        val text = list!![position]
        holder.text.text = text
        // The position is read when the row is tapped, not when it is bound; for a removed row it
        // is NO_POSITION (-1).
        holder.itemView.setOnClickListener { itemClick.onClick(text, holder.bindingAdapterPosition) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(android.R.id.text1)
    }
}
