/*
 * Shows a two-tab summary screen for a Navigator passed in the intent, using a ViewPager2 driven
 * by DealsAdapter and tabs linked by TabLayoutMediator. onCreate binds the layout and toolbar,
 * then reads the navigator's module name before calling attachErrorObserver and setAdapter,
 * because tab-selection analytics use parentModuleName. The SummaryViewModel is built lazily from
 * the same navigator extra, and any Error in its summaryData shows an alert. Activity results with
 * request code 6 are passed on to every fragment in the support fragment manager.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.activities

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.DealsActivitySummaryBinding
import com.cyvalix.mobile.cyvalixPortal.summary.SummaryViewModel
import com.cyvalix.mobile.cyvalixPortal.summary.deals.DealsAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DealsSummaryActivity : Hilt_DealsSummaryActivity() {

    /**
     * Lazy creation defers reading the intent until first access in attachErrorObserver; the
     * factory receives the navigator extra, which is null if the extra is missing.
     */
    val summaryViewModel: SummaryViewModel by lazy {
        ViewModelProvider(viewModelStore, SummaryViewModel.SummaryVMFactory(intent.getParcelableExtra(KEY_NAVIGATOR)))[SummaryViewModel::class.java]
    }

    lateinit var dealsSummaryViewBinding: DealsActivitySummaryBinding
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager2: ViewPager2
    lateinit var toolbarV: Toolbar
    lateinit var fsdvTitleTv: TextView

    var parentModuleName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dealsSummaryViewBinding = DataBindingUtil.setContentView(this, R.layout.deals_activity_summary)
        toolbarV = dealsSummaryViewBinding.toolbar
        fsdvTitleTv = dealsSummaryViewBinding.fsdvTitle
        tabLayout = dealsSummaryViewBinding.summaryTabLayout
        viewPager2 = dealsSummaryViewBinding.summaryViewPager
        setContentView(dealsSummaryViewBinding.root)
        updateAnalyticsTracker()
        toolbarV.navigationIcon = ResourcesCompat.getDrawable(
            resources,
            R.drawable.ic_arrow_back_24,
            null,
        )
        toolbarV.setNavigationOnClickListener {
            onBackPressed()
        }
        setSupportActionBar(toolbarV)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val navigator: Navigator? = intent.getParcelableExtra(KEY_NAVIGATOR)
        // With a null navigator or module name, toString gives the text "null", which is then
        // posted as the module for tab analytics.
        parentModuleName = navigator?.moduleName.toString()
        attachErrorObserver()
        setAdapter()
    }

    override fun updateAnalyticsTracker() {
    }

    /**
     * The order fixes page positions, with 0 for "Deals_summary" and 1 for "Related", and the list
     * is passed to DealsAdapter in this order.
     */
    private fun getTabsList(): MutableList<String> {
        val tabsList = mutableListOf<String>()
        tabsList.add("Deals_summary")
        tabsList.add("Related")
        return tabsList
    }

    private fun setAdapter() {
        // Without a navigator the pager gets a null adapter and the mediator is never attached, so
        // no tabs are created.
        var adapter: DealsAdapter? = null
        val navigator: Navigator? = intent.getParcelableExtra(KEY_NAVIGATOR)
        if (navigator != null) {
            adapter = DealsAdapter(this, navigator, getTabsList())
        }

        viewPager2.adapter = adapter
        // With only two pages, a limit of 2 keeps both pages built while either one is shown.
        viewPager2.offscreenPageLimit = 2
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The screen name comes from the adapter by tab position; a null tab, adapter or
                // name skips the post.
                val screenName = tab?.position?.let { adapter?.getScreenName(it) }
                screenName?.let {
                    TrackerUtil.getInstance()?.postScreenName(screenName, parentModuleName)
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}

        })

        // The cast to DealsAdapter holds because the mediator is only attached when the adapter
        // assigned above is non-null.
        if (adapter != null) TabLayoutMediator(tabLayout, viewPager2) { tab, position ->
            tab.text = (viewPager2.adapter as DealsAdapter).getPageTitle(position)
        }.attach()
    }

    private fun attachErrorObserver() {
        summaryViewModel.summaryData.observe(this) {
            if (it is ResponseWrapper.Error) {
                showAlertDialog(resources.getString(R.string.no_access_summary), true, false)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Forward this result to the hosted fragments
            6 -> {
                // Every hosted fragment receives the forwarded result, not only the one that
                // started the request; all other request codes reach only super.
                val fragments: List<Fragment> = supportFragmentManager.fragments
                for (i in fragments.indices) {
                    fragments[i].onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

    companion object {
        const val KEY_NAVIGATOR = "NAVIGATOR"
    }
}
