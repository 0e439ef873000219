/*
 * Shows a list of SummaryItem rows in CyvalixPropertiesVH holders. It inflates
 * layout_properties_item for each row, and a tap on a row goes to that holder's onClick with the
 * item it was bound to.
 */
package com.cyvalix.mobile.cyvalixPortal.properties

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.SummaryItem
import com.cyvalix.mobile.cyvalixPortal.list.baseList.AbstractAdjustableRowListAdapter
import com.cyvalix.mobile.cyvalixPortal.list.baseList.inflate

class CyvalixPropertiesAdapter(var activity: FragmentActivity) :
    AbstractAdjustableRowListAdapter<SummaryItem, CyvalixPropertiesVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CyvalixPropertiesVH {
        return CyvalixPropertiesVH(parent.inflate(R.layout.layout_properties_item), activity)
    }

    override fun onBindViewHolder(holder: CyvalixPropertiesVH, position: Int) {
        super.onBindViewHolder(holder, position)
        // The item is looked up by the holder's absolute adapter position, not by the position
        // argument. The click lambda keeps this item, so a tap reports what was bound at bind
        // time.
        val item = getItem(holder.absoluteAdapterPosition)
        holder.map(item)
        holder.itemView.setOnClickListener {
            holder.onClick(item)
        }
    }
}
