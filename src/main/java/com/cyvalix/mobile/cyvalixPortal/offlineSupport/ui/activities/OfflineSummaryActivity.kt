/*
 * Shows an offline summary screen with a back-navigating toolbar, a title driven by a view model
 * flow, and a ViewPager2 whose pages are linked to a TabLayout. onCreate binds the layout, sets up
 * the toolbar, starts collecting the title flow, then reads a Navigator from the intent. That
 * Navigator goes to the view model and to the pager adapter. The tab list depends on the
 * Navigator's module name, so the adapter is built only after the extras are read, and getSummary
 * is requested last.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.activities

import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.OfflineSummaryLayoutBinding
import com.cyvalix.mobile.cyvalixPortal.list.WO_SUMMARY_BRIEF
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.adapters.OfflineSummaryAdapter
import com.cyvalix.mobile.cyvalixPortal.util.setContent
import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel.BaseSummaryVM
import com.cyvalix.mobile.cyvalixPortal.widgets.usecases.SummaryVMUseCases
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class OfflineSummaryActivity : Hilt_OfflineSummaryActivity() {
    private lateinit var offlineSummaryLayout: OfflineSummaryLayoutBinding
    lateinit var title: TextView

    private lateinit var viewPager: ViewPager2
    private lateinit var tabLayout: TabLayout

    /**
     * Fallback kept when the extras hold no Navigator; it is still passed to the view model and
     * the adapter.
     */
    private var data: Navigator = Navigator("", -1)

    @Inject
    lateinit var summaryVMUseCases: SummaryVMUseCases

    /**
     * No caching here: every read of this property calls getBaseSummaryVM(true) again.
     */
    private val summaryViewModel: BaseSummaryVM
        get() = summaryVMUseCases.getBaseSummaryVM(true)

    companion object {
        const val KEY_NAVIGATOR = "NAVIGATOR"
        private val TAG = this::class.simpleName
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menuInflater.inflate(R.menu.task_menu, menu)
        // Under Android's menu contract, returning false means the inflated menu is not shown.
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        offlineSummaryLayout = OfflineSummaryLayoutBinding.inflate(layoutInflater)
        title = offlineSummaryLayout.offlineSummaryTitle
        viewPager = offlineSummaryLayout.offlineSummaryViewPager
        tabLayout = offlineSummaryLayout.offlineSummaryTabLayout

        setContentView(offlineSummaryLayout.root)
        updateAnalyticsTracker()
        setupToolbar()
        // Runs before getIntentExtras, so the title collector is already active when setNavigator
        // and getSummary are called.
        attachObservers()
        getIntentExtras()
    }

    private fun attachObservers() {
        // lifecycleScope cancels this collection when the activity is destroyed.
        lifecycleScope.launch {
            summaryViewModel.primaryValue.collectLatest {
                title.setContent(it)
            }
        }
    }

    private fun getIntentExtras() {
        val extras = intent.extras
        if (extras != null) {
            if (extras.containsKey(KEY_NAVIGATOR)) {
                // On API 33 and up the typed getParcelableExtra overload is used, and older
                // versions fall back to the deprecated one; a null result leaves the fallback in
                // place.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(KEY_NAVIGATOR, Navigator::class.java)?.let {
                        data = it
                    }
                } else {
                    @Suppress("DEPRECATION") intent.getParcelableExtra<Navigator?>(KEY_NAVIGATOR)
                        ?.let {
                            data = it
                        }
                }
            }
        }

        summaryViewModel.setNavigator(data)
        setAdapter(data)
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.navigationIcon = ResourcesCompat.getDrawable(
            resources, R.drawable.ic_arrow_back_24, null
        )
        toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        setSupportActionBar(toolbar)

        // Sets the start inset to the width used when a navigation icon is present and the end
        // inset to zero.
        toolbar.setContentInsetsAbsolute(0, toolbar.contentInsetStartWithNavigation)
        toolbar.showOverflowMenu()

        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun getTabsList(): MutableList<String> {
        val tabTitles: ArrayList<String> = ArrayList()
        tabTitles.add("offline_summary")

        // For example, moduleName "workorder" with "client" absent from APPLIST gives two tabs,
        // offline_summary and offline_task; any other case gives only offline_summary.
        if ((data.moduleName == "workorder") and !WO_SUMMARY_BRIEF.APPLIST.contains("client")) {
            tabTitles.add("offline_task")
        }

        return tabTitles
    }

    private fun setAdapter(data: Navigator) {
        val tabTitles = getTabsList()
        val adapter = OfflineSummaryAdapter(this, data, tabTitles)
        viewPager.adapter = adapter
        // The list holds at most two pages, so a limit of 2 keeps every page created.
        viewPager.offscreenPageLimit = 2

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Maps the tab position to the adapter's screen name and posts it with the module
                // name; nothing is posted if the tab or the tracker instance is null.
                val value = tab?.let { adapter.getScreenName(tab.position) }
                value?.let { TrackerUtil.instance?.postScreenName(it, data.moduleName) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // The adapter is set before attach, which TabLayoutMediator requires; each tab's text
        // comes from the adapter's page title.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = (viewPager.adapter as (OfflineSummaryAdapter)).getPageTitle(position)
        }.attach()

        summaryViewModel.getSummary()
    }

    /**
     * Empty override, so the call in onCreate does nothing.
     */
    override fun updateAnalyticsTracker() {
    }
}
