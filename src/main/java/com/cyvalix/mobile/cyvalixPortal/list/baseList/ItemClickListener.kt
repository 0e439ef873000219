package com.cyvalix.mobile.cyvalixPortal.list.baseList

/**
 * Row taps of a list, with the tapped row's item and its adapter position.
 */
interface ItemClickListener<T> {
    fun onClick(item: T, position: Int)

    /** Long presses are optional for most lists. */
    fun onLongClick(item: T, position: Int) {}
}
