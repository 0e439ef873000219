package com.cyvalix.mobile.cyvalixPortal.customViews.adapters.facility

import android.view.ViewGroup
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.AbstractAdjustableRowListAdapter
import com.cyvalix.mobile.cyvalixPortal.list.baseList.inflate

/**
 * Rows of up to three text columns (slots, costs, attendees) that can be collapsed to the first
 * rows.
 */
class TableItemAdapter : AbstractAdjustableRowListAdapter<TableRowItem, TableItemVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TableItemVH =
        TableItemVH(parent.inflate(R.layout.portal_facility_table_item))
}
