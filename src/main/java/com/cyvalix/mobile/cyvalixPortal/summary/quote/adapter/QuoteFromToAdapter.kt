package com.cyvalix.mobile.cyvalixPortal.summary.quote.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixPortal.summary.quote.model.QuoteFromTo

/** "From / to" lines of a quote header (contact, building, unit...). */
class QuoteFromToAdapter : RecyclerView.Adapter<PriceSummaryAdapter.LabelValueVH>() {

    private val items = ArrayList<QuoteFromTo>()

    fun loadItems(list: List<QuoteFromTo>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PriceSummaryAdapter.LabelValueVH(parent)

    override fun onBindViewHolder(holder: PriceSummaryAdapter.LabelValueVH, position: Int) =
        holder.bind(items[position].label, items[position].value)

    override fun getItemCount(): Int = items.size
}
