/*
 * Binds a NeighboursItem's subject, description and location to the three text views of the
 * neighbourhood row.
 */
package com.cyvalix.mobile.cyvalixPortal.list.neighbourList

import android.view.View
import android.widget.TextView
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseViewHolder
import com.cyvalix.mobile.cyvalixPortal.util.setContent

class NeighboursViewHolder(view: View) : BaseViewHolder<NeighboursItem>(view) {

    /**
     * The views are looked up once, when the holder is built, and are reused for every item bound
     * to it.
     */
    private val subjectTv: TextView = view.findViewById(R.id.tv_neighbour_subject)
    private val descTv: TextView = view.findViewById(R.id.tv_neighbour_desc)
    private val locationTv: TextView = view.findViewById(R.id.tv_neighbour_location)

    override fun map(item: NeighboursItem) {
        subjectTv.setContent(item.neighbour_subject)
        descTv.setContent(item.neighbour_desc, true)
        locationTv.setContent(item.neighbour_location, true)
    }
}
