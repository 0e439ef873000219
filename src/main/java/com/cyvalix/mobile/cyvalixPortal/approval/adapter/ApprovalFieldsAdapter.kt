/*
 * RecyclerView adapter that shows SummaryItem entries as key and value rows. addItems swaps in a
 * new list and redraws every row.
 */
package com.cyvalix.mobile.cyvalixPortal.approval.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.SummaryItem

class ApprovalFieldsAdapter : RecyclerView.Adapter<ApprovalFieldsAdapter.ViewHolder>() {
    var list: ArrayList<SummaryItem> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_approval_fields_row,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.apply {
            tvValue.text = item.value
            tvKey.text = item.key
        }
    }

    override fun getItemCount(): Int = list.size

    /**
     * The argument must really be an ArrayList, or the cast throws ClassCastException. The adapter
     * keeps the caller's instance, so later changes to it show up on the next redraw. Because
     * clear runs first, passing the list the adapter already holds empties it.
     */
    fun addItems(list: List<SummaryItem>) {
        this.list.clear()
        this.list = list as ArrayList<SummaryItem>
        notifyDataSetChanged()
    }

    /**
     * The two TextViews are looked up once per holder and reused on each bind.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvKey: TextView = view.findViewById(R.id.tvKey)
        var tvValue: TextView = view.findViewById(R.id.tvValue)
    }
}
