/*
 * Shows a tabbed summary screen for a Navigator passed in the launching Intent. onCreate binds the
 * layout, sets up the toolbar for up navigation, and reads the Navigator to record the parent
 * module name. It then watches the view model's summary data for errors and builds the pager. Tabs
 * are a fixed pair plus a permission-gated third, and selecting one posts its screen name with the
 * module name to the tracker. Results for the custom button request code are passed on to the
 * hosted fragments.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.defaultSummary

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.custombutton.CustomButtonBottomSheet
import com.cyvalix.mobile.cyvalixPortal.databinding.CustomSummaryLayoutBinding
import com.cyvalix.mobile.cyvalixPortal.summary.SummaryViewModel
import com.cyvalix.mobile.cyvalixPortal.summary.defaultSummary.adapters.SummaryAdapter
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SummaryActivity : Hilt_SummaryActivity() {
    private var navigator: Navigator? = null
    /**
     * Built on first access, which happens in attachErrorObserver, by a factory given the same
     * Navigator extra. Because it is keyed to viewModelStore, the instance survives configuration
     * changes.
     */
    val summaryViewModel: SummaryViewModel by lazy {
        ViewModelProvider(
            viewModelStore,
            SummaryViewModel.SummaryVMFactory(intent.getParcelableExtra<Navigator>(KEY_NAVIGATOR))
        ).get(SummaryViewModel::class.java)
    }
    private lateinit var summaryActivityViewBinding: CustomSummaryLayoutBinding
    private lateinit var title: TextView
    private lateinit var toolbarV: Toolbar
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager2: ViewPager2
    /**
     * Set from navigator?.moduleName.toString(), so a missing Navigator or module name yields the
     * text "null" rather than an empty string.
     */
    var parentModuleName = ""
    companion object {
        const val KEY_NAVIGATOR = "NAVIGATOR"
        const val TAG = "SummaryActivity"
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        summaryActivityViewBinding = DataBindingUtil.setContentView(this,R.layout.custom_summary_layout)
        title = summaryActivityViewBinding.summaryTitle
        tabLayout = summaryActivityViewBinding.summaryTabLayout
        viewPager2 = summaryActivityViewBinding.summaryViewPager
        toolbarV = summaryActivityViewBinding.toolbar
        setContentView(summaryActivityViewBinding.root)
        updateAnalyticsTracker()
        toolbarV.navigationIcon = resources.getDrawable(R.drawable.ic_arrow_back_24)
        toolbarV.setNavigationOnClickListener { onBackPressed() }
        setSupportActionBar(toolbarV)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        navigator = intent.getParcelableExtra(KEY_NAVIGATOR)
        parentModuleName = navigator?.moduleName.toString()
        attachErrorObserver()
        setAdapter()
    }

    private fun attachErrorObserver() {
        // Only the Error state reacts here, by showing the no-access message; loading and success
        // states are left to other observers.
        summaryViewModel.summaryData.observe(this) {
            if (it is ResponseWrapper.Error) {
                val message = resources.getString(R.string.no_access_summary)
                showAlertDialog(message, true, false)
            }
        }
    }

    /**
     * List order fixes the page positions: 0 is Custom_Summary, 1 is Related, and 2 is
     * Classifications only when that permission is held.
     */
    private fun getTabsList(): List<String> {
        val tabs: MutableList<String> = ArrayList()
        tabs.add("Custom_Summary")
        tabs.add("Related")
        if(CyvalixListUtil.checkPermission("CLASSIFICATION")){
            tabs.add("Classifications")
        }

        return tabs
    }

    private fun setAdapter(){
        val navigator = intent.getParcelableExtra<Navigator>(KEY_NAVIGATOR)
        var adapter: SummaryAdapter? = null
        // Without a Navigator the adapter stays null, so the pager shows nothing and no tab titles
        // are attached.
        if (navigator != null){
            adapter = SummaryAdapter(this, navigator, getTabsList())
        }

        viewPager2.adapter = adapter
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Maps the tab position to the adapter's screen name. A null tab or adapter gives
                // null, and then nothing is posted.
                val title = tab?.let { adapter?.getScreenName(it.position) }

                title?.let {
                    TrackerUtil.getInstance()
                        ?.postScreenName(title,parentModuleName)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        // Attached only with a real adapter, because the title callback casts viewPager2.adapter
        // to SummaryAdapter and would fail on null.
        if (adapter != null) TabLayoutMediator(tabLayout, viewPager2){ tab, position ->
            tab.text = (viewPager2.adapter as SummaryAdapter).getPageTitle(position)
        }.attach()
        // With at most three tabs, a limit of 2 keeps every page created from any selected
        // position.
        viewPager2.offscreenPageLimit = 2
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forward this request's result to the hosted fragments
        if (requestCode == CustomButtonBottomSheet.CUSTOM_BUTTON_REQ_CODE) {
            // Each fragment gets the same arguments, so a fragment must check the request code
            // itself.
            for (fragment in this.supportFragmentManager.fragments) {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun updateAnalyticsTracker() {

    }

}
