/*
 * Generic attachment list for any AbstractItem type. Each row is a CyvalixViewHolder inflated from
 * the attachment row layout, and every holder gets the FragmentActivity given at construction.
 * Binding is left to the base adapter and the holder.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.adapters

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.AbstractItem
import com.cyvalix.mobile.cyvalixPortal.list.baseList.AbstractListAdapter
import com.cyvalix.mobile.cyvalixPortal.list.baseList.inflate

/**
 * Attachment rows (ImageItem, SRAttachmentItem or AttachmentItem); tapping one opens its actions.
 */
class CyvalixListImageAdapter<T : AbstractItem>(
    private val activity: FragmentActivity
) : AbstractListAdapter<T, CyvalixViewHolder<T>>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CyvalixViewHolder<T> =
        CyvalixViewHolder(parent.inflate(R.layout.portal1_attachment_list_item), activity)
}
