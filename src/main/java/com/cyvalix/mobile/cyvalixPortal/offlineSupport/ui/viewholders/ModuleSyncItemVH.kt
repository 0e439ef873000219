/*
 * Binds one ModuleSyncItem to a row: its display name, its last update time rendered in the
 * organization's time zone, and a more-options icon whose tap passes the bound item to the
 * listener supplied by ModuleSyncType.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseViewHolder
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.data.model.ModuleSyncItem
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.listTypes.MoreOptionListener
import com.cyvalix.mobile.cyvalixPortal.util.setContent

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class ModuleSyncItemVH(
    view: View,
    private val moreOptionsListener: MoreOptionListener
) :
    BaseViewHolder<ModuleSyncItem>(view) {

    private val displayNameTv: TextView = view.findViewById(R.id.module_display_name_tv)
    private val lastUpdateTimeTv: TextView = view.findViewById(R.id.module_update_time_tv)
    private val moreOptionsIv: ImageView = view.findViewById(R.id.list_more_iv)

    /**
     * Map with the listener
     * @param item ModuleSyncItem
     */
    override fun map(item: ModuleSyncItem) {
        displayNameTv.setContent(item.displayName)
        val lastUpdatedAt = item.updatedTime
        // The pattern gives an abbreviated month, day and four-digit year joined by hyphens, then
        // 24-hour time with seconds; month names follow the device locale.
        val sdf = SimpleDateFormat("MMM-dd-yyyy HH:mm:ss", Locale.getDefault())
        // Uses the organization's zone from preferences, not the device's; getTimeZone falls back
        // to GMT for any ID it cannot resolve.
        sdf.timeZone = TimeZone.getTimeZone(CyvalixUtil.getInstance().preference.orgTimeZone ?: "")
        val formattedDate = sdf.format(lastUpdatedAt)
        lastUpdateTimeTv.setContent("Last Updated at $formattedDate")

        // The listener is set on each bind and replaces the previous one, so a recycled row
        // reports the item it now shows.
        moreOptionsIv.setOnClickListener {
            moreOptionsListener.onMoreClicked(item)
        }
    }
}
