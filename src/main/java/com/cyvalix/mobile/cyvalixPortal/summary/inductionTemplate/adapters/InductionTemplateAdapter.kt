/*
 * Maps the string tab keys of the induction template summary screen to a fragment and a localized
 * title by overriding the two hooks of BaseTabAdapter. getFragment and getTitle each match the key
 * on their own, so a new key has to be added to both.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.inductionTemplate.adapters

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.cyvalixBaseTabAdapter.BaseTabAdapter
import com.cyvalix.mobile.cyvalixPortal.summary.inductionTemplate.fragment.InductionTpSummaryFragment
import com.cyvalix.mobile.cyvalixPortal.summary.inspectionTemplate.fragments.InspectionTpHistoryFragment

/**
 * @Impacts: Created for applying tabs on Induction template summary view
 */

class InductionTemplateAdapter(fm: AppCompatActivity, private val data : Navigator , private val tabsList: List<String>) : BaseTabAdapter(fm, data, tabsList) {

    /**
     * Only the summary key gets its own fragment; the history key and any unknown key both get
     * InspectionTpHistoryFragment, so a mistyped key shows the history page.
     */
    override fun getFragment(type: String): Fragment {
        return when (type) {
            "Induction_Tp_Summary" ->{
                InductionTpSummaryFragment.newInstance()
            }
            "Induction_Tp_History" ->{
                InspectionTpHistoryFragment.newInstance()
            }
            else -> {
                InspectionTpHistoryFragment.newInstance()
            }
        }
    }

    /**
     * Titles are read through the app context held by CyvalixUtil, and unknown keys fall back to
     * the history title, matching getFragment's fallback.
     */
    override fun getTitle(title: String): CharSequence {
        return when {
            title == "Induction_Tp_Summary" -> {
                CyvalixUtil.getInstance().appContext.resources.getString(R.string.summary)
            }
            title == "Induction_Tp_History" -> {
                CyvalixUtil.getInstance().appContext.resources.getString(R.string.history)
            }
            else -> {
                CyvalixUtil.getInstance().appContext.resources.getString(R.string.history)
            }
        }

    }

}
