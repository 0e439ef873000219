/*
 * Binds one AnnouncementsItem to a list row. The row shows the unread badge, an expiry line, the
 * title, the subject, the announcer's badge and name, and an image. map runs on each bind and sets
 * the row's views from the item, and setAssignedTo colours the announcer badge. The image padding
 * is captured once from the inflated layout, so a recycled row that shows no photo gets the
 * original padding back.
 */
package com.cyvalix.mobile.cyvalixPortal.list.announcementList

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.util.UrlBuilder
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseViewHolder
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.setContent
import com.cyvalix.mobile.cyvalixPortal.util.show
import com.cyvalix.mobile.cyvalix_ui.util.Util
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class AnnouncementsViewHolder(view: View) : BaseViewHolder<AnnouncementsItem>(view) {

    val newAnnouncement: TextView = view.findViewById(R.id.new_announcement)
    val announcementDate: TextView = view.findViewById(R.id.announcement_date)
    val announcementTitle: TextView = view.findViewById(R.id.announcement_title)
    val announcementSubject: TextView = view.findViewById(R.id.announcement_subject)
    val announcerTag: TextView = view.findViewById(R.id.announcer_avatar)
    val announcerName: TextView = view.findViewById(R.id.announcer_name)
    val announcementImage: ImageView = view.findViewById(R.id.announcement_image)
    /**
     * The padding is read at construction, before map can zero it, so the placeholder branch can
     * restore it.
     */
    private val imagePaddingLeft = announcementImage.paddingLeft
    private val imagePaddingTop = announcementImage.paddingTop
    private val imagePaddingRight = announcementImage.paddingRight
    private val imagePaddingBottom = announcementImage.paddingBottom

    override fun map(item: AnnouncementsItem) {
        if (item.new_announcement) {
            newAnnouncement.show()
        } else {
            newAnnouncement.hide()
        }
        // A date of 0 or the parser's -1 counts as no expiry and clears the label.
        if (item.announcement_date > 0) {
            // The pattern gives the abbreviated month, a two-digit day and a four-digit year
            // joined by dashes, in the device locale. The millisecond value is formatted in the
            // organisation's time zone.
            val simpleDateFormat = SimpleDateFormat("MMM-dd-yyyy", Locale.getDefault())
            val timezone = CyvalixUtil.getInstance().getPreference().orgTimeZone
            // TimeZone.getTimeZone returns GMT for an ID it does not recognise, so a missing or
            // unknown zone formats in GMT.
            simpleDateFormat.timeZone = TimeZone.getTimeZone(timezone ?: "")
            val dateValue = simpleDateFormat.format(item.announcement_date)

            announcementDate.setContent(
                itemView.context.resources.getString(R.string.expiry, dateValue)
            )
        } else {
            announcementDate.setContent("")
        }
        announcementTitle.setContent(item.announcement_title)
        if (item.announcement_subject?.isNotEmpty() == true) {
            announcementSubject.setContent(item.announcement_subject)
        } else {
            announcementSubject.visibility = View.INVISIBLE
        }
        // The badge and the name line both come from announcer_name.
        setAssignedTo(item.announcer_name)
        announcerName.setContent(item.announcer_name)
        // With a photo, the padding is removed so the loaded avatar fills the view. Without one,
        // the placeholder icon and rounded background are shown with the layout padding restored.
        if (item.photoId != -1L) {
            announcementImage.setPadding(0, 0, 0, 0)
            with(Util) { announcementImage.load(UrlBuilder.getAvatarPreviewUrl(item.photoId)) }
        } else {
            announcementImage.setPadding(imagePaddingLeft, imagePaddingTop, imagePaddingRight, imagePaddingBottom)
            announcementImage.setBackgroundResource(R.drawable.rectangle_rounded)
            announcementImage.setImageResource(R.drawable.ic_request)
        }
    }

    /**
     * The badge background must be a GradientDrawable, or the cast throws. A non-empty name gets
     * its colour from getRandomBgColor, which must return a string that Color.parseColor accepts.
     * Otherwise the badge is grey and shows the text getTrimmedUserName gives for "Unknown".
     */
    private fun setAssignedTo(techName: String?) {

        if (techName.isNullOrEmpty().not()) {
            val gradientDrawable = (announcerTag.background as GradientDrawable)
            gradientDrawable.setColor(Color.parseColor(CyvalixListUtil.getRandomBgColor(techName)))
            // The emptiness check above makes the !! hold.
            announcerTag.setContent(CyvalixListUtil.getTrimmedUserName(techName!!))
        } else {
            val gradientDrawable = (announcerTag.background as GradientDrawable)
            gradientDrawable.setColor(ContextCompat.getColor(itemView.context, R.color.avatar_grey))
            announcerTag.setContent(CyvalixListUtil.getTrimmedUserName("Unknown"))
        }
    }
}
