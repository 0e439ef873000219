/*
 * Callback for when an item in a bottom list is chosen.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.ui.views

import com.cyvalix.mobile.cyvalixCore.model.BottomListItem

interface BottomListItemListener {

    fun executeAction(bottomListItem: BottomListItem)
}
