package com.cyvalix.mobile.cyvalixPortal.customViews.adapters

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.AbstractAdjustableRowListAdapter
import com.cyvalix.mobile.cyvalixPortal.list.baseList.inflate

/**
 * Label and value rows of a summary card, bound by CyvalixSummaryVH; collapsible to the first rows.
 */
class CyvalixKeyListAdapter(private val activity: FragmentActivity) :
    AbstractAdjustableRowListAdapter<SummaryItem, CyvalixSummaryVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CyvalixSummaryVH =
        CyvalixSummaryVH(parent.inflate(R.layout.portal_key_value_row), activity)
}
