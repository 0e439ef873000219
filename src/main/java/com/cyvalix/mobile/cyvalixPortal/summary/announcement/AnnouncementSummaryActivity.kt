/*
 * Shows the announcement summary in a single fragment inside a frame container, under a toolbar
 * with an uppercase summary title. onCreate creates the SummaryViewModel eagerly from the
 * Navigator in the intent under KEY_NAVIGATOR and scopes it to this activity's ViewModelStore. The
 * fragment is added only on first creation, so a recreated activity keeps the fragment that the
 * FragmentManager restores.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.announcement

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.AnnouncementActivitySummaryBinding
import com.cyvalix.mobile.cyvalixPortal.summary.SummaryViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AnnouncementSummaryActivity : Hilt_AnnouncementSummaryActivity() {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var summaryViewModel: SummaryViewModel

    lateinit var announcementSummaryViewBinding: AnnouncementActivitySummaryBinding
    lateinit var container: FrameLayout

    companion object {
        private const val TAG = "SummaryActivity"
        const val KEY_NAVIGATOR = "NAVIGATOR"
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        announcementSummaryViewBinding = DataBindingUtil.setContentView(this, R.layout.announcement_activity_summary)
        container = announcementSummaryViewBinding.frameContainer
        setContentView(announcementSummaryViewBinding.root)

        val factory = SummaryViewModel.SummaryVMFactory(
            intent.getParcelableExtra<Navigator>(KEY_NAVIGATOR)
        )
        summaryViewModel = ViewModelProvider(viewModelStore, factory).get(SummaryViewModel::class.java)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val title = findViewById<TextView>(R.id.fsavTitle)
        // Kotlin's uppercase() converts using the invariant locale, so the title does not change
        // with the device language.
        title.text = getString(R.string.summary).uppercase()
        toolbar.navigationIcon = resources.getDrawable(R.drawable.ic_arrow_back_24)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        setSupportActionBar(toolbar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // On recreation the FragmentManager restores the previous fragment; replacing it here
        // would throw away its state for a fresh instance.
        if (savedInstanceState == null) {
        val fragment = AnnouncementSummaryFragment.newInstance()
        // commitAllowingStateLoss lets the transaction run even after state is saved, though that
        // transaction may then be lost.
        supportFragmentManager.beginTransaction()
            .replace(R.id.frameContainer, fragment)
            .commitAllowingStateLoss()
        }
    }

    /**
     * No screen name is posted for this screen.
     */
    override fun updateAnalyticsTracker() {

    }
}
