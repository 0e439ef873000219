/*
 * Shows a booking summary as two swipeable tabs fed by the navigator passed in the NAVIGATOR
 * extra. onCreate binds the layout, sets up the toolbar, observes the shared SummaryViewModel for
 * errors and then builds the pager adapter. Tab selections post screen names to TrackerUtil under
 * the parent module name. Activity results are passed on to the attached fragments.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.booking.BookingSummaryAdapter
import com.cyvalix.mobile.cyvalixPortal.databinding.BookingActivitySummaryBinding
import com.cyvalix.mobile.cyvalixPortal.summary.SummaryViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BookingSummaryActivity: Hilt_BookingSummaryActivity() {

    companion object{

        private const val TAG = "BookingSummaryActivity"
        const val KEY_NAVIGATOR = "NAVIGATOR"
    }

    private var parentModuleName: String = ""
    lateinit var bookingSummaryViewBinding : BookingActivitySummaryBinding
    lateinit var viewPagerV: ViewPager2
    lateinit var tabL: TabLayout

    override fun onSupportNavigateUp(): Boolean {
        this.onBackPressed()
        return true
    }


    /**
     * Built on first access, which is attachErrorObserver in onCreate. The factory gets the
     * NAVIGATOR extra, which may be null, and the model is stored in this activity's
     * viewModelStore.
     */
    val summaryViewModel : SummaryViewModel by lazy {
        val factory = SummaryViewModel.SummaryVMFactory(
            intent.getParcelableExtra<Navigator>(KEY_NAVIGATOR)
        )
        ViewModelProvider(this.viewModelStore, factory).get(SummaryViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        bookingSummaryViewBinding = DataBindingUtil.setContentView(this,R.layout.booking_activity_summary)
        // These views must be assigned before setAdapter runs, because it configures both of them.
        viewPagerV = bookingSummaryViewBinding.viewPager
        tabL = bookingSummaryViewBinding.tabLayout
        setContentView(bookingSummaryViewBinding.root)
        updateAnalyticsTracker()

        val extraNavigator = intent.getParcelableExtra<Navigator>(KEY_NAVIGATOR)
        // Needs the NAVIGATOR extra with a non-null moduleName, otherwise the !! throws while the
        // activity is being created.
        parentModuleName = extraNavigator?.moduleName!!

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar?.setNavigationIcon(resources.getDrawable(R.drawable.ic_arrow_back_24))
        toolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
        setSupportActionBar(toolbar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        attachErrorObserver()
        setAdapter()

    }

    /**
     * Tab keys in page order: position 0 is "Booking_summary" and position 1 is "Related". They
     * are passed to BookingSummaryAdapter together with the navigator.
     */
    private fun getTabsList() : List<String> {
        val arrayList = ArrayList<String>()
        arrayList.add("Booking_summary")
        arrayList.add("Related")
        return arrayList
    }

    private fun setAdapter(){
        val extraNavigator = intent.getParcelableExtra<Navigator>(KEY_NAVIGATOR)
        var fragmentAdapter : BookingSummaryAdapter? = null
        if (extraNavigator != null) {
            fragmentAdapter = BookingSummaryAdapter(this, extraNavigator , getTabsList())
        }
        // With only two pages, a limit of 2 keeps both pages created while the other one is shown.
        viewPagerV.offscreenPageLimit = 2
        viewPagerV.adapter = fragmentAdapter
        tabL.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The tracked name comes from the adapter by tab position. For example, selecting
                // the second tab posts getScreenName(1) with parentModuleName. Nothing is posted
                // if there is no adapter.
                val page: String? = tab?.position?.let { fragmentAdapter?.getScreenName(it) }
                if (page != null) {
                    TrackerUtil.getInstance()
                        ?.postScreenName(page, parentModuleName)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // The mediator is attached only when an adapter exists, and each tab's text comes from
        // getPageTitle for its position.
        if (fragmentAdapter != null) TabLayoutMediator(tabL!!, viewPagerV!!) { tab, position ->
            tab.text = (viewPagerV.adapter as BookingSummaryAdapter).getPageTitle(position)
        }.attach()
    }


    private fun attachErrorObserver(){
        // Any ResponseWrapper.Error from summaryData shows the no-access dialog, and every other
        // state is ignored.
        summaryViewModel.summaryData.observe(this) {
            when(it){
                is ResponseWrapper.Error -> {
                    showAlertDialog(resources.getString(R.string.no_access_summary), true, false)
                }
                else -> {}

            }
        }
    }

    override fun updateAnalyticsTracker() {
        // Posts a fixed screen name with no module name, once for each onCreate.
        TrackerUtil.getInstance()?.postScreenName("booking.Summary")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Forwards the result to each fragment attached directly to supportFragmentManager. Child
        // fragments of those fragments are not reached by this loop.
        for(fragment in supportFragmentManager.fragments){
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

}
