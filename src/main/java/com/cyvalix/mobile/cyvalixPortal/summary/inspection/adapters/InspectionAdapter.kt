/*
 * Maps each tab key from tabsList to the fragment and the localized title for one inspection tab,
 * with each override receiving one of those string keys. Any key not listed falls back to the
 * activities fragment and the history title, so an unknown tab still gets a matching page and
 * label.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.inspection.adapters

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.cyvalixBaseTabAdapter.BaseTabAdapter
import com.cyvalix.mobile.cyvalixPortal.summary.inspection.fragments.InspectionActivitiesFragment
import com.cyvalix.mobile.cyvalixPortal.summary.inspection.fragments.InspectionNotesInfoFragment
import com.cyvalix.mobile.cyvalixPortal.summary.inspection.fragments.InspectionSummaryFragment

/**
 * tabsList holds the tab keys; the activity, data and list are passed straight to BaseTabAdapter.
 */
class InspectionAdapter(fm: AppCompatActivity, private val data: Navigator, private val tabsList: List<String>) : BaseTabAdapter(fm, data, tabsList)  {

    /**
     * Each call builds a new fragment through newInstance; for example "Inspection_History" and
     * any unknown key both give an InspectionActivitiesFragment.
     */
    override fun getFragment(type: String): Fragment {
        return when(type) {
            "Inspection_Summary" -> InspectionSummaryFragment.newInstance()
            "Inspection_History" -> InspectionActivitiesFragment.newInstance()
            "Inspection_NotesAndInfo" -> InspectionNotesInfoFragment.newInstance()
            else -> InspectionActivitiesFragment.newInstance()
        }
    }

    /**
     * Titles are read from string resources through the application context held by CyvalixUtil,
     * so they follow the app's resources rather than the key text.
     */
    override fun getTitle(title: String): CharSequence {
        return when(title) {
            "Inspection_Summary" -> CyvalixUtil.getInstance().appContext.resources.getString(R.string.summary)
            "Inspection_History" -> CyvalixUtil.getInstance().appContext.resources.getString(R.string.history)
            "Inspection_NotesAndInfo" -> CyvalixUtil.getInstance().appContext.resources.getString(R.string.notes_information)
            else -> CyvalixUtil.getInstance().appContext.resources.getString(R.string.history)
        }
    }
}
