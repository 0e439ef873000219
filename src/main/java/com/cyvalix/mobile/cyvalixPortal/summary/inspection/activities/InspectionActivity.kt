/*
 * Hosts the inspection summary screen: a toolbar whose title comes from the summary response, and
 * a ViewPager2 of four tabs tied to a TabLayout. The Navigator passed under KEY_NAVIGATOR feeds
 * both the SummaryViewModel factory and InspectionAdapter. onCreate binds the pager and tab views
 * before setAdapter wires the adapter, tab listener and mediator to them. Results for the custom
 * button request code are passed on to the attached fragments.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.inspection.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.custombutton.CustomButtonBottomSheet
import com.cyvalix.mobile.cyvalixPortal.databinding.InspectionSummaryBinding
import com.cyvalix.mobile.cyvalixPortal.summary.SummaryViewModel
import com.cyvalix.mobile.cyvalixPortal.summary.inspection.adapters.InspectionAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.JsonParser

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class InspectionActivity : Hilt_InspectionActivity() {

    /**
     * Built on first access with a factory carrying the intent's Navigator, and kept in this
     * activity's ViewModelStore so it survives configuration changes.
     */
    val summaryViewModel: SummaryViewModel by lazy {
        ViewModelProvider(this@InspectionActivity.viewModelStore, SummaryViewModel.SummaryVMFactory(intent.getParcelableExtra<Navigator>(KEY_NAVIGATOR))).get(SummaryViewModel::class.java)
    }


    lateinit var inspectionActivityViewBinding: InspectionSummaryBinding
    lateinit var inspectionVp: ViewPager2
    lateinit var inspectionTabL: TabLayout
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun updateAnalyticsTracker() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inspectionActivityViewBinding = DataBindingUtil.setContentView(this, R.layout.inspection_summary)
        inspectionVp = inspectionActivityViewBinding.inspectionvp
        inspectionTabL = inspectionActivityViewBinding.inspectionTabLayout
        setContentView(inspectionActivityViewBinding.root)
        updateAnalyticsTracker()
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.navigationIcon = resources.getDrawable(R.drawable.ic_arrow_back_24)
        toolbar.setNavigationOnClickListener { v: View? -> onBackPressed() }

        val inspectionTitle = findViewById<TextView>(R.id.inspectionTitle)
        // On success the response body is parsed as JSON and parent.name becomes the title; an
        // error shows the no-access alert, and any other state is ignored.
        summaryViewModel.summaryData.observe(this) {
            when (it) {
                is ResponseWrapper.Success -> {
                    inspectionTitle.text = JsonParser.parseString(it.body.response).get("parent").getString("name")
                }
                is ResponseWrapper.Error -> {
                    showAlertDialog(resources.getString(R.string.no_access_summary), true, false)
                }
                else -> {}
            }
        }
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setSupportActionBar(toolbar)
        setAdapter()
    }

    /**
     * The order here is the tab order, and its four entries line up with the offscreen page limit
     * set in setAdapter.
     */
    private fun getTabsList(): List<String> {
        val list = ArrayList<String>()
        list.add("Inspection_Summary")
        list.add("Inspection_NotesAndInfo")
        list.add("Related")
        list.add("Inspection_History")
        return list
    }

    private fun setAdapter() {
        // The adapter is null when the intent carries no Navigator, which leaves the pager empty
        // and skips the mediator below.
        val adapter = intent.getParcelableExtra<Navigator>(KEY_NAVIGATOR)?.let {
            InspectionAdapter(
                this,
                it,
                getTabsList()
            )
        }
        inspectionVp.adapter = adapter
        // A limit of 4 pages on each side of the current one means all four tabs stay created
        // while swiping.
        inspectionVp.offscreenPageLimit = 4
        inspectionTabL.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // Each selection posts the adapter's screen name for that position under
                    // "inspection", but only when TrackerUtil returns an instance.
                    adapter?.getScreenName(tab.position)?.let { screenName ->
                        TrackerUtil.getInstance()?.postScreenName(screenName, "inspection")
                    }
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // The mediator casts the pager's adapter back to InspectionAdapter to get titles, so it is
        // attached only when an adapter exists.
        if (adapter != null) TabLayoutMediator(inspectionTabL, inspectionVp) { tab, position ->
            tab.text = (inspectionVp.adapter as InspectionAdapter).getPageTitle(position)
        }.attach()
    }
    
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for the custom button request code are passed on, to every fragment the
        // support fragment manager currently holds; other results stop at the super call.
        if (requestCode == CustomButtonBottomSheet.CUSTOM_BUTTON_REQ_CODE) {
            val fragmentList: MutableList<Fragment> = supportFragmentManager.fragments
            for (fragment in fragmentList) {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }
    companion object{
        /**
         * Key under which callers put the Navigator extra that both the view model and the tab
         * adapter read.
         */
        const val KEY_NAVIGATOR ="NAVIGATOR"
        private const val TAG ="InspectionActivity"
    }
}
