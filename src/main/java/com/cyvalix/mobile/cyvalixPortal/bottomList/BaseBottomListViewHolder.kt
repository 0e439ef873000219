package com.cyvalix.mobile.cyvalixPortal.bottomList

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.model.BottomListItem

/** A row of a bottom-sheet action list, as a list row or a grid cell. */
abstract class BaseBottomListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun map(item: BottomListItem)
}
