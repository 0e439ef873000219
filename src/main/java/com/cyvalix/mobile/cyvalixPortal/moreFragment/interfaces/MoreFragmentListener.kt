package com.cyvalix.mobile.cyvalixPortal.moreFragment.interfaces

import android.view.View
import android.widget.ExpandableListView

/**
 * Clicks on the More page's groups and tabs.
 */
interface MoreFragmentListener {
    fun onChildClick(view: View, childPosition: Int, groupPosition: Int)
    fun onGroupClick(parent: ExpandableListView, view: View, groupPosition: Int)
}
