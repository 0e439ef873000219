/*
 * Shows one service request as swipeable tabs, driven by the Navigator passed in the intent under
 * KEY_NAVIGATOR. That Navigator seeds both the shared SummaryViewModel and the
 * ServiceRequestSummaryAdapter behind the ViewPager2. onCreate binds the layout and toolbar, then
 * builds the pager and tabs, and only then observes the view model's summary data. A successful
 * load puts the request's subject in the toolbar title, and an error shows a no-access alert.
 * Results for the custom-button request code are passed on to every hosted fragment.
 */
package com.cyvalix.mobile.cyvalixPortal.serviceRequest

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.custombutton.CustomButtonBottomSheet
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityServiceRequestBinding
import com.cyvalix.mobile.cyvalixPortal.summary.SummaryViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.JsonParser
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ServiceRequestSummaryActivity : Hilt_ServiceRequestSummaryActivity() {
    companion object {
        private const val TAG = "ServiceRequestSummaryActivity"
        const val KEY_NAVIGATOR: String = "NAVIGATOR"
    }

    lateinit var serviceRequestSummaryViewBinding: ActivityServiceRequestBinding
    lateinit var toolbarTitleTv: TextView
    lateinit var viewPager: ViewPager2
    lateinit var tabLayout: TabLayout

    /**
     * Lazy, so the intent is read only on first use, after the activity has its intent. The
     * Navigator may be null if the extra is missing.
     */
    val summaryViewModel: SummaryViewModel by lazy {
        val factory = SummaryViewModel.SummaryVMFactory(intent.getParcelableExtra<Navigator>(KEY_NAVIGATOR))
        ViewModelProvider(this.viewModelStore, factory)[SummaryViewModel::class.java]
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        serviceRequestSummaryViewBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_service_request)
        toolbarTitleTv = serviceRequestSummaryViewBinding.toolbarTitleTxt
        viewPager = serviceRequestSummaryViewBinding.viewPagerSummary
        tabLayout = serviceRequestSummaryViewBinding.tabLayoutSummary
        setContentView(serviceRequestSummaryViewBinding.root)
        updateAnalyticsTracker()

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.navigationIcon = resources.getDrawable(R.drawable.ic_arrow_back_24)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setSupportActionBar(toolbar)

        setAdapter()
        attachErrorObserver()
    }
    private fun getTabsList(): List<String>{
        // Picks the tab keys for the current organisation. Each key must be one that
        // ServiceRequestSummaryAdapter.getFragment and getTitle handle. One organisation id gets
        // two tabs and every other gets three.
        return if(CyvalixUtil.getInstance().orgPreference.orgId == Constants.OrgIds.ALTAYER) {
            listOf("Sr_Summary", "Related")
        } else {
            listOf("Sr_Summary", "Sr_Attachments", "Related")

        }
    }
    private fun setAdapter(){
        // With no Navigator extra the adapter stays null, so the pager gets no adapter and the
        // TabLayoutMediator below is never attached.
        val data = intent.getParcelableExtra<Navigator>(KEY_NAVIGATOR)

        val adapter = data?.let {
            ServiceRequestSummaryAdapter(
                this@ServiceRequestSummaryActivity,
                summaryViewModel,
                it, getTabsList()
            )
        }

        viewPager.adapter = adapter
        // A limit of 3 covers every tab in either list, so pages stay alive instead of being
        // recreated while swiping.
        viewPager.offscreenPageLimit = 3

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab returns early from onTabSelected, and nothing is posted to the
                // tracker.
                val screenName = adapter?.getScreenName(tab?.position ?: return)
                if (screenName != null) {
                    TrackerUtil.getInstance()?.postScreenName(screenName, "serviceRequest")
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })

        // The cast relies on the pager adapter set above, and the null check guarantees it is a
        // ServiceRequestSummaryAdapter here.
        if (adapter != null) TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = (viewPager.adapter as ServiceRequestSummaryAdapter).getPageTitle(position)
        }.attach()
    }
    private fun attachErrorObserver(){
        summaryViewModel.summaryData.observe(this) {
            if (it is ResponseWrapper.Success) {
                // The response body is a JSON string, and its "subject" field becomes the toolbar
                // title.
                JsonParser.parseString(it.body.response).getString("subject")
                    .also { value -> toolbarTitleTv.text = value }
            }
            if (it is ResponseWrapper.Error) {
                showAlertDialog(resources.getString(R.string.no_access_summary), true, false)
            }
        }
    }
    fun switchTab() {
        // Index 2 is the third page, which is "Related" when three tabs are listed.
        viewPager.currentItem = 2
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only custom-button results are forwarded, and each fragment currently in
        // supportFragmentManager receives them.
        if(requestCode == CustomButtonBottomSheet.CUSTOM_BUTTON_REQ_CODE) {
            for (fragment in supportFragmentManager.fragments) {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Empty on purpose, so the call in onCreate tracks nothing for this screen.
     */
    override fun updateAnalyticsTracker() {}
}
