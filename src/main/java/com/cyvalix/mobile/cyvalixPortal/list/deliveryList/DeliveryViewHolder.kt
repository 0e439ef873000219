/*
 * Binds a DeliveryItem to a delivery row: subject and local id go to text views, the carrier code
 * becomes a carrier name, and the received time shows as a date only when set. An initials avatar
 * is coloured from a name. When the item has a photo path, Glide loads the photo into an image
 * view that takes the initials avatar's place. Each branch of map sets both visibility states
 * because the holder is reused for other items.
 */
package com.cyvalix.mobile.cyvalixPortal.list.deliveryList

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseViewHolder
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.cyvalix.mobile.cyvalixPortal.util.setContent
import java.text.SimpleDateFormat

class DeliveryViewHolder(view: View) : BaseViewHolder<DeliveryItem>(view) {

    private val assignedAvatar = view.findViewById<TextView>(R.id.ivTopIcon)
    private val id = view.findViewById<TextView>(R.id.tvField1)
    private val status = view.findViewById<TextView>(R.id.tvField2)
    private val subject = view.findViewById<TextView>(R.id.tvField3)
    private val carrier = view.findViewById<TextView>(R.id.tvField4)
    private val carrier_icon = view.findViewById<ImageView>(R.id.field_resource)
    private val avatarImg = view.findViewById<ImageView>(R.id.avatarUrl)
    private val receivedTime = view.findViewById<TextView>(R.id.tvField5)

    override fun map(item: DeliveryItem) {

        Log.d(
            "DeliveryViewHolder",
            "map: $item",
        )

        subject.setContent(item.subject)
        id.setContent(item.localId)
        setAssignedTo(item.subject)
        setResourceContent(item.carrier)

        // Zero and the default -1 both count as not received; a set value is formatted as epoch
        // milliseconds into day/month/year, and the text is cleared before hiding so no stale date
        // remains.
        if (item.receivedTime > 0) {
            receivedTime.visibility = View.VISIBLE
            val dateFormat = SimpleDateFormat("dd/MM/yyyy")
            receivedTime.setContent(dateFormat.format(item.receivedTime))
        } else {
            receivedTime.setContent("")
            receivedTime.visibility = View.GONE
        }

        if (item.avatarUrl.isNotEmpty()) {
            avatarImg.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the initials avatar's space in the layout while the
            // photo shows.
            assignedAvatar.visibility = View.INVISIBLE
            val url = CyvalixUtil.getInstance().preference.baseUrl + item.avatarUrl
            // The lambda hands Glide the current headersMap when it builds the request, so those
            // headers go with the photo URL.
            val glideUrl = GlideUrl(url) {
                CyvalixUtil.getInstance().headersMap
            }

            // The request uses the application context, not the row's screen, and decodes at 40 by
            // 40 pixels; the default file icon shows while loading and after a failure.
            Glide.with(CyvalixUtil.getInstance().appContext).load(glideUrl).override(
                40,
                40
            ).error(R.drawable.ic_default_file_icon).placeholder(R.drawable.ic_default_file_icon).listener(
                object : RequestListener<Drawable> {
                    // Returning false in both callbacks lets Glide carry on normally, setting the
                    // error drawable or the loaded image on avatarImg; onLoadFailed also logs the
                    // full URL.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        Log.e("DeliveryViewHolder", "onLoadFailed: $url", e)
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }
                }
            ).into(avatarImg)
        } else {
            avatarImg.visibility = View.GONE
            assignedAvatar.visibility = View.VISIBLE
        }

    }

    /**
     * Null or empty names get colorAccent and the initials of "UnAssigned"; others get a colour
     * string from getRandomBgColor, which Color.parseColor throws on if it cannot read it. The
     * avatar background must be a GradientDrawable or the cast fails.
     */
    private fun setAssignedTo(techName: String?) {
        if (techName.isNullOrEmpty()) {
            val bgShape = assignedAvatar.background as GradientDrawable
            bgShape.setColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.colorAccent
                )
            )
            assignedAvatar.setContent(CyvalixListUtil.getTrimmedUserName("UnAssigned"))
        } else {
            val bgShape = assignedAvatar.background as GradientDrawable
            bgShape.setColor(Color.parseColor(CyvalixListUtil.getRandomBgColor(techName)))
            assignedAvatar.setContent(CyvalixListUtil.getTrimmedUserName(techName))
        }
    }

    /**
     * Maps the numeric carrier code to a display name; any code outside 1 to 8, including the
     * default 0, shows "---".
     */
    private fun setResourceContent(woSourceName: Int) {
        var name = when (woSourceName) {
            1 -> "UPS"
            2 -> "FedEx"
            3 -> "US Postal Service"
            4 -> "Amazon"
            5 -> "DHL"
            6 -> "Deutsche Post"
            7 -> "Royal Mail"
            8 -> "other"
            else -> "---"
        }
        carrier.visibility = View.VISIBLE
        carrier.text = name
    }
}
