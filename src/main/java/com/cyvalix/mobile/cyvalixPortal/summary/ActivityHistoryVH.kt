/*
 * Binds one ActivityHistoryItem to a row. The four text views are looked up once when the holder
 * is built, and map fills them on each bind.
 */
package com.cyvalix.mobile.cyvalixPortal.summary

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseViewHolder
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.cyvalix.mobile.cyvalixPortal.util.setContent

/** An activity row: the chain drawable behind the row links it to the entries above and below. */
class ActivityHistoryVH(view: View) : BaseViewHolder<ActivityHistoryItem>(view) {

    private val avatarTv: TextView = view.findViewById(R.id.tv_activity_avatar)
    private val messageTv: TextView = view.findViewById(R.id.tv_activity_message)
    private val byTv: TextView = view.findViewById(R.id.tv_activity_by)
    private val timeTv: TextView = view.findViewById(R.id.tv_activity_time)

    override fun map(item: ActivityHistoryItem) {
        // The background is set on every bind, so a recycled row never keeps the previous item's
        // chain.
        itemView.background = item.chain
        avatarTv.text = CyvalixListUtil.getTrimmedUserName(item.avatarName)
        // The colour string comes from the avatar name; Color.parseColor throws on a string it
        // cannot read.
        avatarTv.setBackgroundColor(Color.parseColor(CyvalixListUtil.getRandomBgColor(item.avatarName)))
        messageTv.setContent(item.message)
        byTv.setContent(item.doneBy, true)
        // Date and time are joined with a single space.
        timeTv.text = "${item.date} ${item.time}"
    }
}
