/*
 * Opens one web tab picked on the More page. It reads the tab from the intent, records it as
 * HeaderUtil's current tab and places the tab's fragment in more_container. On back, it pops the
 * tab id before closing.
 */
package com.cyvalix.mobile.cyvalixPortal.moreFragment

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.cyvalix.mobile.cyvalixCore.auth.HeaderUtil
import com.cyvalix.mobile.cyvalixCore.model.WebTabItem
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityMoreBinding
import com.cyvalix.mobile.cyvalixPortal.util.AppUtil
import com.cyvalix.mobile.cyvalixPortal.webtab.model.WebTabRedirection
import dagger.hilt.android.AndroidEntryPoint

/**
 * Shows one web tab picked on the More page, with a back navigation to it. The tab is the current
 * tab while this screen is open.
 */
@AndroidEntryPoint
class MoreActivity : Hilt_MoreActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityMoreBinding = DataBindingUtil.setContentView(this, R.layout.activity_more)
        setContentView(binding.root)
        // Without a webTabItem extra, the activity finishes at once, before touching HeaderUtil or
        // the fragment container.
        val webTabItem = intent.getParcelableExtra<WebTabItem>("webTabItem") ?: return finish()
        HeaderUtil.getInstance().currentTabId = webTabItem.id
        updateAnalyticsTracker()
        // On recreation the fragment manager restores the fragment itself, so replacing it again
        // would drop the restored fragment's state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.more_container, AppUtil.getSupportedFragment(webTabItem, WebTabRedirection(true)))
                .commit()
        }
    }

    override fun onBackPressed() {
        HeaderUtil.getInstance().popTabId()
        super.onBackPressed()
    }

    override fun updateAnalyticsTracker() {
        TrackerUtil.getInstance()?.postScreenName("moreTab")
    }
}
