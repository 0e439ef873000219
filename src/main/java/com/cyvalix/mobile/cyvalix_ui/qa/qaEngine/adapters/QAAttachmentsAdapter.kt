/*
 * Shows attachment thumbnails and opens an action sheet for the attachment that is tapped. Items
 * whose content type mentions "image" load their downloadUrl through Glide, with CyvalixUtil's
 * base URL as prefix and its header map added. Other items show the default file icon. On Android
 * Q and above, a tap copies the QAAttachment into an Attachment and passes it as a Parcelable
 * argument to ActionBottomSheet.
 */
package com.cyvalix.mobile.cyvalix_ui.qa.qaEngine.adapters

import android.content.ContextWrapper
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.Attachment
import com.cyvalix.mobile.cyvalixCore.model.QAAttachment
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.customActionSheet.ActionBottomSheet

class QAAttachmentsAdapter (
        private val attachmentList: List<QAAttachment>
) : RecyclerView.Adapter<QAAttachmentsAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.ivImage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.layout_attachment_hscroll_image, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = attachmentList[position]
        // This is a substring check, so "image/png" or "image/jpeg" both match. A null content
        // type falls to the icon branch.
        if (item.fileContentType?.contains("image") == true) {
            item.downloadUrl?.let {
                holder.imageView.load(it)

            }
        } else {
            holder.imageView.setImageDrawable(ContextCompat.getDrawable(holder.itemView.context, R.drawable.ic_default_file_icon))
        }
        // On API levels below Q, this method attaches no click listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            holder.imageView.setOnClickListener { handleFile(item, holder.imageView) }
        }
    }

    private fun handleFile(item: QAAttachment, imageView: ImageView) {
        val attachment = Attachment(
                item.fileName.toString(),
                item.downloadUrl.toString(),
                item.previewUrl.toString(),
                item.fileContentType.toString()
        )

        // This needs the view's context to be a ContextWrapper whose baseContext is an
        // AppCompatActivity. Any other context makes the cast throw ClassCastException.
        val activity = (imageView.context as ContextWrapper).baseContext as AppCompatActivity
        val actionSheet = ActionBottomSheet()
        val bundle = Bundle()
        bundle.putParcelable("AttachmentItem", attachment)

        activity.supportFragmentManager.let {
            // The arguments are set before show, so the sheet can read the attachment under
            // "AttachmentItem" when it is created.
            actionSheet.arguments = bundle
            actionSheet.show(it, actionSheet.tag)
        }
    }

    override fun getItemCount(): Int {
        return attachmentList.size
    }


    /**
     * This is a member extension, so it can only be called inside this adapter. The url is
     * appended directly to baseUrl without adding a separator. Glide calls the header lambda when
     * it builds the request, so it reads the current headersMap at that moment.
     */
    fun ImageView.load(url: String) {

        val glideUrl: GlideUrl = GlideUrl(CyvalixUtil.getInstance().preference.baseUrl + url) { CyvalixUtil.getInstance().headersMap }


        // The file icon is the placeholder while loading and the fallback if loading fails.
        // RoundedCorners(5) sets a corner radius in pixels.
        Glide.with(this)
                .load(glideUrl)
                .centerCrop()
                .error(R.drawable.ic_default_file_icon)
                .placeholder(R.drawable.ic_default_file_icon)
                .transform(RoundedCorners(5))
                .into(this)

    }
}
