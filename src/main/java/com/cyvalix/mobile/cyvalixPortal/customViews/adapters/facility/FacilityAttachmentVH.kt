/*
 * Shows an attachment's icon and text. On a tap, it asks the system to open the attachment's
 * download URL with an ACTION_VIEW intent, then runs the base click handling.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.adapters.facility

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseViewHolder
import com.cyvalix.mobile.cyvalixPortal.util.setContent

class FacilityAttachmentVH(view: View) : BaseViewHolder<FacilityAttachmentItem>(view) {

    val imgView: ImageView = view.findViewById(R.id.img)
    val content: TextView = view.findViewById(R.id.content)

    override fun map(item: FacilityAttachmentItem) {
        imgView.setImageResource(item.imgResourceId)
        content.setContent(item.content)
    }

    override fun onClick(item: FacilityAttachmentItem) {
        Log.i("AttachmentAdapter", "map: ${item.attachmentType} ${item.downloadUrl}")
        // Any type containing "image", such as "image/png", sets both the URI and the type, so
        // apps that handle that type can be offered. Other types pass only the URI, so the
        // activity is chosen from the URL alone.
        if(item.attachmentType.contains("image")){
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(Uri.parse(item.downloadUrl),item.attachmentType)
            // Starts from the image view's context. If no activity handles the intent,
            // startActivity throws ActivityNotFoundException, which is not caught here.
            ContextCompat.startActivity(imgView.context,intent,null)
        }
        else {
            val intent = Intent(Intent.ACTION_VIEW,Uri.parse(item.downloadUrl))
            ContextCompat.startActivity(imgView.context,intent,null)
        }
        // The base onClick runs only after the viewer intent has been started.
        super.onClick(item)
    }
}
