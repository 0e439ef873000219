/*
 * Binds one OfflineLogItem to a row: the log message, the log time formatted in the organization's
 * time zone, and a status icon picked from the item's action status. Pending and in-progress syncs
 * share one icon, while success and failure each get their own.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseViewHolder
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.data.model.OfflineLogItem
import com.cyvalix.mobile.cyvalixPortal.util.setContent
import com.mobile.cyvalix.cyvalix_offline.OfflineDbConstants

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class OfflineLogItemVH(view: View) : BaseViewHolder<OfflineLogItem>(view) {

    private val displayMessageTv: TextView = view.findViewById(R.id.log_msg_tv)
    private val logTimeTv: TextView = view.findViewById(R.id.log_time_tv)
    private val logStatusIv: ImageView = view.findViewById(R.id.log_status_iv)

    /**
     * Map with the listener
     * @param item OfflineLogItem
     */
    override fun map(item: OfflineLogItem) {
        displayMessageTv.setContent(item.displayMessage)
        val lastUpdatedAt = item.logTime
        // This format is shorter than the module sync format: it has no year and puts a comma
        // before the 24-hour time; month names follow the device locale.
        val sdf = SimpleDateFormat("MMM-dd, HH:mm:ss", Locale.getDefault())
        // Times follow the organization's zone from preferences rather than the device's.
        sdf.timeZone = TimeZone.getTimeZone(CyvalixUtil.getInstance().preference.orgTimeZone ?: "")
        val formattedDate = sdf.format(lastUpdatedAt)
        logTimeTv.setContent(formattedDate)
        // Any other status sets no image, so the icon keeps whatever the view showed before, such
        // as the icon from a recycled row.
        when (item.actionStatus) {
            OfflineDbConstants.ActionStatus.TO_BE_SYNCED, OfflineDbConstants.ActionStatus.SYNCING -> {
                logStatusIv.setImageResource(R.drawable.ic_sync_offline)
            }
            OfflineDbConstants.ActionStatus.SYNC_SUCCESS -> {
                logStatusIv.setImageResource(R.drawable.ic_sync_success)
            }
            OfflineDbConstants.ActionStatus.SYNC_FAILURE -> {
                logStatusIv.setImageResource(R.drawable.ic_sync_failure)
            }
            else -> {}
        }
    }
}
