/*
 * Turns the string tab keys chosen by ServiceRequestSummaryActivity into fragments and titles,
 * supplying getFragment and getTitle to BaseTabAdapter, which receives the same key list. Every
 * created fragment gets the shared SummaryViewModel and Navigator through setTabInfo, so all pages
 * work from the same request data.
 */
package com.cyvalix.mobile.cyvalixPortal.serviceRequest

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.cyvalixBaseTabAdapter.BaseTabAdapter
import com.cyvalix.mobile.cyvalixPortal.summary.SummaryViewModel

class ServiceRequestSummaryAdapter(
    fm: AppCompatActivity,
    private val summaryViewModel: SummaryViewModel,
    private val data: Navigator,
    private val tabsList: List<String>
) : BaseTabAdapter(fm, data, tabsList) {

    /**
     * Any key other than "Sr_Summary", including "Related", produces an AttachmentsFragment.
     */
    override fun getFragment(type: String): Fragment = when (type) {
        "Sr_Summary" -> ServiceRequestSummaryFragment().apply {
            setTabInfo(summaryViewModel, data)
        }
        "Sr_Attachments" -> AttachmentsFragment().apply {
            setTabInfo(summaryViewModel, data)
        }
        else -> AttachmentsFragment().apply {
            setTabInfo(summaryViewModel, data)
        }
    }

    /**
     * Titles are read from the app context's resources. Every key except "Sr_Summary" gets the
     * attachments string.
     */
    override fun getTitle(title: String): CharSequence = when (title) {
        "Sr_Summary" -> {
            CyvalixUtil.getInstance().appContext.resources.getString(R.string.sr_summary)
        }
        "Sr_Attachments" -> {
            CyvalixUtil.getInstance().appContext.resources.getString(R.string.attachments)
        }
        else -> {
            CyvalixUtil.getInstance().appContext.resources.getString(R.string.attachments)
        }
    }
}
