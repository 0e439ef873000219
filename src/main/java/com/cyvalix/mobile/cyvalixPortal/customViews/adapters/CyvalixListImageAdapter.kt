package com.cyvalix.mobile.cyvalixPortal.customViews.adapters

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.AbstractItem
import com.cyvalix.mobile.cyvalixPortal.list.baseList.AbstractListAdapter
import com.cyvalix.mobile.cyvalixPortal.list.baseList.inflate

/**
 * Attachment rows of any attachment item kind (ImageItem, SRAttachmentItem, AttachmentItem);
 * tapping one opens its actions.
 */
class CyvalixListImageAdapter(
    private val activity: FragmentActivity
) : AbstractListAdapter<AbstractItem, CyvalixViewHolder<AbstractItem>>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CyvalixViewHolder<AbstractItem> =
        CyvalixViewHolder(parent.inflate(R.layout.portal1_attachment_list_item), activity)
}
