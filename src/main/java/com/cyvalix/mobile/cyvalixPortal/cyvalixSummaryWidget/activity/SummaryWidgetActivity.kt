/*
 * Hilt-injected activity that hosts SummaryWidgetFragment. The fragment gets the intent's "bundle"
 * extra as its arguments and is placed in root_containerSW.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.activity

import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.fragment.SummaryWidgetFragment
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.activity.BaseSummaryWidgetActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SummaryWidgetActivity : Hilt_SummaryWidgetActivity() {

    override fun setUpFragment() {
        val summaryFragment = SummaryWidgetFragment.newInstance()
        summaryFragment.arguments = intent.getBundleExtra("bundle")
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_containerSW, summaryFragment)
            .commitAllowingStateLoss()
    }

}
