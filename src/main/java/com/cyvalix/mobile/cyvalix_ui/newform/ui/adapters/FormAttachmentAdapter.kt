/*
 * Shows form attachments in a RecyclerView, one row per item with a file name, progress bar,
 * delete button and divider. updateAdapter replaces the whole list and redraws it.
 * onBindViewHolder picks each row's state from fileId. Delete taps go to onItemClick with that
 * row's attachment.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.model.FormAttachment
import com.cyvalix.mobile.cyvalix_ui.R

class FormAttachmentAdapter(private var list: List<FormAttachment>) :
    RecyclerView.Adapter<FormAttachmentAdapter.ViewHolder>() {


    lateinit var context : Context

    /**
     * Receives the attachment whose delete button was tapped. With no callback set, taps do
     * nothing.
     */
    var onItemClick: ((FormAttachment) -> Unit)? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.form_attachment_list_item, parent, false)
        )
    }

    override fun getItemCount() = list.size

    fun updateAdapter(list: List<FormAttachment>) {
        this.list = list
        // Redraws every row, because no per-item change is worked out.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {


        val data = list[position]

        // An uploaded attachment has a file id; until then show an indeterminate progress bar
        if (data.fileId > 0L) {
            holder.delete.visibility = View.VISIBLE
            holder.pb.visibility = View.INVISIBLE
            // Turning off indeterminate mode matters because holders are reused. A row last bound
            // to an uploading item would otherwise keep spinning after being rebound to an
            // uploaded one.
            holder.pb.isIndeterminate = false
            holder.pb.progress = 100
        } else {
            holder.delete.visibility = View.GONE
            holder.pb.visibility = View.VISIBLE
            holder.pb.isIndeterminate = true
        }
        holder.title.text = data.fileName

        // The listener is set again on every bind, so it captures the attachment at this position
        // rather than one bound earlier. The button is hidden while fileId is not positive, so
        // taps can only reach onItemClick for uploaded items.
        holder.delete.setOnClickListener {
            onItemClick?.invoke(data)
        }

        // The divider is hidden only when there is a single row. With two or more rows, every row
        // shows it, including the last.
        if (list.size == 1) {
            holder.line.visibility = View.GONE
        } else {
            holder.line.visibility = View.VISIBLE
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageView: ImageView = itemView.findViewById(R.id.ivIcon)
        var pb: ProgressBar = itemView.findViewById(R.id.pb_attachment_list)
        var delete: ImageButton = itemView.findViewById(R.id.delete_attachment)
        var title : TextView = itemView.findViewById(R.id.attachmentSubject)
        var line : View = itemView.findViewById(R.id.line)

    }
}
