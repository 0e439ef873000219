/*
 * Shows a neighbourhood's deals in a RecyclerView, one TextView per deal bound to its title.
 */
package com.cyvalix.mobile.cyvalix_ui.form.formEngine.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.model.DealsandOffers
import com.cyvalix.mobile.cyvalix_ui.R

/**
 * The deals and offers of a neighbourhood, one tile per deal showing its title.
 */
class DealsListAdapter(private val deals: List<DealsandOffers>) : RecyclerView.Adapter<DealsListAdapter.DealViewHolder>() {

    /**
     * The row layout's root view must be a TextView, as the cast in onCreateViewHolder requires.
     */
    class DealViewHolder(val titleTv: TextView) : RecyclerView.ViewHolder(titleTv)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DealViewHolder =
        DealViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ui_deals_list_item, parent, false) as TextView)

    override fun onBindViewHolder(holder: DealViewHolder, position: Int) {
        /**
         * A deal with no title shows "---".
         */
        holder.titleTv.text = deals[position].title ?: "---"
    }

    override fun getItemCount(): Int = deals.size
}
