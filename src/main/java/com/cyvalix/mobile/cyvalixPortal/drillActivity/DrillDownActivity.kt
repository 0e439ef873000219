/*
 * Routes one incoming request to a module screen, form, web page or menu. onCreate reads
 * everything from the "Bundle" intent extra into fields, then either shows MoreFragment when no
 * tabs are configured or asks AppViewModel for application details. The observer from
 * attachObservers hands those details to executeNavigation. That method finds the matching web
 * tab, checks permission, stores the tab id in HeaderUtil and calls the navigate method chosen by
 * navigationType. The "webView" and "connectedApps" types leave from onCreate itself, and
 * onRestart and onBackPressed close this activity once the user comes back from a summary or
 * relationship screen.
 */
package com.cyvalix.mobile.cyvalixPortal.drillActivity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.webkit.URLUtil
import android.widget.ProgressBar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.auth.HeaderUtil
import com.cyvalix.mobile.cyvalixCore.model.ApplicationDetails
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.model.WebTabGroupItem
import com.cyvalix.mobile.cyvalixCore.model.WebTabItem
import com.cyvalix.mobile.cyvalixCore.model.getModuleName
import com.cyvalix.mobile.cyvalixCore.model.getRoute
import com.cyvalix.mobile.cyvalixCore.util.PermissionCheckUtil
import com.cyvalix.mobile.cyvalixPortal.AppViewModel
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.connectedApps.ConnectedAppsWebViewActivity
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixRelatedRecord.model.RelatedRecordModule
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityDrillDownBinding
import com.cyvalix.mobile.cyvalixPortal.cyvalixRelated.RelationshipListFragment
import com.cyvalix.mobile.cyvalixPortal.floorplan.model.Building
import com.cyvalix.mobile.cyvalixPortal.floorplan.model.Floor
import com.cyvalix.mobile.cyvalixPortal.floorplan.ui.FloorPlanFragment
import com.cyvalix.mobile.cyvalixPortal.formactivity.activities.ModuleCreateActivity
import com.cyvalix.mobile.cyvalixPortal.list.FragmentType
import com.cyvalix.mobile.cyvalixPortal.list.ModuleFragmentFactory
import com.cyvalix.mobile.cyvalixPortal.list.WO_SUMMARY_BRIEF
import com.cyvalix.mobile.cyvalixPortal.moreFragment.MoreFragment
import com.cyvalix.mobile.cyvalixPortal.summary.activities.CommonWebViewActivity
import com.cyvalix.mobile.cyvalixPortal.util.AppUtil
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.show
import com.cyvalix.mobile.cyvalixPortal.webtab.EmptyFragment
import com.cyvalix.mobile.cyvalixPortal.webtab.model.ModuleWebTab
import com.cyvalix.mobile.cyvalixPortal.webtab.model.WebTabRedirection
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

@AndroidEntryPoint
class DrillDownActivity : Hilt_DrillDownActivity() {

    /**
     * Inflated by DataBindingUtil in onCreate; progressBar is taken from it, so it must be set
     * first.
     */
    lateinit var drillDownBinding: ActivityDrillDownBinding

    /**
     * Shown during onCreate and stays visible until a navigate method or an error dialog hides it.
     */
    lateinit var progressBar: ProgressBar

    /**
     * Read from the bundle only when tabs are configured; the no-tabs path in onCreate never reads
     * it.
     */
    private lateinit var moduleName: String

    /**
     * Set by navigateSummary once a summary screen is opened, and cleared again the first time
     * onRestart runs.
     */
    private var isSummaryNavigated = false

    /**
     * Bundle value such as "summary", "list" or "floorMap"; it picks which keys onCreate reads and
     * which branch executeNavigation runs.
     */
    lateinit var navigationType: String

    /**
     * Stays null unless the bundle has RR_ITEM; passed to RelationshipListFragment as is.
     */
    private var rrItem: RelatedRecordModule? = null

    /**
     * Only used as the RR_POSITION extra of the result that onBackPressed returns.
     */
    private var rrPosition = 0

    var rrAssociatePermission = false

    /**
     * -1 stands for no record here; navigateSummary treats null and -1 the same way.
     */
    private var recordId: Long? = -1L

    /**
     * Forwarded to ConnectedAppsWebViewActivity; getString gives null when the key is missing.
     */
    private var widgetId: String? = ""

    /**
     * View name for the list and relationship fragments; stays empty when the bundle has no
     * ARG_VIEW_NAME.
     */
    private var selectedView: String = ""

    /**
     * Replaced by the bundle's list for "list" and "relationship" navigation; for every other type
     * it stays empty.
     */
    private var preFilters : MutableList<MetaFields> = mutableListOf()

    /**
     * floorId, buildingId, indoorFloorPlanId and userDesk start at -1. The "floorMap" branch
     * overwrites them with getLong without a default, so a missing key becomes 0, not -1.
     */
    private var floorId = -1L

    private var buildingId = -1L

    private var indoorFloorPlanId = -1L

    private var userDesk = -1L

    /**
     * When true, onCreate skips every module field and only builds MoreFragment.
     */
    private var noTabsConfigured = false

    /**
     * Permission name given to PermissionCheckUtil.checkPermission; "READ" unless the bundle sets
     * ARG_PERMISSION_TYPE.
     */
    var permissionType: String = "READ"

    /**
     * Either a full URL or a configuration path; navigateWebView tells them apart.
     */
    private var webUrl: String = ""

    /**
     * Form JSON text. navigateForm forwards it and also reads an optional "formId" from it.
     */
    private var jsonData: String = ""

    private var moduleDisplayName: String = ""

    /**
     * A non-empty value makes onBackPressed return a RESULT_OK result that carries rrPosition.
     */
    private var rrLinkName: String = ""

    private var rrSummaryId: Long = -1L

    private var rrForwardLinkName: String = ""

    /**
     * The keys are shared by callers that fill the bundle. RR_ITEM, RR_PARENT_SUMMARY_ID,
     * RR_ASSOCIATE_PERMISSION and RR_POSITION are reused for fragment arguments and the result
     * intent.
     */
    companion object {
        const val TAG = "DrillDownActivity"
        const val ARG_NOTIFICATION_ID = "notificationId"
        const val ARG_PRE_FILTER : String = "preFilters"
        const val ARG_RECORD_ID = "recordId"
        const val ARG_NAVIGATE_TYPE = "navigate"
        const val ARG_VIEW_NAME = "viewName"
        const val ARG_MODULE_NAME ="moduleName"
        const val ARG_FLOOR_ID = "floorId"
        const val ARG_BUILDING_ID = "buildingId"
        const val ARG_INDOOR_FLOOR_PLAN_ID = "indoorFloorPlanId"
        const val ARG_USER_DESK_ID = "userDeskId"
        const val ARG_NO_TABS_CONFIGURED = "noTabsConfigured"
        const val ARG_PERMISSION_TYPE = "permissionType"
        const val ARG_NO_WEB_TABS = "moWebTabs"
        const val ARG_REDIRECT_URL = "redirectUrl"
        const val ARG_FORM_JSON_DATA = "formJsonData"
        const val ARG_MODULE_DISPLAY_NAME = "moduleDisplayName"
        const val RR_ASSOCIATE_PERMISSION = "isAllow"
        const val RR_LINK_NAME = "linkName"
        const val RR_FORWARD_RELATION_NAME = "forwardRelationName"
        const val RR_ITEM = "item"
        const val RR_PARENT_SUMMARY_ID = "summaryId"
        const val RR_POSITION = "position"
        const val ARG_CONNECTED_APP_URL = "connectedAppUrl"
        const val ARG_WIDGET_ID = "widgetId"
    }

    /**
     * Scoped to this activity and created lazily; the first access is in attachObservers.
     */
    private val appViewModel: AppViewModel by lazy {
        ViewModelProvider(this@DrillDownActivity)[AppViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is registered before getApplicationDetails is requested at the end of
        // onCreate, so the details reach executeNavigation.
        attachObservers()
        drillDownBinding = DataBindingUtil.setContentView(this, R.layout.activity_drill_down)
        progressBar = drillDownBinding.pbNavigation
        setContentView(drillDownBinding.root)
        show(progressBar)
        // All arguments come inside one Bundle extra named "Bundle", not as top-level extras.
        val bundle = intent.getBundleExtra("Bundle")
        // Read before the module fields, because it decides whether moduleName and navigationType
        // are read at all.
        if (bundle!!.containsKey(ARG_NO_WEB_TABS)) {
            noTabsConfigured = bundle.getBoolean(ARG_NO_WEB_TABS, false)
        }
        if (bundle.containsKey(ARG_PERMISSION_TYPE)) {
            permissionType = bundle.getString(ARG_PERMISSION_TYPE).toString()
        }
        if (!noTabsConfigured) {
            // Both keys are required whenever tabs are configured.
            moduleName = bundle.getString(ARG_MODULE_NAME)!!
            navigationType = bundle.getString(ARG_NAVIGATE_TYPE)!!
            if (bundle.containsKey(ARG_VIEW_NAME)) {
                selectedView = bundle.getString(ARG_VIEW_NAME)!!
            }
            // Each case reads only the keys its later navigate method needs; an unknown type reads
            // nothing extra.
            when (navigationType) {
                "summary" -> {
                    // A missing id falls back to -1, which navigateSummary treats as no record.
                    recordId = bundle.getLong(ARG_RECORD_ID, -1L)
                }

                "notification" -> {
                    recordId = bundle.getLong(ARG_RECORD_ID, -1L)
                    // The null check comes before getLong, because getLong would turn a null value
                    // into 0 rather than skip it.
                    if (bundle.containsKey(ARG_NOTIFICATION_ID) && bundle.get(ARG_NOTIFICATION_ID) != null) {
                        val notificationId = bundle.getLong(ARG_NOTIFICATION_ID)
                        // handleNotification runs on the IO dispatcher at the same time as the
                        // details request below.
                        CoroutineScope(Dispatchers.IO).launch { handleNotification(notificationId) }
                    }
                }

                "floorMap" -> {
                    floorId = bundle.getLong(ARG_FLOOR_ID)
                    buildingId = bundle.getLong(ARG_BUILDING_ID)
                    indoorFloorPlanId = bundle.getLong(ARG_INDOOR_FLOOR_PLAN_ID)
                    userDesk = bundle.getLong(ARG_USER_DESK_ID)
                }

                "webView" -> {
                    webUrl = bundle.getString(ARG_REDIRECT_URL).toString()
                    // Starts the web activity and finishes here. executeNavigation has no
                    // "webView" branch, so nothing more happens for this type.
                    navigateWebView()
                }

                "form" -> {
                    // Both values are used only by navigateForm, once the tab and permission
                    // checks pass.
                    jsonData = bundle.getString(ARG_FORM_JSON_DATA).toString()
                    moduleDisplayName = bundle.getString(ARG_MODULE_DISPLAY_NAME).toString()
                }

                "relationship" -> {
                    if (bundle.containsKey(RR_LINK_NAME)) {
                        rrLinkName = bundle.getString(RR_LINK_NAME).toString()
                    }
                    if (bundle.containsKey(RR_POSITION)) {
                        rrPosition = bundle.getInt(RR_POSITION)
                    }
                    if (bundle.containsKey(RR_PARENT_SUMMARY_ID)) {
                        rrSummaryId = bundle.getLong(RR_PARENT_SUMMARY_ID)
                    }
                    if (bundle.containsKey(RR_ASSOCIATE_PERMISSION)) {
                        rrAssociatePermission = bundle.getBoolean(RR_ASSOCIATE_PERMISSION)
                    }
                    if (bundle.containsKey(RR_FORWARD_RELATION_NAME)) {
                        rrForwardLinkName = bundle.getString(RR_FORWARD_RELATION_NAME).toString()
                    }
                    if (bundle.containsKey(RR_ITEM)) {
                        // The stored value must be a RelatedRecordModule, or this cast throws.
                        rrItem = bundle.get(RR_ITEM) as RelatedRecordModule
                    }
                    if(bundle.containsKey(ARG_PRE_FILTER)){
                        preFilters = bundle.getParcelableArrayList(ARG_PRE_FILTER)!!
                    }
                }

                "list" -> {
                    if(bundle.containsKey(ARG_PRE_FILTER)){
                        preFilters = bundle.getParcelableArrayList(ARG_PRE_FILTER)!!
                    }
                }

                "connectedApps" -> {
                    recordId = bundle.getLong(ARG_RECORD_ID)
                    widgetId = bundle.getString(ARG_WIDGET_ID)
                    // Leaves straight away, like "webView". recordId is read with getLong's
                    // default of 0 when the key is missing.
                    navigateToConnectedApps()
                }
            }
        }
        show(progressBar)
        // Without tabs there is no module to look up, so the details request is skipped.
        if (noTabsConfigured) {
            showProfilePage()
        } else {
            appViewModel.getApplicationDetails()
        }
    }

    private fun attachObservers() {
        appViewModel.applicationDetails.observe(this) {
            // A null value and a value equal to a freshly built ApplicationDetails() are both
            // treated as no app permission.
            if (it != null && it != ApplicationDetails()) {
                // buildModuleList returns a group-to-tabs map and a flat tab list;
                // executeNavigation only reads the flat list.
                executeNavigation(appViewModel.buildModuleList(it))
            } else {
                hide(progressBar)
                showAlertDialog(resources.getString(R.string.no_app_permission), onBackPress = false, finish = true)
            }
        }
    }

    /**
     * Returns nothing: the first matching tab starts navigation, and any failure shows a dialog
     * that finishes the activity. For example, moduleName "floormap" matches the first tab whose
     * route contains "floor" in any case. Any other module only matches tabs of type 1 whose
     * module name equals it exactly.
     */
    private fun executeNavigation(pair: Pair<HashMap<WebTabGroupItem, MutableList<WebTabItem>>, List<WebTabItem>>) {
        var result: WebTabItem? = null

        if (!pair.second.isNullOrEmpty()) {
            for (item in pair.second) {
                Log.i(TAG, "executeNavigation: $moduleName ${item.route} ${item.modules}")
                // The test for "service-catalog" ignores case, but the route must still equal
                // moduleName exactly.
                if (moduleName.equals("service-catalog", true)) {
                    if (item.getRoute() == moduleName) {
                        result = item
                        break
                    }
                } else if (moduleName == "floormap") {
                    if (item.getRoute().contains("floor", true)) {
                        result = item
                        break
                    }
                } else {
                    if (item.type == 1) {
                        if (item.getModuleName() == moduleName) {
                            result = item
                            break
                        }
                    } else
                        continue
                }
            }
            if (result != null) {
                // Runs in lifecycleScope, so the permission check and navigation stop if the
                // activity is destroyed.
                lifecycleScope.launch {
                    // The tab id is narrowed to Int for the permission lookup.
                    if (PermissionCheckUtil.checkPermission(result.id.toInt(), permissionType)) {
                        // Set before navigating; onBackPressed later calls popTabId on the same
                        // HeaderUtil instance.
                        HeaderUtil.getInstance().currentTabId = result.id
                        // "webView" and "connectedApps" have no branch because onCreate has
                        // already started their activities.
                        when (navigationType) {
                            "summary" -> {
                                navigateSummary()
                            }

                            "relationship" -> {
                                navigateRelationshipList(result)
                            }

                            "form" -> {
                                navigateForm()
                            }

                            "list" -> {
                                navigateList(result)
                            }

                            "notification" -> {
                                navigateSummary()
                            }

                            "floorMap" -> {
                                navigateFloorMap()
                            }
                        }
                    } else {
                        hide(progressBar)
                        showAlertDialog(resources.getString(R.string.no_read_permission, moduleName), onBackPress = false, finish = true)
                    }
                }
            } else {
                hide(progressBar)
                // An empty tab list and a list with no match both end in this same message.
                showAlertDialog(resources.getString(R.string.no_module_found, moduleName), onBackPress = false, finish = true)
            }
        } else {
            hide(progressBar)
            showAlertDialog(resources.getString(R.string.no_module_found, moduleName), onBackPress = false, finish = true)
        }
    }

    /**
     * Starts ModuleCreateActivity with the module, title and raw JSON, then finishes so Back does
     * not return here.
     */
    fun navigateForm(){
        val intent = Intent(this@DrillDownActivity, ModuleCreateActivity::class.java)
        intent.putExtra("moduleName", moduleName)
        intent.putExtra("title", moduleDisplayName)
        intent.putExtra("hardCodedSummary", jsonData)
        try {
            // Malformed JSON is caught and logged; the form still opens, just without formId.
            if (JSONObject(jsonData).has("formId")) {
                intent.putExtra("formId", JSONObject(jsonData).getLong("formId"))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Facility bookings always get a default of one attendee through "mustHaveData".
        if(moduleName == "facilitybooking") {
            val jsonObj = JSONObject()
            jsonObj.putOpt("noOfAttendees", 1)
            intent.putExtra("mustHaveData", jsonObj.toString())
        }
        hide(progressBar)
        startActivity(intent)
        finish()
    }

    /**
     * Tabs that are not module tabs get an EmptyFragment with no arguments. Only module tabs get
     * the rr fields, the filters and the view name.
     */
    fun navigateRelationshipList(webTab: WebTabItem){
        val fragment: Fragment = if(webTab.type == Constants.WEBTABTYPE.MODULE) RelationshipListFragment()
        else EmptyFragment()
        if(webTab.type == Constants.WEBTABTYPE.MODULE) {
            val bundle = Bundle()
            bundle.putParcelable(RR_ITEM, rrItem)
            bundle.putLong(RR_PARENT_SUMMARY_ID, rrSummaryId)
            bundle.putBoolean(RR_ASSOCIATE_PERMISSION, rrAssociatePermission)
            bundle.putParcelable("web-tab", webTab)
            bundle.putString("type", "DEFAULT")
            // preFilters is copied into an ArrayList because putParcelableArrayList takes that
            // type.
            bundle.putParcelableArrayList("filter",ArrayList(preFilters))
            bundle.putString("viewName", selectedView)
            fragment.arguments = bundle
            (fragment as RelationshipListFragment).setNavigation(true)
        }
        // commitAllowingStateLoss lets the replace go through even if it runs from the coroutine
        // after the activity state has been saved.
        supportFragmentManager.beginTransaction().replace(R.id.root_container, fragment).commitAllowingStateLoss()
        hide(progressBar)
    }

    /**
     * URLUtil.isValidUrl accepts strings with a known scheme such as http or https; those go as
     * "finalUrl", and anything else goes as "configUrlPath".
     */
    private fun navigateWebView() {
        val intent = Intent(this, CommonWebViewActivity::class.java)
        if (URLUtil.isValidUrl(webUrl)) {
            intent.putExtra("finalUrl", webUrl)
        } else {
            intent.putExtra("configUrlPath", webUrl)
        }
        intent.putExtra("module", moduleName)
        intent.putExtra("label", "RedirectToWeb")
        startActivity(intent)
        finish()
    }

    private fun navigateToConnectedApps(){
        val intent = Intent(this, ConnectedAppsWebViewActivity::class.java)
        intent.putExtra("recordId", recordId)
        intent.putExtra("widgetId", widgetId)
        intent.putExtra("module", moduleName)
        intent.putExtra("label", "RedirectToWeb")
        startActivity(intent)
        finish()
    }

    /**
     * The Floor passed to FloorPlanFragment is built from floorId, a Building holding buildingId,
     * and indoorFloorPlanId; its name fields are fixed literals.
     */
    fun navigateFloorMap(){
        val fragment = FloorPlanFragment()
        fragment.setNavigation(true)
        val bundle = Bundle()
        bundle.putParcelable("floorPlan", Floor("test", floorId, Building("b", buildingId), indoorFloorPlanId))
        bundle.putLong("userDeskId", userDesk)
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction().replace(R.id.root_container, fragment).commitAllowingStateLoss()
        hide(progressBar)
    }

    fun navigateList(webTab: WebTabItem){
        val webTabItem : WebTabItem = webTab
        // The redirection carries selectedView and preFilters; AppUtil.getSupportedFragment picks
        // the fragment type for the tab.
        val webTabRedirection = WebTabRedirection(true, ModuleWebTab(selectedView, preFilters))
        val fragment2 = AppUtil.getSupportedFragment(webTabItem, webTabRedirection);
        supportFragmentManager.beginTransaction().setReorderingAllowed(true).replace(R.id.root_container, fragment2).commitAllowingStateLoss()
        hide(progressBar)
    }

    /**
     * Maps moduleName to a FragmentType and opens that summary at position 0; any name not listed
     * falls to CUSTOM_DEFAULT. For example, "workorder" opens WORK_REQUEST when
     * WO_SUMMARY_BRIEF.APPLIST contains "client", and WORK_ORDER otherwise.
     */
    fun navigateSummary(){
        if (recordId == null || recordId == -1L) {
            // The positional arguments mean onBackPress false and finish true, matching the other
            // error dialogs.
            showAlertDialog(resources.getString(R.string.no_access_summary), false, true)
        } else {
            // The flag is set before the summary opens, so onRestart can close this activity when
            // the user comes back.
            isSummaryNavigated = true
            val navigator = Navigator(moduleName, recordId!!)

            when(moduleName){
                "neighbourhood" -> {
                    FragmentType.NEIGHBOURS.onItemClick(this,navigator,0)
                }

                "serviceRequest" -> {
                    FragmentType.SERVICE_REQUEST.onItemClick(this,navigator,0)
                }

                "asset" -> {
                    FragmentType.ASSET.onItemClick(this,navigator,0)
                }

                "quote" -> {
                    FragmentType.QUOTE.onItemClick(this,navigator,0)
                }

                "dealsandoffers" -> {
                    FragmentType.DEALS.onItemClick(this,navigator,0)
                }

                "newsandinformation" -> {
                    // News is the only module opened through ModuleFragmentFactory instead of a
                    // FragmentType.
                    ModuleFragmentFactory.onItemClickNews(this,navigator,false)
                }

                "facilitybooking" -> {
                    FragmentType.FACILITY_BOOKING.onItemClick(this,navigator,0)
                }

                "facility" -> {
                    FragmentType.FACILITY.onItemClick(this,navigator,0)
                }

                "inspectionTemplate" ->{
                    FragmentType.INSPECTION_TP.onItemClick(this,navigator,0)
                }

                "workorder" -> {
                    if(WO_SUMMARY_BRIEF.APPLIST.contains("client")) {
                        FragmentType.WORK_REQUEST.onItemClick(this, navigator, 0)
                    } else{
                        FragmentType.WORK_ORDER.onItemClick(this, navigator, 0)
                    }
                }

                "peopleannouncement" -> {
                    FragmentType.ANNOUNCEMENTS.onItemClick(this, navigator, 0)
                }

                "inspectionResponse"-> {
                    FragmentType.INSPECTION.onItemClick(this, navigator, 0)
                }

                else -> {
                    FragmentType.CUSTOM_DEFAULT.onItemClick(this, navigator, 0)
                }
            }
        }
    }

    // Show more menu for no tabs configured
    private fun showProfilePage() {
        val fragment = MoreFragment()
        val bundle = Bundle()
        bundle.putBoolean("noTabsConfigured", true)
        fragment.arguments = bundle
        val intent = intent
        // These extras are read from the top level of the intent, not from the "Bundle" extra that
        // onCreate uses.
        val icons = intent.getParcelableArrayListExtra<WebTabItem>("webTabsList")
        with(fragment) {
            if (icons != null) {
                // The group map and size are read only when a tab list exists; otherwise
                // MoreFragment gets only the noTabsConfigured flag.
                val map = intent.getSerializableExtra("webGroupVsTabs") as HashMap<WebTabGroupItem, List<WebTabItem>>
                val size = intent.getIntExtra("webGroupSize", 0)
                setData(map, icons, size)
            }
        }
        supportFragmentManager.beginTransaction().replace(R.id.root_container, fragment).commitAllowingStateLoss()
        hide(progressBar)
    }

    override fun onRestart() {
        super.onRestart()
        // This activity has no screen of its own after a summary opens, so returning to it goes
        // straight back.
        if (isSummaryNavigated) {
            isSummaryNavigated = false
            onBackPressed()
        }
    }

    override fun onBackPressed() {
        // Runs on every back press, balancing the currentTabId set in executeNavigation.
        HeaderUtil.getInstance().popTabId()
        // Only relationship callers set rrLinkName; they get RESULT_OK with the position, and
        // super.onBackPressed still runs afterwards.
        if (rrLinkName != "") {
            val intent = Intent()
            intent.putExtra(RR_POSITION, rrPosition)
            setResult(RESULT_OK, intent)
            finish()
        }
        super.onBackPressed()
    }

    /**
     * Left empty, so this activity sends no analytics event.
     */
    override fun updateAnalyticsTracker() {
    }
}
