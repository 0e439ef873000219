/*
 * Lists facility attachments, inflating layout_attachment_item into a FacilityAttachmentVH for
 * each row. A tap on a row passes the item at the row's current position to that holder's onClick.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.adapters.facility

import android.view.ViewGroup
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.AbstractAdjustableRowListAdapter
import com.cyvalix.mobile.cyvalixPortal.list.baseList.ItemClickListener
import com.cyvalix.mobile.cyvalixPortal.list.baseList.inflate

class FacilityAttachmentItemAdapter(
    var mListener: ItemClickListener<FacilityAttachmentItem>? = null
) : AbstractAdjustableRowListAdapter<FacilityAttachmentItem, FacilityAttachmentVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FacilityAttachmentVH {
        return FacilityAttachmentVH(parent.inflate(R.layout.layout_attachment_item))
    }

    override fun onBindViewHolder(holder: FacilityAttachmentVH, position: Int) {
        super.onBindViewHolder(holder, position)
        // The position is read when the click happens, and the click reads the item at that position.
        holder.itemView.setOnClickListener {
            val currentPosition = holder.adapterPosition
            // adapterPosition is -1 (NO_POSITION) when the holder is no longer bound to a
            // position, for example while it is being removed. Such taps are dropped before
            // getItem could be called with a bad index.
            if (currentPosition >= 0) holder.onClick(getItem(currentPosition))
        }
    }
}
