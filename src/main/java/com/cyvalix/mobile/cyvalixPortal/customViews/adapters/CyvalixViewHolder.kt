/*
 * Binds attachment rows for three item kinds and opens an action sheet for the tapped attachment.
 * map sets the file icon, or an image thumbnail, and the file name for each kind. onClick turns
 * the item into an Attachment, stores it, and shows an ActionBottomSheet on the activity's
 * fragment manager before handing the click to the base class.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.adapters

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.cyvalix.mobile.cyvalixCore.model.Attachment
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.AbstractItem
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseViewHolder
import com.cyvalix.mobile.cyvalixPortal.serviceRequest.AttachmentItem
import com.cyvalix.mobile.cyvalixPortal.util.ViewUtil
import com.cyvalix.mobile.cyvalix_ui.customActionSheet.ActionBottomSheet

class CyvalixViewHolder<T: AbstractItem>(view: View, var activity: FragmentActivity) : BaseViewHolder<T>(view) {
    private val attachmentImage: ImageView = view.findViewById(R.id.ivAttachmentImage)
    private val attachmentName: TextView = view.findViewById(R.id.tvAttachmentName)
    /**
     * Set only by handleItemClick, so reading it before the first tap throws.
     */
    lateinit var attachment: Attachment

    override fun map(item: T) {
        when (item) {
            is ImageItem -> {
                attachmentImage.setImageResource(ViewUtil.setFileTypeImage(item.attachmentType))
                attachmentName.text = item.name
            }
            is AttachmentItem -> {
                when {
                    // Only content types containing "image" load a preview from fileUrl, and
                    // nothing is loaded when fileUrl is null; every other type gets the default
                    // file icon.
                    item.fileContentType?.contains("image") == true -> {
                        item.fileUrl?.let{ attachmentImage.load(it) }
                    }
                    else -> attachmentImage.setImageDrawable(itemView.context.resources.getDrawable(R.drawable.ic_default_file_icon))
                }
                attachmentName.text = item.fileFileName
            }
            is SRAttachmentItem -> {
                attachmentImage.setImageResource(ViewUtil.setFileTypeImage(item.attachmentType))
                attachmentName.text = item.name
            }
        }
    }

    override fun onClick(item: T) {
        handleItemClick(item)
        super.onClick(item)
    }

    private fun handleItemClick(item: T) {
        when (item) {
            is ImageItem -> {
                attachment = Attachment(item.name, item.downloadUrl, item.previewUrl, item.attachmentType)
                showActionSheet(attachment)
            }
            is AttachmentItem -> {
                // toString on a null field gives the text "null", so the Attachment never holds
                // nulls for this item kind.
                attachment = Attachment(
                    item.fileFileName.toString(),
                    item.fileDownloadUrl.toString(),
                    item.fileUrl.toString(),
                    item.fileContentType.toString()
                )
                showActionSheet(attachment)
            }
            is SRAttachmentItem -> {
                attachment = Attachment(item.name, item.downloadUrl, item.previewUrl, item.attachmentType)
                showActionSheet(attachment)
            }
        }
    }

    /**
     * The Attachment travels to the sheet as a Parcelable under the "AttachmentItem" key, and the
     * sheet is shown with the activity's support fragment manager.
     */
    private fun showActionSheet(attachment: Attachment) {
        val sheet = ActionBottomSheet()
        val bundle = Bundle()
        bundle.putParcelable("AttachmentItem", attachment)
        val supportFragmentManager: FragmentManager = activity.supportFragmentManager
        sheet.arguments = bundle
        sheet.show(supportFragmentManager, sheet.tag)
    }
}
