/*
 * The activity is the app's main screen, driven by the application details that the view model
 * loads. onCreate binds the views, starts observing those details, requests them through
 * initialize, and enqueues a one-time update worker. When details arrive, buildModules splits the
 * mobile layout's tab groups into at most four bottom-bar tabs and a group-to-tabs map, and
 * afterLogin rebuilds the menu with a trailing More item and installs the pager adapter. Empty
 * details instead show a blocking dialog whose only button logs out and returns to the splash
 * screen. While a token is stored, a process-wide observer asks for the session-inactive message
 * each time the app resumes.
 */
package com.cyvalix.mobile.cyvalixPortal

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.core.view.size
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.auth.HeaderUtil
import com.cyvalix.mobile.cyvalixCore.auth.model.HeaderDetails
import com.cyvalix.mobile.cyvalixCore.auth.util.Logger
import com.cyvalix.mobile.cyvalixCore.base.BaseActivity
import com.cyvalix.mobile.cyvalixCore.model.ApplicationDetails
import com.cyvalix.mobile.cyvalixCore.model.LayoutItem
import com.cyvalix.mobile.cyvalixCore.model.WebTabGroupItem
import com.cyvalix.mobile.cyvalixCore.model.WebTabItem
import com.cyvalix.mobile.cyvalixCore.securityUtil.KeyStoreHelper
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityMainBinding
import com.cyvalix.mobile.cyvalixPortal.drillActivity.DrillDownActivity
import com.cyvalix.mobile.cyvalixPortal.splashSync.SplashActivity
import com.cyvalix.mobile.cyvalixPortal.splashSync.workers.AppUpdateWorker
import com.cyvalix.mobile.cyvalixPortal.util.AppUtil
import com.cyvalix.mobile.cyvalixPortal.util.BottomNavigationViewHelper
import com.cyvalix.mobile.cyvalixPortal.util.LogoutUtil
import com.cyvalix.mobile.cyvalixPortal.util.MainViewPagerAdapter
import com.cyvalix.mobile.cyvalixPortal.util.getIconDrawable
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.util.Calendar

class MainActivity : BaseActivity() {
    lateinit var mainViewBinding: ActivityMainBinding
    private var workManager: WorkManager? = null
    var menu: Menu? = null
    val viewModel: AppViewModel by lazy { ViewModelProvider(this).get(AppViewModel::class.java) }
    /**
     * Used both as the intent extra key and as the key of the nested bundle that is forwarded to
     * DrillDownActivity.
     */
    private val bundle = "Bundle"
    private val screenName = "main"
    private val workRequest = "Work Request"

    private lateinit var bottomNav: BottomNavigationView
    private lateinit var mainContainerView: ViewPager2
    private lateinit var compName: TextView
    private lateinit var pb: ContentLoadingProgressBar

    /**
     * Starts true, and only buildModules sets it to false, once it finds a supported tab;
     * afterLogin reads it to decide whether to leave this screen.
     */
    var noTabsConfigured = true
    /**
     * The last item added wins: showMore, which runs after every addMenu call, leaves this true
     * and viewID set to the More item's id, so the selection listener can recognise a tap on More.
     */
    var showPopup = false
    /**
     * Counts every group in a MOBILE layout, including Favorite and groups with no supported tabs,
     * and is passed to the pager adapter.
     */
    var webGroupsSize = 0
    /**
     * The menu position of a tab named "Work Request", if one is added.
     */
    var workReqIndex = 0
    var viewID = 0

    private lateinit var prodLogoView: ImageView

    var initialLayoutCallDone = false

    var strings = ArrayList<String>()
    private var moduleList: List<WebTabItem> = mutableListOf()
    private val Unauthorized = "Unauthorized"
    /**
     * Holds a group's tabs that are not in the bottom bar: Favorite tabs past the fourth, or all
     * supported tabs of any other group.
     */
    var webGroupVsTabs = hashMapOf<WebTabGroupItem, List<WebTabItem>>()


    private val PUSH_NOTIFICATION_REQ_CODE = 403
    /**
     * Kept in a field so onDestroy can remove the same instance from the process lifecycle.
     */
    private var sessionObserver: DefaultLifecycleObserver? = null

    /**
     * attachObservers runs before initialize, so the observer is in place before initialize
     * requests the application details.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CyvalixUtil.instance.preference.appName =
            applicationInfo.loadLabel(packageManager).toString()
        TrackerUtil.instance?.updateAnalyticsTracker()
        updateAnalyticsTracker()

        attachObservers()
        mainViewBinding = DataBindingUtil.setContentView(this, R.layout.activity_main)

        bottomNav = mainViewBinding.bottomNavigation
        mainContainerView = mainViewBinding.mainContainer
        compName = mainViewBinding.companyName
        pb = mainViewBinding.progressBar
        prodLogoView = mainViewBinding.prodLogo
        setContentView(mainViewBinding.root)
        menu = bottomNav.menu
        // Swiping is off, so pages change only through the bottom navigation listener.
        mainContainerView.isUserInputEnabled = false
        Logger.Forest.plant(Logger.DebugTree())
        compName.text = resources.getString(R.string.copyright_year, currentYear)
        pb.show() // showing progress bar
        // An incoming "Bundle" extra is forwarded unchanged, and this activity still goes on to
        // initialize behind the drill-down screen.
        if (intent.extras != null) {
            // Forward a passed bundle to the drill-down screen
            val extra = intent.extras
            if (extra?.containsKey(bundle) == true) {
                val intent = Intent(this, DrillDownActivity::class.java)
                intent.putExtra(bundle, extra.getBundle(bundle))
                startActivity(intent)
            }
        }

        initialize()
        // A tap on More goes to page moduleList.size + 1; for example, with three bottom tabs that
        // is page 4. Any other item is mapped by its title through the adapter.
        bottomNav.setOnItemSelectedListener { item ->

            if (item.itemId == viewID && showPopup) {
                mainContainerView.setCurrentItem(moduleList.size + 1, false)
            } else {
                mainContainerView.setCurrentItem(
                    (mainContainerView.adapter as MainViewPagerAdapter).getItemSelection(item.title.toString()),
                    false
                )
            }

            // Returning true marks the tapped item as selected.
            true
        }

        BottomNavigationViewHelper.disableShiftMode(bottomNav)
        initAppUpdateWorker()
    }



    /**
     * A new untagged-unique request is enqueued on every onCreate under the tag "APP_UPDATE".
     */
    private fun initAppUpdateWorker() {
        workManager = WorkManager.getInstance(applicationContext)
        val appUpdateWorker: WorkRequest =
            OneTimeWorkRequest.Builder(AppUpdateWorker::class.java)
                .addTag("APP_UPDATE")
                .build()
        workManager?.enqueue(appUpdateWorker)
    }

    /**
     * The observer is attached to the whole process, not to this activity, so resume events fire
     * when the app returns to the foreground; its coroutine still runs in this activity's
     * lifecycleScope.
     */
    private fun initialize() {
        checkPushNotificationPermission()
        viewModel.getApplicationDetails()
        sessionObserver = object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                lifecycleScope.launch {
                    if (!KeyStoreHelper.authToken.isNullOrEmpty()) {
                        viewModel.getSessionInActiveMsg()
                    }
                }
            }
        }
        sessionObserver?.let { ProcessLifecycleOwner.get().lifecycle.addObserver(it) }
    }

    /**
     * Removing the observer keeps the process lifecycle from holding on to this destroyed
     * activity.
     */
    override fun onDestroy() {
        sessionObserver?.let { ProcessLifecycleOwner.get().lifecycle.removeObserver(it) }
        sessionObserver = null
        super.onDestroy()
    }

    val currentYear: String
        get() = Calendar.getInstance()[Calendar.YEAR].toString()

    override fun updateAnalyticsTracker() {
        TrackerUtil.instance?.postScreenName(screenName)
    }
    private fun attachObservers() {
        viewModel.applicationDetails.observe(this) { applicationDetails ->
            if (applicationDetails == null || applicationDetails == ApplicationDetails()) {
                handleApplicationNull()
            } else {
                afterLogin(applicationDetails)

            }
        }
    }



    /**
     * Only layouts whose type is "MOBILE" are read. For example, a Favorite group with six
     * supported tabs gives four bottom-bar modules after sorting by order, and the other two are
     * stored in webGroupVsTabs under that group. Other groups add nothing to the returned list;
     * their supported tabs, sorted by order, go into the map only if at least one remains.
     */
    private fun buildModules(applicationDetails: ApplicationDetails?): List<WebTabItem> {
        val moduleList = mutableListOf<WebTabItem>()
        val layoutList: List<LayoutItem>? = applicationDetails?.result?.application?.layouts
        layoutList?.forEach {

            if (it.layoutTypeEnum == "MOBILE") {
                if (!it.webTabGroupList.isNullOrEmpty()) {
                    it.webTabGroupList?.forEach { grpItem ->

                        val name = grpItem.name
                        val rt = grpItem.route

                        // If ( Favorite tab )
                        if ((name == "Favorite") && (rt == "favorite") && grpItem.webTabs.isNotEmpty()) {

                            val unFavoriteTabsList = mutableListOf<WebTabItem>()
                            // The cast sorts the group's own tab list in place; it fails if
                            // webTabs is not an ArrayList.
                            val arrayList = (grpItem.webTabs as ArrayList<WebTabItem>)

                            if (arrayList.size > 1) {
                                arrayList.sortBy { it.order }
                            }

                            grpItem.webTabs.forEach { tabItem ->

                                // The first four supported tabs go to the bottom bar, the rest stay in the group
                                if (AppUtil.isSupportedTab(tabItem)) {
                                    noTabsConfigured = false

                                    // The limit of four leaves room for the More item as a fifth
                                    // bottom-bar entry.
                                    if (moduleList.size < 4) {
                                        moduleList.add(tabItem)
                                    } else {
                                        unFavoriteTabsList.add(tabItem)
                                    }
                                }
                            }
                            if (unFavoriteTabsList.size != 0) {
                                webGroupVsTabs[grpItem] = unFavoriteTabsList
                            }

                        } else if (grpItem.webTabs.isNotEmpty()) { // Other than fav tabs
                            val webTabsList = mutableListOf<WebTabItem>()

                            grpItem.webTabs.forEach { tabItem ->
                                if (AppUtil.isSupportedTab(tabItem)) {
                                    webTabsList.add(tabItem)
                                }
                            }
                            if (webTabsList.size > 1) {
                                webTabsList.sortBy { it.order }
                            }
                            if (webTabsList.size > 0) {
                                noTabsConfigured = false
                                webGroupVsTabs[grpItem] = webTabsList
                            }
                        }
                        // This is incremented for every group in a non-empty group list, whatever
                        // its content.
                        webGroupsSize++
                    }
                }
            }
        }
       return moduleList
    }

    /**
     * Can run again whenever the details change, so the menu, group count and map are cleared
     * before rebuilding.
     */
    private fun afterLogin(applicationDetails: ApplicationDetails) {

        menu?.clear()
        webGroupsSize = 0
        webGroupVsTabs.clear()
        moduleList = buildModules(applicationDetails)
        for (module in moduleList) addMenu(module)
        showMore()

        // Posting the adapter setup defers it until the view processes its message queue, after
        // the menu items above have been added.
        mainContainerView.post {
            mainContainerView.adapter = MainViewPagerAdapter(
                this@MainActivity as AppCompatActivity,
                moduleList, webGroupVsTabs, webGroupsSize
            )
            mainContainerView.adapter?.notifyDataSetChanged()


            if (moduleList.isNotEmpty()) {
                // The first bottom-bar module is recorded as the current tab, matching page 0
                // selected below.
                HeaderUtil.instance.currentTabId = moduleList[0].id
            }
            mainContainerView.setCurrentItem(0, false)
        }
        prodLogoView.hide()
        compName.hide()
        pb.hide()

        if (noTabsConfigured) {
            val intent = Intent(this@MainActivity, DrillDownActivity::class.java)
            val bundle = Bundle()
            bundle.putBoolean("moWebTabs", true)
            intent.putExtra(this.bundle, bundle)
            // The clear-task flag removes this activity, so with no supported tabs the user cannot
            // return to an empty main screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        }
    }

    /**
     * The request goes without auth headers, and both outcomes redirect to the splash screen, so
     * local logout happens whatever the server replies.
     */
    private fun logout() {
        lifecycleScope.launch {
            val jsonObject = JSONObject()
            jsonObject.put(
                "mobileInstanceId",
                CyvalixUtil.instance.preference.mobileInstanceId
            )
            jsonObject.put("appLinkName", CyvalixUtil.instance.preference.portalAppType)

            val mediaType = "application/json; charset=utf-8".toMediaType()
            val body = jsonObject.toString().toRequestBody(mediaType)
            val api = API.newApiSource(headerDetails = HeaderDetails(isAuthRequired = false))

            api.post(AppConstants.logoutURL, body).also {
                if (it is ResponseWrapper.Success<*>) {
                    redirectToSplash()
                } else {
                    redirectToSplash()
                }
            }
        }
    }

    /**
     * Local data is cleared on the IO dispatcher and finished before the splash screen starts;
     * this activity then finishes.
     */
    private fun redirectToSplash() {
        lifecycleScope.launch {
            withContext(Dispatchers.IO){
                LogoutUtil.clearOnLogout()
            }
            startActivity(Intent(this@MainActivity, SplashActivity::class.java))
            finish()
        }
    }

    private fun handleApplicationNull() {
        val builder = AlertDialog.Builder(this, R.style.customAlertTheme)
        builder.setTitle(getText(R.string.error))
        builder.setMessage(R.string.no_app_permission)
        // Not cancelable, so the only way out of the dialog is the logout button.
        builder.setCancelable(false)
        builder.setPositiveButton(R.string.logout) { _, _ -> logout() }
        builder.show()
    }

    fun hideKeyboard() {
        val view = currentFocus
        if (view != null) {
            val inputMethodManager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * m and its name must be non-null, because the !! throws otherwise; an empty name adds no
     * item. Each added item gets a fresh generated id.
     */
    fun addMenu(m: WebTabItem?) {
        hideKeyboard()
        if (TextUtils.isEmpty(m?.name!!)) return
        showPopup = false
        viewID = View.generateViewId()

        // menu.size is read before the add, so it equals the index the new item will take.
        if (m?.name == workRequest) workReqIndex =
            menu!!.size

        if (menu != null) {
            val item = menu!!.add(0, viewID, 0, m?.name)
            item?.setIcon(getIconDrawable(m?.route.orEmpty()))
        }
    }

    /**
     * Must be called after all addMenu calls, since it leaves showPopup and viewID describing the
     * More item.
     */
    private fun showMore() {
        showPopup = true
        viewID = View.generateViewId()
        Log.i("MainActivity", "addMenu: " + viewID)
        if (menu != null) {
            val item =
                menu!!.add(0, viewID, 0, resources.getString(R.string.more))
            item?.setIcon(R.drawable.ic_baseline_more_horiz)
        }
    }

    /**
     * The permission is requested only when the stored flag is set and the device runs API 33 or
     * higher. Clearing the flag afterwards means the prompt is attempted once, whatever the user
     * answers.
     */
    private fun checkPushNotificationPermission() {
        if (CyvalixUtil.instance.userPreference.shownPushNotificationPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_DENIED
            ) {
                this.requestPermissions(
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    PUSH_NOTIFICATION_REQ_CODE
                )
                CyvalixUtil.instance.userPreference.shownPushNotificationPermission = false
            }
        }
    }
}
