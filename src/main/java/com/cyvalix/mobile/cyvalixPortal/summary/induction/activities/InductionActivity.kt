/*
 * Shows a tabbed summary screen for one record, driven by a Navigator passed in the launching
 * intent under KEY_NAVIGATOR. The same extra feeds both the SummaryViewModel factory and the
 * InductionAdapter, which supplies the pages of the ViewPager2. A TabLayoutMediator links the tabs
 * to those pages, and each tab selection posts a screen name to TrackerUtil under "induction". The
 * view model's summary data sets the toolbar title, and activity results are passed on to the
 * hosted fragments.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.induction.activities

import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.InspectionSummaryBinding
import com.cyvalix.mobile.cyvalixPortal.summary.SummaryViewModel
import com.cyvalix.mobile.cyvalixPortal.summary.induction.adapters.InductionAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.JsonElement
import com.google.gson.JsonParser

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class InductionActivity : Hilt_InductionActivity() {
    /**
     * Built on first access, so the intent extra is read only once the activity has its intent;
     * the factory receives null if the extra is absent.
     */
    val summaryViewModel: SummaryViewModel by lazy {
        ViewModelProvider(
            viewModelStore,
            SummaryViewModel.SummaryVMFactory(intent.getParcelableExtra<Navigator>(KEY_NAVIGATOR))
        )[SummaryViewModel::class.java]
    }
    lateinit var inspectionVp: ViewPager2
    lateinit var inspectionTabL: TabLayout
    lateinit var inductionActivityViewBinding: InspectionSummaryBinding

    /**
     * The toolbar's up arrow and its navigation click both end in the same back handling.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inductionActivityViewBinding =
            DataBindingUtil.setContentView(this, R.layout.inspection_summary)
        inspectionVp = inductionActivityViewBinding.inspectionvp
        inspectionTabL = inductionActivityViewBinding.inspectionTabLayout
        setContentView(inductionActivityViewBinding.root)

        // Called from onCreate, but the override below does nothing.
        updateAnalyticsTracker()
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        toolbar.navigationIcon = resources.getDrawable(R.drawable.ic_arrow_back_24)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        val title: TextView = findViewById(R.id.inspectionTitle)
        summaryViewModel.summaryData.observe(this) {
            // Title shows the name of the record's parent
            if (it is ResponseWrapper.Success) {
                // Only Success results are handled, so the title stays unchanged on other states.
                // If the response has no "parent", name is null and the title is cleared.
                val response = JsonParser.parseString(it.body.response)
                val parent: JsonElement? = response.get("parent")
                val name = parent?.getString("name")
                title.text = name
            }
        }
        setSupportActionBar(toolbar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setAdapter()
    }

    /**
     * Four entries, and the adapter receives them in this order, which is the page and tab order.
     */
    private fun getTabsList(): List<String> {
        val list: MutableList<String> = ArrayList()
        list.add("Induction_Summary")
        list.add("Induction_NotesAndInfo")
        list.add("Related")
        list.add("Induction_History")
        return list
    }

    private fun setAdapter() {
        // Without a Navigator the pager gets no adapter, so no pages or tabs appear, and the tab
        // listener below finds no screen name and posts nothing.
        val navigator: Navigator? = intent.getParcelableExtra(KEY_NAVIGATOR)
        var adapter: InductionAdapter? = null
        if (navigator != null) {
            adapter = InductionAdapter(this, navigator, getTabsList())
        }
        inspectionVp.adapter = adapter
        // With four pages, a limit of 4 keeps every page created once the pager is built, so
        // switching tabs does not recreate fragments.
        inspectionVp.offscreenPageLimit = 4
        inspectionTabL.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The tab position is used as the page index, for example tab 2 maps to the
                // adapter's third page.
                val screenName = tab?.position?.let { adapter?.getScreenName(it) }
                if (screenName != null) {
                    TrackerUtil.getInstance()?.postScreenName(screenName, "induction")
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // Attached only after the pager has its adapter, and only when there is one, so the
        // mediator creates one tab per page.
        if (adapter != null) {
            TabLayoutMediator(inspectionTabL, inspectionVp) { tab, position ->
                tab.text = (inspectionVp.adapter as InductionAdapter).getPageTitle(position)
            }.attach()
        }
    }

    override fun updateAnalyticsTracker() = Unit

    // Forward results to the hosted fragments
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only fragments held directly by this activity's fragment manager receive the result;
        // their own child fragments are not reached from here.
        supportFragmentManager.fragments.forEach { fragment ->
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        private const val TAG = "InductionActivity"
        /**
         * Intent extra key that must hold a Parcelable Navigator.
         */
        const val KEY_NAVIGATOR = "NAVIGATOR"
    }
}
