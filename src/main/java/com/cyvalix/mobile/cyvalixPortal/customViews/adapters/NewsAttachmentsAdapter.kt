/*
 * Shows a news post's ImageItem attachments in CyvalixViewHolder rows. The list is submitted once,
 * at construction.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.adapters

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.AbstractListAdapter
import com.cyvalix.mobile.cyvalixPortal.list.baseList.inflate

/** The files attached to a news post; tapping one opens its actions. */
class NewsAttachmentsAdapter(attachments: List<ImageItem>) :
    AbstractListAdapter<ImageItem, CyvalixViewHolder<ImageItem>>() {

    init {
        submitList(attachments)
    }

    /**
     * The cast throws ClassCastException unless the RecyclerView's context is itself a
     * FragmentActivity.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CyvalixViewHolder<ImageItem> =
        CyvalixViewHolder(parent.inflate(R.layout.portal1_attachment_list_item), parent.context as FragmentActivity)
}
