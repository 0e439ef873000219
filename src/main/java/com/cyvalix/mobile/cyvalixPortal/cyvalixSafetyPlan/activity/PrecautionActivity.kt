package com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.activity

import android.os.Bundle
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.fragment.PrecautionFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hosts PrecautionFragment full screen; the caller's extras come as one Bundle under "bundle" and
 * become the fragment's arguments. The fragment sets this activity's result itself.
 */
@AndroidEntryPoint
class PrecautionActivity : Hilt_PrecautionActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val fragment = PrecautionFragment().apply { arguments = intent.getBundleExtra("bundle") }
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, fragment)
                .commit()
        }
    }

    override fun updateAnalyticsTracker() {
        TrackerUtil.getInstance()?.postScreenName("Precaution")
    }
}
