package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixItemsLabor

/** A cost row whose editing and deletion the list can switch on or off. */
interface EditableInventoryRow {
    fun setIsEditable(allowEdit: Boolean)
    fun setIsDeleteAllowed(allowDelete: Boolean)
}
