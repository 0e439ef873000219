/*
 * Shows CommentItem rows in CommentVH holders inflated from the comment row layout. Taps on a
 * row's sharing icon go to the single registered OnVisibilityListener, together with the item at
 * that row's current position.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.AbstractListAdapter
import com.cyvalix.mobile.cyvalixPortal.list.baseList.inflate

/** Comment rows; a tap on a row's sharing icon goes to the visibility listener. */
class CommentsAdapter : AbstractListAdapter<CommentItem, CommentVH>() {

    interface OnVisibilityListener {
        fun onIconClick(item: CommentItem)
    }

    /**
     * Only one listener is kept, and a later call replaces it; while none is set, icon taps do
     * nothing.
     */
    private var visibilityListener: OnVisibilityListener? = null

    fun setOnVisibilityListener(listener: OnVisibilityListener) {
        visibilityListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentVH =
        CommentVH(parent.inflate(R.layout.portal1_comment_item))

    override fun onBindViewHolder(holder: CommentVH, position: Int) {
        super.onBindViewHolder(holder, position)
        // Reattached on every bind. The position is read at tap time, so the tap follows moves
        // made since binding, and NO_POSITION drops the tap.
        holder.visibilityIv.setOnClickListener {
            val pos = holder.absoluteAdapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                visibilityListener?.onIconClick(getItem(pos))
            }
        }
    }
}
