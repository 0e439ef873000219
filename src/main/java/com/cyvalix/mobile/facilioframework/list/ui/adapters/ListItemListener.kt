package com.cyvalix.mobile.facilioframework.list.ui.adapters

/**
 * Receives taps and long presses on the rows of an AbstractListAdapter, with the row's item and
 * its position at the time of the tap.
 */
interface ListItemListener<T> {
    fun onClick(item: T, position: Int)

    fun onLongPress(item: T, position: Int)
}
