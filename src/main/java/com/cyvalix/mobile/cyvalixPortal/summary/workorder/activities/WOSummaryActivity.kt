/*
 * Shows one work order as a tabbed pager and keeps its menu and tabs in step with what the tabs
 * report. The Navigator parcelable from the launching intent goes to two factory-built view models
 * and to the tab adapter. The summary LiveData's JSON sets the title, the work order id and the
 * asset, site and safety plan ids in the common summary view model. A coroutine collects selection
 * and navigation events from the WO view model, toggling the removal menu items or switching tabs.
 * Tab indexes come from a permission-dependent list that is rebuilt on each lookup.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.activities

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import androidx.activity.viewModels
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.isNotEmptyOrNull
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixItemsLabor.CyvalixCostVHListener
import com.cyvalix.mobile.cyvalixPortal.custombutton.CustomButtonBottomSheet
import com.cyvalix.mobile.cyvalixPortal.databinding.WorkorderActivitySummaryBinding
import com.cyvalix.mobile.cyvalixPortal.summary.CommonSummaryViewModel
import com.cyvalix.mobile.cyvalixPortal.summary.SummaryViewModel
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.adapter.WOSummaryTabAdapter
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.fragments.WOOverViewFragment
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.viewmodel.WOViewModel
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.JsonParser
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class WOSummaryActivity : Hilt_WOSummaryActivity() {
  companion object {
    const val KEY_NAVIGATOR = "NAVIGATOR"
    private val TAG = this::class.simpleName

  }

  private var addTaskMenu: MenuItem? = null
  private var cancelSelectMenu: MenuItem? = null
  private var removeAllSelectMenu: MenuItem? = null
  private var removeInventoryMenu: MenuItem? = null
  private lateinit var title: TextView
  private lateinit var viewPager: ViewPager2
  private lateinit var tabLayout: TabLayout
  private lateinit var woActivityBinding: WorkorderActivitySummaryBinding
  /**
   * Set only when a successful summary response arrives; the remove-items click handler reads it
   * with a non-null assertion, so that action relies on the summary having loaded first.
   */
  private var woId: Long? = null

  private val commonSummaryViewModel  by viewModels<CommonSummaryViewModel>()

  /**
   * Built on first access, which happens when onCreate attaches the listener observers; the
   * Navigator extra, or null when it is absent, is passed to the factory unchanged.
   */
  internal val woModel by lazy {
    val parcelableExtra = intent.getParcelableExtra<Navigator>(KEY_NAVIGATOR)

    val factory = WOViewModel.WOInventoryVMFactory(parcelableExtra)
    ViewModelProvider(viewModelStore, factory)[WOViewModel::class.java]
  }

  /**
   * Also built lazily from the same Navigator extra, with its own factory; first used in
   * attachObservers.
   */
  val summaryViewModel : SummaryViewModel by lazy {
    val viewModelStore = viewModelStore
    val parcelableExtra = intent.getParcelableExtra<Navigator>(KEY_NAVIGATOR)
    val factory = SummaryViewModel.SummaryVMFactory(parcelableExtra)
    ViewModelProvider(viewModelStore, factory)[SummaryViewModel::class.java]
  }

  override fun onSupportNavigateUp(): Boolean {
    onBackPressed()
    return true
  }

  /**
   * The menu items are kept in fields so selection events can toggle them later; until this runs
   * they are null and every safe call on them does nothing.
   */
  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.task_menu, menu)
    addTaskMenu = menu.findItem(R.id.wo_add_task)
    addTaskMenu?.isVisible = false
    removeInventoryMenu = menu.findItem(R.id.inventory_remove)
    cancelSelectMenu = menu.findItem(R.id.cancelSelection)
    removeAllSelectMenu = menu.findItem(R.id.removeAllSelected)
    return true
  }

  /**
   * Restarts the screen by finishing it and relaunching the same intent, so the Navigator extra
   * carries over. Both flags are always rewritten, so a plain refresh clears any earlier flag, and
   * setAdapter reads them to choose the starting tab.
   */
  fun onRefresh(
    isFromTasks: Boolean = false,
    isFromCosts: Boolean = false
  ) {
    finish()
    intent.putExtra("isFromTasks", isFromTasks)
    intent.putExtra("isFromCosts", isFromCosts)
    startActivity(intent)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    woActivityBinding = DataBindingUtil.setContentView(this, R.layout.workorder_activity_summary)
    title = woActivityBinding.fwrdvTitle
    viewPager = woActivityBinding.fwrdvViewPager
    tabLayout = woActivityBinding.fwrdvTabLayout

    setContentView(woActivityBinding.root)
    updateAnalyticsTracker()
    // Toolbar
    val toolbar = findViewById<Toolbar>(R.id.toolbar)
    toolbar.navigationIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_back_24, null)
    toolbar.setNavigationOnClickListener { onBackPressed() }
    setSupportActionBar(toolbar)
    toolbar.setContentInsetsAbsolute(0, toolbar.getContentInsetStartWithNavigation())
    toolbar.showOverflowMenu()

    supportActionBar?.setHomeButtonEnabled(true)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    // Observers are attached before the adapter exists; the tabs are only created when the intent
    // carries a Navigator.
    attachObservers()
    attachWOListenerObservers()

    // Without a Navigator extra no adapter is set, so the pager and tabs stay empty.
    intent.getParcelableExtra<Navigator>(KEY_NAVIGATOR)?.let {
      commonSummaryViewModel.setNavigator(it)
      setAdapter(it)
    }

  }



  private fun attachWOListenerObservers() {
    // Collection runs in lifecycleScope until the activity is destroyed; each status may carry a
    // selection event, a navigation event, or both, handled in that order.
    lifecycleScope.launch {
      woModel.listenerStatus.collect { status ->
        status.onItemsSelected?.let { onItemsSelected(it.id, it.removedListSize, it.viewListener) }
        status.onNavigation?.let { onNavigation(it.tabName) }
      }
    }
  }


  private fun attachObservers() {

    summaryViewModel.summaryData.observe(this@WOSummaryActivity) {
      when (it) {

        is ResponseWrapper.Success -> {
          val jsonObject = JsonParser.parseString(it.body.response)
           title.text = jsonObject.getString("subject")
           woId = jsonObject.getLong("id")

          // If resource is present but has no id, the asset id becomes -1; if resource fails the
          // check, no asset id is set at all.
          if (jsonObject.isNotEmptyOrNull("resource")) {
            val assetObj = jsonObject.get("resource")
            val assetId = if (assetObj.isNotEmptyOrNull("id")) {
              assetObj.get("id").asLong
            } else {
              -1L
            }

            commonSummaryViewModel.setAssetSummaryId(assetId)
          }

          if (jsonObject.isNotEmptyOrNull("siteId")) {
            commonSummaryViewModel.setSiteId(jsonObject.getLong("siteId"))
          }

          // The safety plan element is turned back into a string and reparsed before its id is
          // read. Example: {"id":7} sets 7, an absent or empty value sets -1, and an object
          // without an id sets nothing.
          if (jsonObject.isNotEmptyOrNull("safetyPlan")) {
            val safetyPlanJsonString = jsonObject.get("safetyPlan").toString()
            if (safetyPlanJsonString.isNotEmpty()) {
              val safetyPlanJson = JsonParser.parseString(safetyPlanJsonString)
              if (safetyPlanJson.isNotEmptyOrNull("id")) {
                commonSummaryViewModel.setSafetyPlanId(safetyPlanJson.get("id").asLong)
              }
            }else commonSummaryViewModel.setSafetyPlanId(-1L)
          } else commonSummaryViewModel.setSafetyPlanId(-1L)

        }

        is ResponseWrapper.Error -> {
          showAlertDialog(resources.getString(R.string.no_access_summary), true, false)
        }

        else -> {

        }
      }
    }

  }

  /**
   * Order here fixes tab positions. With every permission granted the list has nine entries and
   * Wo_Tasks sits at index 2; with none granted it is Wo_Summary, Wo_Tasks, Related and
   * Failure_Report, with Wo_Tasks at index 1.
   */
  private fun getTabsList(): List<String> {
    val list = arrayListOf<String>()
    list.add("Wo_Summary")

    if (CyvalixListUtil.checkPermission("SAFETY_PLAN")) {
      list.add("Safety_Plan")
    }

    list.add("Wo_Tasks")
    if (CyvalixListUtil.checkPermission("PLANNED_INVENTORY")) {
      list.add("Wo_Plans")
      list.add("Wo_Actuals")
    }
    if (CyvalixListUtil.checkPermission("INVENTORY")) {
      list.add("Wo_Inventory")
    }
    list.add("Related")
    list.add("Failure_Report")
    if (CyvalixListUtil.checkPermission("CLASSIFICATION")) {
      list.add("Classifications")
    }
    return list
  }

  private fun setAdapter(data: Navigator) {
    val adapter = WOSummaryTabAdapter(this, data, getTabsList())
    viewPager.adapter = adapter
    // Keeps two pages on each side of the current one alive, so nearby tab fragments are not
    // recreated when the user swipes.
    viewPager.offscreenPageLimit = 2

    tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      override fun onTabSelected(tab: TabLayout.Tab?) {
        // Posts the selected tab's screen name under the workorder category; nothing is posted
        // when the tracker instance is null.
        tab?.position?.let { adapter.getScreenName(it) }
            ?.also { TrackerUtil.instance?.postScreenName(it, "workorder") }
      }

      override fun onTabUnselected(p0: TabLayout.Tab?) {
      }

      override fun onTabReselected(p0: TabLayout.Tab?) {
      }
    })
    // Must run after the pager's adapter is assigned, since the mediator reads page titles from it
    // and needs it when attaching.
    TabLayoutMediator(tabLayout, viewPager) { tab, position ->
      tab.text = (viewPager.adapter as WOSummaryTabAdapter).getPageTitle(position)
    }.attach()

    // The costs tab is a fixed index into the list from getTabsList; the tasks tab is looked up by
    // name. Which tab sits at index 2 depends on which optional tabs the permissions add. If neither
    // flag is set, the pager stays on the first page.
    intent.extras?.let {
      if (it.getBoolean("isFromCosts", false)) {
        viewPager.currentItem = 2
      } else if (it.getBoolean("isFromTasks", false)) {
        // Wo_Tasks is always in the list, so this index is never -1.
        viewPager.currentItem = getTabsList().indexOf("Wo_Tasks")
      }
    }
  }


  /**
   * Only long-press events are handled; any other id is ignored. The remove item's click listener
   * is replaced on each call, so it always targets the latest view listener.
   */
  fun onItemsSelected(
    id: Int,
    removedListSize: Int,
    viewListener: CyvalixCostVHListener.ViewListener<*>
  ) {
    when(id) {
      CyvalixCostVHListener.AdapterListener.LONGPRESS_ITEM -> {
        // A positive count shows the remove item and makes rows selectable; zero hides it and
        // turns selection off. Both branches hide select-all and cancel.
        if (removedListSize > 0) {
          removeInventoryMenu?.isVisible = true
          removeInventoryMenu?.setOnMenuItemClickListener {
            viewListener.confirmAndRemove(woId!!)
            return@setOnMenuItemClickListener true
          }
          viewListener.setRowsSelectable(true)
          showRemoveSelectionMenu(false, viewListener)
        } else {
          removeInventoryMenu?.isVisible = false
          showRemoveSelectionMenu(false, viewListener)
          viewListener.setRowsSelectable(false)
        }
      }
    }
  }

  internal fun onNavigation(tabName: String) {
    // indexOf gives -1 when the name is not in the list, for example a tab whose permission is
    // missing.
    val index = getTabsList().indexOf(tabName)
    viewPager.setCurrentItem(index,true)
  }

  /**
   * Passing false hides both items; passing true shows them, but cancel stays hidden while rows
   * are not selectable.
   */
  private fun showRemoveSelectionMenu(show : Boolean, adapterListener :  CyvalixCostVHListener.ViewListener<*> ) {
     removeAllSelectMenu?.isVisible = show
     cancelSelectMenu?.isVisible = show

    if(show && !adapterListener.isRowsSelectable()) {
       cancelSelectMenu?.isVisible = false
    }
  }


  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only results for the two custom button request codes are forwarded, and each attached
    // fragment receives them, whichever one started the request.
    if (requestCode == WOOverViewFragment.CUSTOM_BUTTON_REQ_CODE_WO || requestCode == CustomButtonBottomSheet.CUSTOM_BUTTON_REQ_CODE) {
      for (fragment in supportFragmentManager.fragments) {
        fragment.onActivityResult(requestCode, resultCode, data)
      }
    }
  }

  /**
   * Called from onCreate with an empty body; screen names are posted only from the tab selection
   * listener.
   */
  override fun updateAnalyticsTracker() {
  }

}
