/*
 * Binds one CommentItem to a comment row. The avatar shows CyvalixListUtil's trimmed form of
 * avatarName on a background color that the same utility derives from that name. The author, the
 * already formatted time and the body follow. The sharing icon's tint tells whether the comment
 * has any sharing entries.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.adapters

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseViewHolder
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.cyvalix.mobile.cyvalixPortal.util.setContent

/** A comment row; the icon is tinted when the comment is shared with a portal app. */
class CommentVH(view: View) : BaseViewHolder<CommentItem>(view) {

    private val avatarTv: TextView = view.findViewById(R.id.tv_comment_avatar)
    private val nameTv: TextView = view.findViewById(R.id.tv_comment_name)
    private val timeTv: TextView = view.findViewById(R.id.tv_comment_time)
    private val contentTv: TextView = view.findViewById(R.id.tv_comment_content)
    /**
     * Public so CommentsAdapter can attach the sharing icon's click listener after each bind.
     */
    val visibilityIv: ImageView = view.findViewById(R.id.iv_comment_visibility)

    override fun map(item: CommentItem) {
        avatarTv.text = CyvalixListUtil.getTrimmedUserName(item.avatarName)
        // Color.parseColor throws IllegalArgumentException if the string returned for the name is
        // not a color it can parse.
        avatarTv.setBackgroundColor(Color.parseColor(CyvalixListUtil.getRandomBgColor(item.avatarName)))
        nameTv.text = item.createdBy
        timeTv.text = item.time
        contentTv.setContent(item.content)
        // A null list and an empty list both count as not shared and give the gray tint; one or
        // more entries give sky blue.
        val shared = !item.commentSharing.isNullOrEmpty()
        visibilityIv.setColorFilter(
            ContextCompat.getColor(itemView.context, if (shared) R.color.skyBlue else R.color.desc_gray)
        )
    }
}
