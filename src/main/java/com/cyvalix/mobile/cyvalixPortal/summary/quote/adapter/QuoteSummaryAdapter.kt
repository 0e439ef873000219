/*
 * Supplies the pages and titles for a quote's tabbed summary screen. BaseTabAdapter is given
 * tabsList, and getFragment and getTitle turn each tab key into a page and its label. Both methods
 * handle the same two keys, and any other key falls back to the activity page with the history
 * title. Only the summary overview fragments receive the Navigator.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.quote.adapter

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.cyvalixBaseTabAdapter.BaseTabAdapter
import com.cyvalix.mobile.cyvalixPortal.summary.defaultSummary.fragments.CommonModuleActivityFragment
import com.cyvalix.mobile.cyvalixPortal.summary.quote.fragment.QfmSummaryOverviewFragment
import com.cyvalix.mobile.cyvalixPortal.summary.quote.fragment.QuoteNotesAndInfoFragment
import com.cyvalix.mobile.cyvalixPortal.summary.quote.fragment.QuoteSummaryOverviewFragment

class QuoteSummaryAdapter(fm: AppCompatActivity, private val data: Navigator, private val tabsList: List<String>) :
    BaseTabAdapter(fm, data, tabsList) {
    override fun getFragment(type: String): Fragment {
        return when (type) {
            "Summary" -> {
                    // The org preference is read from the CyvalixUtil singleton each time a
                    // Summary page is built, so QFM users always get the QFM overview.
                    if(CyvalixUtil.getInstance().orgPreference.orgId == Constants.OrgIds.QFM) {
                    // The QFM org uses its own summary overview
                    QfmSummaryOverviewFragment.newInstance(data)
                }else{
                    QuoteSummaryOverviewFragment.newInstance(data)
                }
            }
            "Quotation_NotesAndInfo" -> {
                // This fragment is created without the Navigator.
                QuoteNotesAndInfoFragment.newInstance()
            }else ->{
                // Any unrecognised key, including a misspelled one, gets this fragment. This
                // matches the history title that getTitle returns for the same key.
                CommonModuleActivityFragment()
            }
            }
    }

    /**
     * Keys must stay in step with getFragment: a key added there but not here would be labelled as
     * history. Titles are resolved from string resources through the application context.
     */
    override fun getTitle(title: String): CharSequence {
        return when (title) {
            "Summary" -> CyvalixUtil.getInstance().appContext.resources.getString(R.string.summary)
            "Quotation_NotesAndInfo" -> CyvalixUtil.getInstance().appContext.resources.getString(R.string.notes_information)
            else -> CyvalixUtil.getInstance().appContext.resources.getString(R.string.history)
        }
    }
}
