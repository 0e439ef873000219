/*
 * Shows an inspection template summary screen: a toolbar whose title comes from the server
 * response, over a tab strip linked to a two-page pager. The Navigator passed in the intent under
 * KEY_NAVIGATOR feeds both the view model factory and the pager adapter. onCreate binds the
 * layout, watches the summary data to set the title or show an access error, sets up the toolbar,
 * then builds the adapter and links the tabs. Results for the custom button request code are
 * forwarded to every hosted fragment.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.inspectionTemplate.activities

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.custombutton.CustomButtonBottomSheet
import com.cyvalix.mobile.cyvalixPortal.databinding.InspectionTemplateSummaryBinding
import com.cyvalix.mobile.cyvalixPortal.summary.SummaryViewModel
import com.cyvalix.mobile.cyvalixPortal.summary.inspectionTemplate.adapters.InspectionTemplateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.JsonParser
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class InspectionTemplateActivity : Hilt_InspectionTemplateActivity() {

    lateinit var inspectionTemplateViewBinding: InspectionTemplateSummaryBinding
    lateinit var inspectionTpVp: ViewPager2
    lateinit var inspectionTpTabL: TabLayout

    /**
     * Built on first access, which is the observe call in onCreate, so the intent is already set.
     * The navigator extra is read here on its own; if it is absent, null is passed to the factory.
     */
    val summaryViewModel: SummaryViewModel by lazy {
        val viewModelFactory =
            SummaryViewModel.SummaryVMFactory(intent.getParcelableExtra<Navigator>(KEY_NAVIGATOR))
        ViewModelProvider(viewModelStore, viewModelFactory)[SummaryViewModel::class.java]
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The apply block stores the pager and tab views in the lateinit fields. setAdapter reads
        // those fields, so it must run after this line or it throws
        // UninitializedPropertyAccessException.
        inspectionTemplateViewBinding = DataBindingUtil.setContentView<InspectionTemplateSummaryBinding>(this, R.layout.inspection_template_summary).apply {
            inspectionTpVp = inspectionTpvp
            inspectionTpTabL = inspectionTpTabLayout
        }
        setContentView(inspectionTemplateViewBinding.root)
        updateAnalyticsTracker()
        val inspectionTemplateToolbar = findViewById<Toolbar>(R.id.toolbar)
        inspectionTemplateToolbar.navigationIcon = resources.getDrawable(R.drawable.ic_arrow_back_24)
        inspectionTemplateToolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        val inspectionTemplateTitle = findViewById<TextView>(R.id.inspectionTemplateTitle)

        // On success the body is cast to BaseModule, its response string is parsed as JSON, and
        // the "name" field becomes the title. On error an alert with the no_access_summary text is
        // shown. Any other response type is ignored.
        summaryViewModel.summaryData.observe(this){ response ->
            if (response is ResponseWrapper.Success<*>) {
                val data = JsonParser.parseString(((response).body as BaseModule).response)
                inspectionTemplateTitle.text = data.getString("name")
            } else if (response is ResponseWrapper.Error<*>) {
                val errorMessage = resources.getString(R.string.no_access_summary)
                this.showAlertDialog(errorMessage, true,  false)
            }
        }

        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        this.setSupportActionBar(inspectionTemplateToolbar)
        setAdapter()
    }

    /**
     * The two labels keep a fixed order, and the adapter receives this list together with the
     * navigator.
     */
    private fun getTabsList(): List<String> {
        val tabsList: ArrayList<String> = ArrayList()
        tabsList.add("Inspection_Tp_Summary")
        tabsList.add("Related")
        return tabsList
    }
    private fun setAdapter(){
        // The adapter is built only when the navigator extra is present. Otherwise null is
        // assigned below and the pager has no pages.
        val adapter = intent.getParcelableExtra<Navigator>(KEY_NAVIGATOR)?.let {
            InspectionTemplateAdapter(
                this,
                it, getTabsList())
        }
        inspectionTpVp.adapter = adapter
        // The limit is 3 but there are only two pages, so both stay alive once created.
        inspectionTpVp.offscreenPageLimit = 3
        inspectionTpTabL.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The tab text is compared with the summary string from the app context. A match
                // posts "inspectionTemplate.Summary". Any other case posts "inspectionTpSummary",
                // including a null tab or context.
                if(tab?.text == CyvalixUtil.getInstance()?.appContext?.resources?.getString(R.string.summary)){
                    TrackerUtil.getInstance()
                        ?.postScreenName("inspectionTemplate.Summary")
                }else {
                    TrackerUtil.getInstance()
                        ?.postScreenName("inspectionTpSummary")
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        // Must run after the adapter is assigned. attach() throws when the pager has no adapter,
        // which is the case if the navigator extra is absent, so it is skipped then.
        if (adapter != null) TabLayoutMediator(
            inspectionTpTabL,
            inspectionTpVp,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                tab.text =
                    (inspectionTpVp.adapter as InspectionTemplateAdapter).getPageTitle(
                        position
                    )
            }).attach()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results with other request codes only reach the super call.
        if (requestCode == CustomButtonBottomSheet.CUSTOM_BUTTON_REQ_CODE) {
            // Forward these results to the hosted fragments.
            supportFragmentManager.fragments.forEach {
                it.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * The body is empty, so the call in onCreate posts nothing. Screen names are posted only when
     * a tab is selected.
     */
    override fun updateAnalyticsTracker() {
    }

    companion object {
        private const val TAG = "InspectionTemplateActivity"
        /**
         * Both the view model and setAdapter read this key, so callers must put a Navigator
         * Parcelable under it.
         */
        const val KEY_NAVIGATOR = "NAVIGATOR"
    }
}
