/*
 * Binds one reservation entry to a list row: the subject, an optional status badge chosen by the
 * entry's error type, the store room, the reservation type and two formatted quantities. The view
 * holder is typed on PlannedItem, but binding goes through map, which takes a ReserveItem.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.reservation

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.ui.model.PlannedItem
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.show
import com.cyvalix.mobile.facilioframework.list.ui.viewholders.BaseModuleListViewHolder
import com.cyvalix.mobile.facilioutil.utilities.setContent

class ReserveItemVH(view: View) : BaseModuleListViewHolder<PlannedItem>(view) {

    private val subjectTv: TextView = view.findViewById(R.id.primary_field_tv)
    private val statusTv: LinearLayout = view.findViewById(R.id.item_status_ll)
    private val statusIconIv: ImageView = view.findViewById(R.id.icon_iv)
    private val statusIconTv: TextView = view.findViewById(R.id.icon_tv)
    private val storeRoomTv: TextView = view.findViewById(R.id.store_room_tv)
    private val reserveTypeTv: TextView = view.findViewById(R.id.reserve_type_tv)
    private val qtyReservedTv: TextView = view.findViewById(R.id.qtyReserved_tv)
    private val qtyAvailableTv: TextView = view.findViewById(R.id.qtyAvailable_tv)

    fun map(item: ReserveItem) {

        subjectTv.setContent(item.subject)

        // A null or empty error type means the entry has no status, so the whole badge container
        // is hidden.
        if (item.errorType.isNullOrEmpty()) {

            statusTv.hide()

        } else {

            // Only the exact strings "Error Note" and "Warning Note" set the icon and label.
            // Errors show the error icon with the non-reservable text, and warnings show the
            // warning icon with the reservable text.
            when (item.errorType) {
                "Error Note" -> {
                    statusIconIv.background = itemView.context.getDrawable(R.drawable.ic_error)
                    statusIconTv.text = itemView.context.getString(R.string.non_reservable)
                }
                "Warning Note" -> {
                    statusIconIv.background = itemView.context.getDrawable(R.drawable.ic_warning)
                    statusIconTv.text = itemView.context.getString(R.string.reservable)
                }
            }

            statusTv.show()
        }

        if (item.storeRoom.isNullOrEmpty()) {

            // The placeholder is written back into the item itself, so anything that reads
            // storeRoom afterwards sees the not-applicable text rather than null or empty.
            item.storeRoom = itemView.context.resources.getString(R.string.not_applicable)
        }

        storeRoomTv.setContent(itemView.context.resources.getString(R.string.store_room_value, item.storeRoom))
        reserveTypeTv.setContent(item.reservationType)
        // Both quantities go through CyvalixListUtil.twoDecimalPrecision before they are placed
        // into their string resources.
        qtyReservedTv.setContent(itemView.context.resources.getString(R.string.reserved_qty, CyvalixListUtil.twoDecimalPrecision(item.qtyReserved)))
        qtyAvailableTv.setContent(itemView.context.resources.getString(R.string.available_qty, CyvalixListUtil.twoDecimalPrecision(item.qtyAvailable)))
    }
}
