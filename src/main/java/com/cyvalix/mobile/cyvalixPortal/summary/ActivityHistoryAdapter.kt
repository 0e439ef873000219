/*
 * Creates the activity-history rows by inflating the row layout into an ActivityHistoryVH; list
 * handling and binding come from AbstractListAdapter.
 */
package com.cyvalix.mobile.cyvalixPortal.summary

import android.view.ViewGroup
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.AbstractListAdapter
import com.cyvalix.mobile.cyvalixPortal.list.baseList.inflate

/** Rows of a record's activity history. */
class ActivityHistoryAdapter : AbstractListAdapter<ActivityHistoryItem, ActivityHistoryVH>() {

    /**
     * viewType is ignored, so every row uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivityHistoryVH =
        ActivityHistoryVH(parent.inflate(R.layout.portal1_activity_history_item))
}
