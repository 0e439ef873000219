package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixTasks

/** A choice input of an item lost focus with this value; the listener saves it. */
interface FocusListener<T> {
    fun onFocusListener(item: T, value: String?)
}
