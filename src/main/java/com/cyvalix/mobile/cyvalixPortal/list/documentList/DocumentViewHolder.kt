/*
 * Binds a DocumentItem to a list row. It sets the title and description text and fetches a preview
 * image using the stored base URL and request headers. It also wires two tap targets that pass the
 * item's attachment to FileDownloadUtil, one to download the file and one to open it.
 */
package com.cyvalix.mobile.cyvalixPortal.list.documentList

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.util.FileDownloadUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseViewHolder
import com.cyvalix.mobile.cyvalixPortal.util.setContent

class DocumentViewHolder(
    view: View,
) : BaseViewHolder<DocumentItem>(view) {

    private val documentTitle: TextView = view.findViewById(R.id.tvFileTitleName)
    private val documentDesc: TextView = view.findViewById(R.id.tvDesc)
    private val documentImg: ImageView = view.findViewById(R.id.ivTopIcon)
    private val downloadDoc: ImageView = view.findViewById(R.id.ivDownload)

    override fun map(item: DocumentItem) {
        Log.d("DocumentViewHolder", "map: $item")
        documentTitle.setContent(item.field1)
        documentDesc.setContent(item.desc)

        documentImg.scaleType = ImageView.ScaleType.FIT_XY

        // The preview path is relative, so it is appended to the stored base URL. The lambda
        // supplies the shared header map when Glide builds the request.
        Glide.with(itemView.context)
            .load(GlideUrl(CyvalixUtil.getInstance().preference.baseUrl + item.previewUrl) {
                CyvalixUtil.getInstance().headersMap
            })
            .error(R.drawable.ic_default_file_icon)
            .placeholder(R.drawable.ic_default_file_icon)
            .into(documentImg)

        // Listeners are set on every bind. They replace those of a recycled row, so taps act on
        // the current item.
        downloadDoc.setOnClickListener {
            FileDownloadUtil.performFileAction(
                itemView.context,
                item.attachment,
                FileDownloadUtil.AttachmentType.URL,
                true,
                Constants.FileDownloadType.DOWNLOAD
            )
        }

        // Tapping the preview opens the file rather than downloading it, and passes false where
        // the download button passes true.
        documentImg.setOnClickListener {
            FileDownloadUtil.performFileAction(
                itemView.context,
                item.attachment,
                FileDownloadUtil.AttachmentType.URL,
                false,
                Constants.FileDownloadType.OPEN
            )
        }
    }
}
