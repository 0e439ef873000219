/*
 * Maps each induction tab key to the fragment it shows and its localized title, on top of
 * BaseTabAdapter, which receives the activity, navigator and key list. Both methods switch on the
 * same two keys, so a new tab needs a branch in each.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.induction.adapters

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.cyvalixBaseTabAdapter.BaseTabAdapter
import com.cyvalix.mobile.cyvalixPortal.summary.induction.fragments.InductionActivitiesFragment
import com.cyvalix.mobile.cyvalixPortal.summary.induction.fragments.InductionNotesInfoFragment
import com.cyvalix.mobile.cyvalixPortal.summary.induction.fragments.InductionSummaryFragment

class InductionAdapter(fm: AppCompatActivity, private val data: Navigator, private val tabsList: List<String>) :
    BaseTabAdapter(fm, data, tabsList) {

    /**
     * Any key other than the two named ones, including a misspelled one, falls through to the
     * activities fragment.
     */
    override fun getFragment(type: String): Fragment {
        return when (type) {
            "Induction_Summary" -> InductionSummaryFragment.newInstance()
            "Induction_NotesAndInfo" -> InductionNotesInfoFragment.newInstance()
            else -> InductionActivitiesFragment.newInstance()
        }
    }

    /**
     * Titles are read through the app-wide context held by CyvalixUtil; unknown keys get the
     * history string, matching the getFragment fallback.
     */
    override fun getTitle(title: String): CharSequence {
        return when (title) {
            "Induction_Summary" -> CyvalixUtil.getInstance().appContext.resources.getString(R.string.summary)
            "Induction_NotesAndInfo" -> CyvalixUtil.getInstance().appContext.resources.getString(R.string.notes_information)
            else -> CyvalixUtil.getInstance().appContext.resources.getString(R.string.history)
        }
    }
}
