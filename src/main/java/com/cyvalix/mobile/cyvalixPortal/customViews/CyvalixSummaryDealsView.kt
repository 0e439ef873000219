/*
 * Inflates the deals summary layout into itself and looks up its child views once, in init. Each
 * field is then filled by its own setter, which goes through setContent. The progress bar is shown
 * from construction, so callers must call hideLoading once the data is bound. setNameIcon also
 * stores the given name for getNameIcon to return, and setExpiry also makes the expiry line
 * visible.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.cyvalix.mobile.cyvalixPortal.util.setContent

/**
 * Summary card of a deal or offer: title, description, dealer, validity, place and who posted it.
 * A progress bar shows until hideLoading.
 */
class CyvalixSummaryDealsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val tvID: TextView
    private val tvPrimary: TextView
    private val tvPrimaryDesc: TextView
    private val tvDealer: TextView
    private val tvActive: TextView
    private val tvExpiry: TextView
    private val tvLocation: TextView
    /**
     * This is a TextView that shows the poster's initials over its background shape.
     */
    private val ivTopIcon: TextView
    private val tvNameTag: TextView
    private val tvTime: TextView
    private val progressBar: ContentLoadingProgressBar

    /**
     * Holds the raw name last passed to setNameIcon, an empty one included. It is empty until that
     * call.
     */
    private var nameIcon = ""

    init {
        orientation = VERTICAL
        // attachToRoot is true, so the layout's views become children of this LinearLayout and the
        // lookups below search them.
        val view = LayoutInflater.from(context).inflate(R.layout.portal3_summary_deals_view, this, true)
        tvID = view.findViewById(R.id.tvID)
        tvPrimary = view.findViewById(R.id.tvMainField)
        tvPrimaryDesc = view.findViewById(R.id.tvMainFieldDesc)
        tvDealer = view.findViewById(R.id.portal3_deals_dealer_tv)
        tvActive = view.findViewById(R.id.portal3_deals_active_tv)
        tvExpiry = view.findViewById(R.id.portal3_deals_expiry_tv)
        tvLocation = view.findViewById(R.id.tvLocation)
        ivTopIcon = view.findViewById(R.id.ivTopIcon)
        tvNameTag = view.findViewById(R.id.tvNameTag)
        tvTime = view.findViewById(R.id.tvTime)
        progressBar = view.findViewById(R.id.portal3_deals_pb)
        // ContentLoadingProgressBar may wait a short delay before appearing. Once shown, it stays
        // up for a minimum time even after hide().
        progressBar.show()
    }

    fun setId(id: String) = tvID.setContent(id)

    fun setPrimaryField(value: String) = tvPrimary.setContent(value)

    fun setPrimaryDescField(value: String) = tvPrimaryDesc.setContent(value)

    fun setDealer(dealer: String) = tvDealer.setContent(dealer)

    fun setTime(time: String) = tvTime.setContent(time)

    fun setExpiry(expiry: String) {
        tvExpiry.setContent(expiry)
        // Makes the expiry line visible even if the layout starts it hidden. Nothing in this class
        // hides it again.
        tvExpiry.visibility = View.VISIBLE
    }

    fun setActive(status: String) = tvActive.setContent(status)

    fun setLocationLat(location: String) = tvLocation.setContent(location)

    /**
     * Shows the poster's initials on a colour picked from the name; an empty name shows
     * "Unknown".
     */
    fun setNameIcon(name: String) {
        nameIcon = name
        // An empty name is shown as "Unknown", but nameIcon keeps the raw empty value. The
        // background is cast to GradientDrawable, so ivTopIcon's layout must give it a shape
        // background. parseColor throws if getRandomBgColor returns a string it can't parse.
        val shown = name.ifEmpty { "Unknown" }
        (ivTopIcon.background as GradientDrawable).setColor(Color.parseColor(CyvalixListUtil.getRandomBgColor(shown)))
        ivTopIcon.setContent(CyvalixListUtil.getTrimmedUserName(shown))
    }

    fun getNameIcon(): String = nameIcon

    fun setNameTag(name: String) = tvNameTag.setContent(name)

    /**
     * Hides the bar shown in init, subject to the bar's minimum display time.
     */
    fun hideLoading() = progressBar.hide()
}
