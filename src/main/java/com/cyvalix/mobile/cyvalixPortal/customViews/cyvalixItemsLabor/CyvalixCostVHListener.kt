/*
 * Defines the callback contracts between cost list rows and their adapter, plus a shared decimal
 * pattern. A ViewListener is passed to AdapterListener.onItemSelected, so the receiver can query
 * and update that row's state, such as selection, quantities and removal counts. Both interfaces
 * are generic in the row item type T.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixItemsLabor

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

interface CyvalixCostVHListener {
    interface ViewListener<T> { //data listener from data model object class
        fun setRowsSelectable(selectable: Boolean)
        fun isRowsSelectable(): Boolean
        fun getRemoveListSize(): Int
        fun getModifiedListSize(): Int
        fun confirmAndRemove(id: Long)
        fun initSelectCircleIcon()
        /**
         * Two overloads take the new quantity as Double or Int; the other arguments match.
         */
        fun updateUIQuantity(
            updatedCount: Double,
            selQty: EditText,
            inventoryRequest: T,
            costTV: TextView,
            isText: Boolean,
            type: String
        )

        fun updateUIQuantity(
            updatedCount: Int,
            selQty: EditText,
            inventoryRequest: T,
            cost: TextView,
            isText: Boolean,
            type: String
        )

        fun updateSelectStatus(selBtn: ImageView, costInventory: T, isAddAll: Boolean)
        fun updateUIEtQuantity(
            selQty: EditText,
            updatedCount: T,
            cost: TextView,
            isText: Boolean,
            type: String
        )

        fun setUpRemovedState(
            flag: Boolean,
            selBtn: ImageView,
            fg: View,
            plusMinusLayout: View?
        )
    }

    interface AdapterListener<T> { // data listener from base view holder RecyclerViewAdapter
        companion object {
            /**
             * Declared with a getter, so the value is returned on each access instead of stored,
             * and it is not a compile-time constant.
             */
            val LONGPRESS_ITEM: Int
                get() = 3003
        }

        /**
         * The row's ViewListener is passed along so the receiver can call back into that row.
         */
        fun onItemSelected(
            item: T,
            status: Int,
            adapterPosition: Int,
            removeListsize: Int,
            viewHolderListener: ViewListener<T>
        )

        fun onRefresh()
        fun invokeAddTimeActivity(
            selectedFromTime: Long,
            selectedToTime: Long,
            selectedDuration: Double,
            employeeName: String?,
            employeeId: String?,
            type: Int
        )

        fun invokeAddInventoryActivity()
    }

    companion object {
        /**
         * Matches 1 to 11 digits, optionally followed by a dot and one or two digits: "12" and
         * "12.5" match, "12." and "12.345" do not. The dollar sign is escaped so Kotlin reads it
         * as the regex end anchor, not a template.
         */
        val patternStr = "^[0-9]{1,11}(?:\\.[0-9]{1,2})?\$"
    }
}
