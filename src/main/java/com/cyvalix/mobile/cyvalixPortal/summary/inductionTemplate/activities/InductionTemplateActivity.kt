/*
 * Shows an induction template summary screen with a toolbar that navigates back, a title taken
 * from the view model's summary response, and a ViewPager2 of two tabs linked to a TabLayout. The
 * Navigator parcelable passed in the intent under KEY_NAVIGATOR feeds both the SummaryViewModel
 * factory and the page adapter. onCreate binds the layout and assigns the pager and tab fields
 * before setAdapter reads them. The screen opening and each tab selection are reported to
 * TrackerUtil.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.inductionTemplate.activities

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
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.InspectionTemplateSummaryBinding
import com.cyvalix.mobile.cyvalixPortal.summary.SummaryViewModel
import com.cyvalix.mobile.cyvalixPortal.summary.inductionTemplate.adapters.InductionTemplateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.JsonParser
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class InductionTemplateActivity : Hilt_InductionTemplateActivity() {
    companion object {
        /**
         * Intent extra key for the Navigator. It is read twice: by the view model factory and by
         * setAdapter.
         */
        const val KEY_NAVIGATOR = "NAVIGATOR"
        private const val TAG = "InductionTemplateActivity"
    }
    
    lateinit var inductionTemplateViewBinding: InspectionTemplateSummaryBinding
    lateinit var inspectionTpVp: ViewPager2
    lateinit var inspectionTpTabL: TabLayout

    /**
     * Created on first access, which is the observe call in onCreate. The factory receives the
     * Navigator extra, which can be null.
     */
    val summaryViewModel by lazy {
        ViewModelProvider(viewModelStore, SummaryViewModel.SummaryVMFactory(intent.getParcelableExtra(KEY_NAVIGATOR))).get(SummaryViewModel::class.java)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inductionTemplateViewBinding = DataBindingUtil.setContentView(this, R.layout.inspection_template_summary)
        inspectionTpVp = inductionTemplateViewBinding.inspectionTpvp
        inspectionTpTabL = inductionTemplateViewBinding.inspectionTpTabLayout
        setContentView(inductionTemplateViewBinding.root)
        updateAnalyticsTracker()
        val toolBar = findViewById<Toolbar>(R.id.toolbar)
        toolBar.setNavigationIcon(resources.getDrawable(R.drawable.ic_arrow_back_24))
        toolBar.setNavigationOnClickListener { onBackPressed() }
        val moduleTitle: TextView = findViewById(R.id.inspectionTemplateTitle)
        // Only a Success result changes the title. Any other ResponseWrapper state leaves the
        // title as the layout shows it.
        summaryViewModel.getSummaryData().observe(this) {
            when (it) {
                is ResponseWrapper.Success -> {
                    // The body's response field holds a JSON string, and its "name" member becomes
                    // the title.
                    val rsp = JsonParser.parseString(it.body.response)
                    moduleTitle.text = rsp.getString("name")
                }
                else -> Unit
            }
        }
        setSupportActionBar(toolBar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setAdapter()
    }

    private fun setAdapter() {
        val navigator = intent.getParcelableExtra<Navigator?>(KEY_NAVIGATOR)
        // Without a Navigator extra the adapter is null, so the pager stays empty and no tabs are
        // created.
        val adapter = navigator?.let { InductionTemplateAdapter(this, it, getTabsList()) }
        inspectionTpVp.adapter = adapter
        // With two pages, a limit of 3 keeps both pages created while either one is shown.
        inspectionTpVp.offscreenPageLimit = 3
        inspectionTpTabL.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val tabPos = tab?.let { tab.position }
                // For example, selecting the second tab passes position 1 to the adapter. The
                // screen name it returns is posted together with the string "serviceRequest".
                val screenName = tabPos?.let { adapter?.getScreenName(it)}
                screenName?.let {
                    TrackerUtil.getInstance()?.postScreenName(it, "serviceRequest")
                }
            }

            override fun onTabReselected(p0: TabLayout.Tab?) {
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {

            }

        })
        // The mediator is attached only when an adapter exists, so the cast below always finds an
        // InductionTemplateAdapter. Each tab's title comes from the adapter for its position.
        if (adapter != null) TabLayoutMediator(inspectionTpTabL, inspectionTpVp) { tab, postion ->
            val vpAdapter = inspectionTpVp.adapter as InductionTemplateAdapter
            tab.text = vpAdapter.getPageTitle(postion)
        }.attach()
    }

    private fun getTabsList(): List<String> {
        val tabs = mutableListOf<String>()
        tabs.add("Induction_Tp_Summary")
        tabs.add("Related")
        return tabs
    }

    /**
     * Called from onCreate, so the screen name is posted each time the activity is created,
     * including after recreation.
     */
    override fun updateAnalyticsTracker() {
        TrackerUtil.getInstance()?.postScreenName("inductionTemplate.Summary")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 6 is forwarded to every fragment in the support fragment manager. Any
        // other code stops at the superclass call.
        when (requestCode) {
            6 -> {
                supportFragmentManager.fragments.forEach {
                    it.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

}
