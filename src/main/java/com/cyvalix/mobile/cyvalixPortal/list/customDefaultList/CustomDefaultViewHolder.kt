/*
 * Binds a `CustomDefaultItem` to one list row. `map` fills the text views, shows the status only
 * when state flow is enabled, formats and then hides the created time, and rebuilds the chip row
 * from the optional values. It then chooses the avatar: if there is a positive photo id, `load`
 * fetches an image through Glide using the app's auth headers; otherwise `setAssignedTo` draws a
 * coloured initials badge from the name tag.
 */
package com.cyvalix.mobile.cyvalixPortal.list.customDefaultList

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.util.UrlBuilder
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseViewHolder
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.setContent

import java.text.SimpleDateFormat
import java.util.TimeZone

class CustomDefaultViewHolder(view: View) : BaseViewHolder<CustomDefaultItem>(view) {
    private val wrSubject: TextView = view.findViewById(R.id.tvField3)
    private val wrSerialNo: TextView = view.findViewById(R.id.tvField1)
    private val wrStatus: TextView = view.findViewById(R.id.tvField2)
    /**
     * This view is a `TextView` used as an initials badge, and `setAssignedTo` requires its
     * background to be a `GradientDrawable`.
     */
    private val wrRequesterAvatar: TextView = view.findViewById(R.id.ivTopIcon)
    private val wrCreatedTime: TextView = view.findViewById(R.id.tvField4)
    private val chipGroup : LinearLayout = view.findViewById(R.id.chipGroup)
    private val avatarUrl : ImageView = view.findViewById(R.id.avatarUrl)


    override fun map(item: CustomDefaultItem) {
        Log.d("CustomDefaultViewHolder", "map: $item")
        wrSubject.setContent(item.field3)
        wrSerialNo.setContent(item.field1)
        // if stateflow enabled only then show status
        if(item.isStateFlowEnabled) {
            wrStatus.setContent(item.field2)
        }else{
            wrStatus.hide()
        }



        Log.i("CustomDefaultViewHolder", "map: ${item.field4}")

        // Only positive timestamps are formatted, so the -1 default leaves the text empty. The
        // time zone comes from the organisation preference; Java's `TimeZone.getTimeZone` falls
        // back to GMT for an ID it does not recognise, such as "".
        if (item.field4 > 0) {
            val time = item.field4

            val simpleDateFormat = SimpleDateFormat("MMM-dd-yyyy HH:mm:ss")
            val timeZone = CyvalixUtil.instance.preference.orgTimeZone ?: ""
            simpleDateFormat.timeZone = TimeZone.getTimeZone(timeZone)
            val stringDate = simpleDateFormat.format(time)

            wrCreatedTime.setContent(stringDate)
        }else {
            wrCreatedTime.setContent("")
        }

        // The created-time view is hidden on every bind, whatever text it was given above.
        wrCreatedTime.visibility = View.GONE


        // Holders are reused, so old chips are cleared first. Without this, chips from a
        // previously bound item would pile up.
        chipGroup.removeAllViews()
        item.optionalList?.let {
            for (opt in it){
                Log.d("CustomDefaultViewHolder", "onBindViewHolder: optional values $opt")
                // The chip is inflated with `attachToRoot` set to false so it takes `chipGroup`'s
                // layout params, and it is then added explicitly.
                val view = LayoutInflater.from(itemView.context!!).inflate(R.layout.chip_layot,chipGroup,false)
                view.findViewById<TextView>(R.id.tvChipContent).setText(opt)
                chipGroup.addView(view)
            }
        }

        // The two avatar views swap between `INVISIBLE` and `VISIBLE` rather than `GONE`, so the
        // row layout keeps its space whichever one is showing.
        if(item.photoId > 0){

            val imageUrl = UrlBuilder.getAvatarPreviewUrl(item.photoId)

            val imageView = avatarUrl

            imageView.load(imageUrl)

            wrRequesterAvatar.visibility = View.INVISIBLE
            avatarUrl.visibility = View.VISIBLE
        }else{
            avatarUrl.visibility = View.INVISIBLE

            wrRequesterAvatar.visibility = View.VISIBLE

            setAssignedTo(item.nameTag)
        }

    }

    /**
     * A null or empty name gets the accent colour and the trimmed form of "Unknown". Any other
     * name gets a colour derived from that name. `Color.parseColor` throws
     * `IllegalArgumentException` if the returned string cannot be parsed.
     */
    private fun setAssignedTo(techName: String?) {
        if (techName.isNullOrEmpty()) {
            (wrRequesterAvatar.background as GradientDrawable).apply {
                setColor(ContextCompat.getColor(itemView.context, R.color.colorAccent))
            }
            wrRequesterAvatar.setContent(CyvalixListUtil.getTrimmedUserName("Unknown"))
        } else {
            (wrRequesterAvatar.background as GradientDrawable).apply {
                setColor(Color.parseColor(CyvalixListUtil.getRandomBgColor(techName)))
            }
            wrRequesterAvatar.setContent(CyvalixListUtil.getTrimmedUserName(techName))
        }
    }

    /**
     * The header lambda is passed to `GlideUrl`, so each request sends
     * `CyvalixUtil.instance.headersMap`. The same default drawable serves as both placeholder and
     * error image, and corners are rounded by 5 pixels after the centre crop.
     */
    fun ImageView.load(url: String) {
        Glide.with(this)
            .load(GlideUrl(url) { CyvalixUtil.instance.headersMap })
            .centerCrop()
            .error(R.drawable.asset_img_default)
            .placeholder(R.drawable.asset_img_default)
            .transform(RoundedCorners(5))
            .into(this)
    }

}
