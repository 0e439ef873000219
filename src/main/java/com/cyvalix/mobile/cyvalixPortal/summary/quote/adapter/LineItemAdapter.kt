package com.cyvalix.mobile.cyvalixPortal.summary.quote.adapter

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getDouble
import com.cyvalix.mobile.cyvalixCore.util.getInt
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixPortal.summary.quote.model.QuoteLineItem
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.google.gson.JsonArray

/**
 * Line items of a quote: description and item type on top, then quantity (with its unit), unit
 * price and cost.
 */
class LineItemAdapter : RecyclerView.Adapter<LineItemAdapter.LineItemVH>() {

    private val items = ArrayList<QuoteLineItem>()

    fun addItems(list: List<QuoteLineItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /** Reads the line items of a quote summary response; the unit shows as given. */
    fun loadItems(lineItems: JsonArray) {
        addItems(lineItems.map {
            QuoteLineItem(
                description = it.getString("description"),
                quantity = it.getInt("quantity"),
                unitPrice = CyvalixListUtil.twoDecimalPrecision(it.getDouble("unitPrice")),
                cost = CyvalixListUtil.twoDecimalPrecision(it.getDouble("cost")),
                service = it["itemType"].getString("name"),
                uom = it.getString("unitOfMeasure", "")
            )
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LineItemVH(parent)

    override fun onBindViewHolder(holder: LineItemVH, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size

    class LineItemVH(parent: ViewGroup) : RecyclerView.ViewHolder(LinearLayout(parent.context).apply {
        orientation = LinearLayout.VERTICAL
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val pad = (8 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        addView(TextView(context))
        addView(TextView(context))
    }) {
        fun bind(item: QuoteLineItem) {
            val row = itemView as LinearLayout
            (row.getChildAt(0) as TextView).text =
                listOfNotNull(item.description, item.service).filter { it.isNotEmpty() }.joinToString(" - ")
            (row.getChildAt(1) as TextView).text =
                "${item.quantity ?: 0} ${item.uom.orEmpty()} x ${item.unitPrice.orEmpty()} = ${item.cost.orEmpty()}"
        }
    }
}
