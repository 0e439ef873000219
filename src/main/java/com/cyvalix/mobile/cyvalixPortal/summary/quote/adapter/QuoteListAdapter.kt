package com.cyvalix.mobile.cyvalixPortal.summary.quote.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.summary.quote.OnQuoteItemClickListener
import com.cyvalix.mobile.cyvalixPortal.summary.quote.model.QuoteListItem

/** Quotes of a record; a tap reports the quote's record id. */
class QuoteListAdapter(private val listener: OnQuoteItemClickListener) :
    RecyclerView.Adapter<QuoteListViewHolder>() {

    private val items = ArrayList<QuoteListItem>()

    /** Module of the record the quotes belong to. */
    var parentModuleName: String = ""
        private set

    fun loadItems(list: List<QuoteListItem>, parentModuleName: String) {
        this.parentModuleName = parentModuleName
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuoteListViewHolder =
        QuoteListViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.layout_quote_list_item, parent, false)
        )

    override fun onBindViewHolder(holder: QuoteListViewHolder, position: Int) {
        val item = items[position]
        holder.map(item)
        holder.itemView.setOnClickListener { listener.onItemClick(item.id) }
    }

    override fun getItemCount(): Int = items.size
}
