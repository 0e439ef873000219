/*
 * Shows a tabbed summary for one asset, driven by a Navigator parcelable passed in the launching
 * intent under KEY_NAVIGATOR. onCreate binds the layout and caches the pager and tab views, sets
 * up the toolbar, then calls setAdapter. setAdapter gives the Navigator, the shared
 * SummaryViewModel and the tab names to an AssetSummaryAdapter, and links the pager to the tabs.
 * Any Error emitted by the view model's summaryData raises an alert. Results for the custom-button
 * request code are passed on to every attached fragment.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.asset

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
import com.cyvalix.mobile.cyvalixPortal.custombutton.CustomButtonBottomSheet
import com.cyvalix.mobile.cyvalixPortal.databinding.AssetActivitySummaryBinding
import com.cyvalix.mobile.cyvalixPortal.summary.SummaryViewModel
import com.cyvalix.mobile.cyvalixPortal.summary.asset.ui.adapters.AssetSummaryAdapter
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AssetSummaryActivity : Hilt_AssetSummaryActivity() {
    /**
     * Built lazily on first access, so the Navigator extra is read at that moment and handed to
     * the factory, even when it is null.
     */
    val summaryViewModel by lazy {
        ViewModelProvider(
            viewModelStore,
            SummaryViewModel.SummaryVMFactory(intent.getParcelableExtra(KEY_NAVIGATOR))
        )[SummaryViewModel::class.java]
    }
    private var moduleName: String? = null

    /**
     * Makes the action-bar Up arrow behave exactly like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Left empty on purpose here, although onCreate still calls it.
     */
    override fun updateAnalyticsTracker() {}


    /**
     * These three are assigned in onCreate, and reading them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var assetSummaryViewBinding: AssetActivitySummaryBinding
    lateinit var viewPagerV: ViewPager2
    lateinit var tabL: TabLayout


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before viewPagerV and tabL are read and before setAdapter, which
        // uses both.
        assetSummaryViewBinding = DataBindingUtil.setContentView(this, R.layout.asset_activity_summary)
        viewPagerV = assetSummaryViewBinding.viewPager
        tabL = assetSummaryViewBinding.tabLayout

        setContentView(assetSummaryViewBinding.root)
        updateAnalyticsTracker()

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.navigationIcon = resources.getDrawable(R.drawable.ic_arrow_back_24)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        setSupportActionBar(toolbar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val bundle = intent.getParcelableExtra<Navigator?>(KEY_NAVIGATOR)
        moduleName = bundle?.moduleName.toString()
        setAdapter()
    }


    /**
     * The first three tabs are always present in this order, and "Classifications" is added only
     * when the permission check passes, giving three or four entries.
     */
    private fun getTabsList(): List<String> {

        val tabs = ArrayList<String>()
        tabs.add("Asset_Summary")
        tabs.add("Asset_Maintenance")
        tabs.add("Related")

        if (CyvalixListUtil.checkPermission("CLASSIFICATION")) {
            tabs.add("Classifications")
        }
        return tabs
    }


    private fun setAdapter() {

        val bundle = intent.getParcelableExtra<Navigator?>(KEY_NAVIGATOR)
        // The adapter is built only when the Navigator extra exists; otherwise the pager gets a
        // null adapter and no mediator is attached.
        val adapter = bundle?.let {
            AssetSummaryAdapter(
                this,
                bundle,
                summaryViewModel,
                getTabsList()
            )
        }
        viewPagerV.adapter = adapter
        // A limit of 4 keeps up to four pages on each side alive, which covers every tab even when
        // four are present.
        viewPagerV.offscreenPageLimit = 4

        tabL.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The screen name is posted under "asset" on each selection; a null name from the
                // adapter is skipped.
                val screenName: String? =
                    tab?.position?.let { adapter?.getScreenName(it) }
                if (screenName != null) {
                    TrackerUtil.getInstance()?.postScreenName(screenName, "asset")
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })

        // Tab titles come from the adapter's getPageTitle; the cast relies on the adapter assigned
        // just above.
        if (adapter != null) TabLayoutMediator(tabL, viewPagerV) { tab, position ->
            tab.text = (viewPagerV.adapter as AssetSummaryAdapter).getPageTitle(position)
        }.attach()

        attachErrorObserver()
    }

    private fun attachErrorObserver() {
        // Only Error emissions react, showing the no-access message; other states are ignored, and
        // observation follows this activity's lifecycle.
        summaryViewModel.summaryData.observe(this) {
            if (it is ResponseWrapper.Error) {
                val message = resources.getString(R.string.no_access_summary)
                showAlertDialog(message, true, false)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this request code is passed on to the fragments; any other code stops at super.
        if (requestCode == CustomButtonBottomSheet.CUSTOM_BUTTON_REQ_CODE) {
            for (fragment in supportFragmentManager.fragments) {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    companion object {
        /**
         * Callers must store the Navigator under this key, since both the view model factory and
         * setAdapter read it here.
         */
        const val KEY_NAVIGATOR: String = "NAVIGATOR"
        private const val TAG: String = "AssetSummaryActivity"
    }
}
