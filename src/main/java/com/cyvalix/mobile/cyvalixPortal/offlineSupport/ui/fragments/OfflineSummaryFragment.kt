/*
 * Limits the offline summary screen to the summary and attachment widgets, and inherits all other
 * screen behaviour from its Hilt base class.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.fragments

import com.cyvalix.mobile.cyvalixPortal.AppConstants
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OfflineSummaryFragment : Hilt_OfflineSummaryFragment() {

    /**
     * A new list is built on every call, with the summary widget first and the attachment widget
     * second.
     */
    override fun getSupportedWidgets(): MutableList<AppConstants.WidgetType> {
        val list: MutableList<AppConstants.WidgetType> = ArrayList()
        list.add(AppConstants.WidgetType.SUMMARY_WIDGET)
        list.add(AppConstants.WidgetType.ATTACHMENT_WIDGET)
        return list
    }

    companion object {
        /**
         * Same key that OfflineLogsFragment uses for the Navigator extra.
         */
        const val KEY_NAVIGATOR = "NAVIGATOR"
        private val TAG = this::class.simpleName
        @JvmStatic
        fun newInstance() = OfflineSummaryFragment()
    }

    /**
     * Left empty, so no screen name is posted for this screen.
     */
    override fun updateAnalyticsTracker() {
    }
}
