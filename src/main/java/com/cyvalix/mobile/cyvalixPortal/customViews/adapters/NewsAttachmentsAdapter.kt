package com.cyvalix.mobile.cyvalixPortal.customViews.adapters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.Attachment
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.util.ViewUtil
import com.cyvalix.mobile.cyvalix_ui.customActionSheet.ActionBottomSheet

/**
 * Grid of the attachments of a news item: image previews, or a file-type icon for other files.
 * Tapping one opens its actions.
 */
class NewsAttachmentsAdapter(private val list: List<ImageItem>) :
    RecyclerView.Adapter<NewsAttachmentsAdapter.AttachmentVH>() {

    class AttachmentVH(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.ivAttachmentImage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentVH =
        AttachmentVH(LayoutInflater.from(parent.context).inflate(R.layout.portal_attachment_image_item, parent, false))

    override fun onBindViewHolder(holder: AttachmentVH, position: Int) {
        val item = list[position]
        if (item.attachmentType.contains("image")) {
            Glide.with(holder.image)
                .load(GlideUrl(item.previewUrl) { CyvalixUtil.instance.headersMap })
                .centerCrop()
                .error(R.drawable.ic_default_file_icon)
                .into(holder.image)
        } else {
            holder.image.setImageResource(ViewUtil.setFileTypeImage(item.attachmentType))
        }
        holder.itemView.setOnClickListener {
            val activity = holder.itemView.context as? FragmentActivity ?: return@setOnClickListener
            val sheet = ActionBottomSheet()
            sheet.arguments = Bundle().apply {
                putParcelable("AttachmentItem", Attachment(item.name, item.downloadUrl, item.previewUrl, item.attachmentType))
            }
            sheet.show(activity.supportFragmentManager, sheet.tag)
        }
    }

    override fun getItemCount(): Int = list.size
}
