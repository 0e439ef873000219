package com.cyvalix.mobile.cyvalixPortal.list.baseList

/**
 * Row taps of a list; position is the row's adapter position when it was bound.
 */
interface ItemClickListener<T> {
    fun onClick(item: T, position: Int)

    /** Long presses are optional for most lists. */
    fun onLongClick(item: T, position: Int) {}
}
