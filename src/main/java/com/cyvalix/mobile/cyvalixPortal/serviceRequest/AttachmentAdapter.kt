/*
 * Shows chosen attachments as rows with a file name and a remove button. Removal is a round trip:
 * the button passes the holder's current position and the backing list to RemoveItemClick, and
 * that receiver may then call removeItem to drop the row and animate the change. addItems swaps in
 * a whole new list.
 */
package com.cyvalix.mobile.cyvalixPortal.serviceRequest

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyvalix.mobile.cyvalixPortal.R

class AttachmentAdapter(var removeItemClick: RemoveItemClick) :
    RecyclerView.Adapter<AttachmentAdapter.ViewHolder>() {

    /**
     * Starts empty; addItems replaces this reference, so the adapter and the caller then share one
     * list.
     */
    var attachmentList = ArrayList<Attachments>()

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var attachNameTv: TextView = view.findViewById(R.id.tvAttachmentName)
        var removeImg: ImageView = view.findViewById(R.id.imgRemove)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_email_attachment, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.attachNameTv.text = attachmentList[position].fileName

        // absoluteAdapterPosition is read at click time, so after earlier rows are removed it
        // still matches this row.
        holder.removeImg.setOnClickListener {
            removeItemClick.removeItem(
                holder.absoluteAdapterPosition,
                attachmentList
            )
        }
    }

    override fun getItemCount(): Int {
        return attachmentList.size
    }

    fun addItems(attachmentList: ArrayList<Attachments>) {
        // Keeps the caller's list itself, not a copy, and redraws every row since no finer change
        // is known.
        this.attachmentList = attachmentList
        notifyDataSetChanged()
    }

    fun removeItem(position: Int) {
        attachmentList.removeAt(position)
        notifyItemRemoved(position)
        // Later rows shift up and must rebind; with three files, removing index 1 leaves two and
        // rebinds from index 1 for a count of 2.
        notifyItemRangeChanged(position, attachmentList.size)
    }

    interface RemoveItemClick {
        fun removeItem(position: Int, attachmentList: ArrayList<Attachments>)
    }

}
