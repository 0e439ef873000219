/*
 * Shows notifications from a list the caller owns and updateList appends to. Each row's view type
 * is the ordinal of its NotificationTypes value, which also sets the subject's weight. A tap marks
 * the row in the list, redraws it, then asks the listener to update the read status and open the
 * record.
 */
package com.cyvalix.mobile.cyvalixPortal.notification.adapters

import android.graphics.Typeface
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.db.model.notification.Notification
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.util.setContent

/**
 * Notification rows; updateList appends a fetched page. Tapping a row marks it read and opens its
 * record.
 */
class NotificationAdapter(
    private val list: MutableList<Notification>,
    private val listener: NotificationTypes.NotificationListener
) : RecyclerView.Adapter<NotificationAdapter.NotificationVH>() {

    fun updateList(items: List<Notification>) {
        // Rows go after the current end; 20 rows plus a page of 10 notifies inserts at positions
        // 20 to 29.
        val start = list.size
        list.addAll(items)
        notifyItemRangeInserted(start, items.size)
    }

    override fun getItemViewType(position: Int): Int = NotificationTypes.of(list[position]).ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationVH =
        NotificationVH(LayoutInflater.from(parent.context).inflate(R.layout.portal1_notification_item, parent, false))

    override fun onBindViewHolder(holder: NotificationVH, position: Int) {
        val item = list[position]
        holder.subjectTv.setContent(item.subject, true)
        holder.bodyTv.setContent(item.body, true)
        // sortDate is read as epoch milliseconds and shown relative to now, such as "5 minutes
        // ago". A value of 0 or less gives empty text, so a recycled row loses its old time.
        holder.timeTv.text = if (item.sortDate > 0) DateUtils.getRelativeTimeSpanString(item.sortDate) else ""
        // Both weights are set explicitly because a recycled holder keeps the typeface of its
        // previous row.
        holder.subjectTv.setTypeface(null, if (getItemViewType(position) == NotificationTypes.UNREAD.ordinal) Typeface.BOLD else Typeface.NORMAL)
        holder.itemView.setOnClickListener {
            // The position is read at tap time, not at bind time, since the row may have moved.
            // NO_POSITION means the holder is leaving the list.
            val pos = holder.adapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            list[pos].isSelected = 1
            notifyItemChanged(pos)
            listener.updateReadStatus(list[pos], pos)
            listener.navigateSummary(list[pos])
        }
    }

    override fun getItemCount(): Int = list.size

    class NotificationVH(view: View) : RecyclerView.ViewHolder(view) {
        val subjectTv: TextView = view.findViewById(R.id.tv_notification_subject)
        val bodyTv: TextView = view.findViewById(R.id.tv_notification_body)
        val timeTv: TextView = view.findViewById(R.id.tv_notification_time)
    }
}
