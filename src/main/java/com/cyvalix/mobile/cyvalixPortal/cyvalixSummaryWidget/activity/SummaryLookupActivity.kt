/*
 * Hosts SummaryLookupFragment: the intent's "bundle" extra becomes the fragment's arguments, and
 * the fragment is placed in root_containerSW.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.activity

import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.fragment.SummaryLookupFragment
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.activity.BaseSummaryLookupActivity

class SummaryLookupActivity : BaseSummaryLookupActivity() {
    override fun setUpFragment() {
        val lookupFragment = SummaryLookupFragment.newInstance()
        lookupFragment.arguments = intent.getBundleExtra("bundle")
        // replace swaps out any fragment already in the container. commitAllowingStateLoss commits
        // even after state is saved, at the risk that the change is lost on restore.
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_containerSW, lookupFragment)
            .commitAllowingStateLoss()
    }
}
