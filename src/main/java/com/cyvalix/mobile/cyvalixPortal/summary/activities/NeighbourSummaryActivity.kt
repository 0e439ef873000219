/*
 * Shows a two-tab neighbourhood summary pager built from the Navigator that the launching intent
 * carries under KEY_NAVIGATOR. onCreate inflates the data-bound layout, posts the activity screen
 * name, sets up the toolbar and stores the navigator's module name. It then observes the view
 * model for errors and wires the pager, tabs and mediator. The module name must be set before
 * setAdapter, because each tab selection posts the page's screen name together with
 * parentModuleName. Results for the custom button request code are passed on to every attached
 * fragment.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.custombutton.CustomButtonBottomSheet
import com.cyvalix.mobile.cyvalixPortal.databinding.NeighbourActivitySummaryBinding
import com.cyvalix.mobile.cyvalixPortal.summary.SummaryViewModel
import com.cyvalix.mobile.cyvalixPortal.summary.neighbourhood.NeighbourAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NeighbourSummaryActivity : Hilt_NeighbourSummaryActivity() {

    /**
     * Built on first access, which happens in attachErrorObserver during onCreate. It is scoped to
     * this activity's viewModelStore, so it survives configuration changes. The factory receives
     * the navigator extra, which may be null.
     */
    val summaryViewModel by lazy {
        val factory = SummaryViewModel.SummaryVMFactory(
            intent.getParcelableExtra<Navigator>(KEY_NAVIGATOR)
        )
        ViewModelProvider(viewModelStore, factory).get(SummaryViewModel::class.java)
    }

    lateinit var neighbourSummaryViewBinding: NeighbourActivitySummaryBinding

    private var tabLayout: TabLayout? = null
    private var viewPager2: ViewPager2? = null

    /**
     * Sent with every tab-selection screen name.
     */
    var parentModuleName: String = ""

    companion object {
        const val TAG = "SummaryActivity"
        const val KEY_NAVIGATOR = "NAVIGATOR"
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        neighbourSummaryViewBinding = DataBindingUtil.setContentView(this, R.layout.neighbour_activity_summary)
        tabLayout = neighbourSummaryViewBinding.summaryTabLayout
        viewPager2 = neighbourSummaryViewBinding.summaryViewPager
        setContentView(neighbourSummaryViewBinding.root)
        updateAnalyticsTracker()
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.navigationIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_back_24, null)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        setSupportActionBar(toolbar)
        val navigator: Navigator? = intent.getParcelableExtra(KEY_NAVIGATOR)
        // Calling toString on a nullable value gives the text "null" when either the navigator or
        // its moduleName is null, not an empty string.
        parentModuleName = navigator?.moduleName.toString()
        attachErrorObserver()
        setAdapter()
    }

    private fun attachErrorObserver() {
        summaryViewModel.run {
            // The observer is bound to this activity's lifecycle. Only an Error result shows the
            // no-access dialog; any other value is ignored here.
            summaryData.observe(this@NeighbourSummaryActivity) {
                if (it is ResponseWrapper.Error) {
                    this@NeighbourSummaryActivity.showAlertDialog(
                        this@NeighbourSummaryActivity.resources.getString(R.string.no_access_summary),
                        true,
                        false
                    )
                }
            }
        }
    }

    /**
     * List order fixes the tab positions: the first entry is page 0 and the second is page 1.
     */
    private fun getTabsList(): List<String> {
        val dataSet = mutableListOf<String>()
        dataSet.add("neighbout_summary")
        dataSet.add("Related")
        return dataSet
    }

    private fun setAdapter() {
        val navigator: Navigator? = intent.getParcelableExtra(KEY_NAVIGATOR)
        // Without a navigator extra the adapter is null, so the pager stays empty and the mediator
        // below is not attached.
        val fragmentAdapter = navigator?.let { NeighbourAdapter(this, it, getTabsList()) }
        // With two pages, a limit of 2 keeps both pages alive while either one is shown.
        viewPager2?.offscreenPageLimit = 2
        viewPager2?.adapter = fragmentAdapter
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Maps the selected tab's position to the adapter's screen name. Nothing is posted
                // when the tab or the adapter is null.
                tab?.let { fragmentAdapter?.getScreenName(it.position) }?.let {
                    TrackerUtil.getInstance()?.postScreenName(it, parentModuleName)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // Do Nothing
            }

        })
        // TabLayoutMediator needs the pager adapter to be set before attach, so the guard skips it
        // when no adapter exists.
        if (tabLayout != null && viewPager2 != null && fragmentAdapter != null) {
            // Tab titles come from the adapter. The cast holds because the pager's adapter was set
            // to a NeighbourAdapter above.
            TabLayoutMediator(tabLayout!!, viewPager2!!) { tab, position ->
                tab.text = (viewPager2?.adapter as NeighbourAdapter).getPageTitle(position)
            }.attach()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only this request code is forwarded to the fragments in supportFragmentManager; any
        // other code goes only to super.
        if (requestCode == CustomButtonBottomSheet.CUSTOM_BUTTON_REQ_CODE) {
            supportFragmentManager.fragments.forEach { fragment ->
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun updateAnalyticsTracker() {
        // Posted once per onCreate, without a module name, unlike the per-tab posts.
        TrackerUtil.getInstance()?.postScreenName("neighbourhood.Activity")
    }
}
