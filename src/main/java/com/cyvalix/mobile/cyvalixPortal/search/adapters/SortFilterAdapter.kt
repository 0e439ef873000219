/*
 * Shows each field's display name as a single-line row and passes the tapped field to the
 * listener. The list is held as given, so changes made to it appear only after the caller notifies
 * the adapter.
 */
package com.cyvalix.mobile.cyvalixPortal.search.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixPortal.list.baseList.ItemClickListener

/** The fields a list can be sorted or filtered by; tapping one picks it. */
class SortFilterAdapter(
    private val list: List<MetaFields>,
    private val itemClick: ItemClickListener<MetaFields>
) : RecyclerView.Adapter<SortFilterAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val field = list[position]
        holder.name.text = field.displayName
        // The field sent is the one captured at bind time, while the position is the holder's
        // position at the moment of the tap.
        holder.itemView.setOnClickListener { itemClick.onClick(field, holder.bindingAdapterPosition) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(android.R.id.text1)
    }
}
