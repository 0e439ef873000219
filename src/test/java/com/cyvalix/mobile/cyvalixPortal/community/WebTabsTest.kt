/*
 * Builds each kind of web tab's fragment with AppUtil.getSupportedFragment inside a bare
 * AppCompatActivity. Each test then reads the URL that Robolectric's shadow WebView last loaded,
 * checks its query parameters, and checks the texts on screen. setUp signs a StubSession in, loads
 * the application and runs AccountWorker before every test, and tearDown stops that session. The
 * dashboard tests also drive the picker activity that a title click starts and hand its result
 * back to the host. The connected-app button goes through DrillDownActivity, and the service
 * catalog follows the ModuleCreateActivity intents that its grid starts.
 */
package com.cyvalix.mobile.cyvalixPortal.community

import android.app.Activity
import android.net.Uri
import android.widget.ExpandableListView
import android.widget.TextView
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.cyvalix.mobile.cyvalixCore.model.WebTabItem
import com.cyvalix.mobile.cyvalixCore.securityUtil.KeyStoreHelper
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.dashboard.activities.DashboardListActivity
import com.cyvalix.mobile.cyvalixPortal.formactivity.activities.ModuleCreateActivity
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import com.cyvalix.mobile.cyvalixPortal.connectedApps.ConnectedAppsWebViewActivity
import com.cyvalix.mobile.cyvalixPortal.drillActivity.DrillDownActivity
import org.robolectric.RuntimeEnvironment
import com.cyvalix.mobile.cyvalixPortal.splashSync.workers.AccountWorker
import com.cyvalix.mobile.cyvalixPortal.util.AppUtil
import androidx.work.OneTimeWorkRequest
import com.cyvalix.mobile.cyvalixPortal.webtab.model.WebTabRedirection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitUntil
import com.cyvalix.mobile.cyvalixPortal.testsupport.shownTexts
import com.cyvalix.mobile.cyvalixPortal.testsupport.startedBy
import com.cyvalix.mobile.cyvalixPortal.testsupport.views
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitFor
import com.cyvalix.mobile.cyvalixPortal.forms.textField
import com.google.android.material.tabs.TabLayout

/** The dashboard and web-view tabs, made as MainActivity makes a tab's screen, and the page each opens. */
@RunWith(RobolectricTestRunner::class)
class WebTabsTest {
    /**
     * A new session is made for each test rather than shared across the class. Its server supplies
     * baseUrl for the expected URLs.
     */
    private lateinit var session: StubSession

    @Before
    fun setUp() {
        session = StubSession().signIn().loadApplication()
        // The splash sync's account step keeps the org's domain the web pages are signed in with.
        StubSession.runWork(OneTimeWorkRequest.from(AccountWorker::class.java))
    }

    @After
    fun tearDown() = session.stop()

    /**
     * Returns both objects because the assertions need both: shown texts and started activities
     * come from the host, and views come from the fragment. commitNow creates the fragment's view
     * before returning, so callers can call requireView at once.
     */
    private fun showTab(tab: WebTabItem): Pair<AppCompatActivity, Fragment> {
        // setup() takes the activity through create, start and resume, so its fragment manager
        // accepts a transaction right away.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = AppUtil.getSupportedFragment(tab, WebTabRedirection(false))
        // android.R.id.content is the activity's own content frame, so the host needs no layout of
        // its own.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return host to fragment
    }

    @Test
    fun dashboardTabLoadsFirstPublishedMobileDashboard() {
        val (host, fragment) = showTab(WebTabItem(id = 94, name = "Dashboard", type = 7, typeEnum = "DASHBOARD"))
        val web = fragment.requireView().findViewById<WebView>(R.id.webview)
        // Unlike the web-view tab, this URL is read only after polling, so the test does not
        // depend on when the dashboard load runs.
        waitUntil("the dashboard page") { shadowOf(web).lastLoadedUrl != null }
        val url = Uri.parse(shadowOf(web).lastLoadedUrl)
        // The token and the target page travel as query parameters, so the URL is parsed rather
        // than compared as a whole string.
        assertEquals(KeyStoreHelper.authToken, url.getQueryParameter("authtoken"))
        assertTrue(url.getQueryParameter("serviceurl")!!.contains("/webview/mobiledashboard/energyoverview"))
        assertTrue("Energy Overview" in shownTexts(host))
    }

    @Test
    fun pickingAnotherDashboardLoadsIt() {
        val (host, fragment) = showTab(WebTabItem(id = 94, name = "Dashboard", type = 7, typeEnum = "DASHBOARD"))
        val web = fragment.requireView().findViewById<WebView>(R.id.webview)
        waitUntil("the first dashboard") { shadowOf(web).lastLoadedUrl != null }
        // The title click starts the picker for a result. Robolectric only records that start, so
        // the test builds the picker itself.
        fragment.requireView().findViewById<TextView>(R.id.web_title).performClick()
        val pick = shadowOf(host).nextStartedActivityForResult
        // The picker is built from the same intent the host started, so it reads the same extras.
        val list = Robolectric.buildActivity(DashboardListActivity::class.java, pick.intent).setup().get()
        val folders = list.findViewById<ExpandableListView>(R.id.expandableListView)
        // Group "Building" (flat 0) with Energy Overview (1) and Requests This Year (2); the desk-only folder is gone.
        assertEquals(1, folders.expandableListAdapter.groupCount)
        // Flat position 2 is Requests This Year inside the expanded Building group.
        folders.performItemClick(null, 2, 0)
        // The picker's own result intent is delivered back with RESULT_OK, and that delivery is
        // what makes the fragment load the chosen dashboard.
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(list).resultIntent)
        assertTrue(shadowOf(web).lastLoadedUrl.contains("requeststhisyear"))
        assertTrue("Requests This Year" in shownTexts(host))
    }

    @Test
    fun webViewTabOpensItsPathSignedIn() {
        // The path in the JSON config is appended to the stub server's base URL to form
        // serviceurl, as the last assertion checks.
        val tab = WebTabItem(id = 95, name = "Occupancy", type = 9, typeEnum = "WEBVIEW", config = "{\"path\":\"/webview/client/occupancy\"}")
        val (_, fragment) = showTab(tab)
        // The web-view tab's WebView has the id frag_webview, not the dashboard's webview.
        val web = fragment.requireView().findViewById<WebView>(R.id.frag_webview)
        // The URL is read without waiting, so it must already be set when showTab returns.
        val url = Uri.parse(shadowOf(web).lastLoadedUrl)
        assertEquals(KeyStoreHelper.authToken, url.getQueryParameter("authtoken"))
        // The expected currentOrg value relies on the account step that setUp runs.
        assertEquals("harbour", url.getQueryParameter("currentOrg"))
        assertEquals(session.server.baseUrl() + "/webview/client/occupancy", url.getQueryParameter("serviceurl"))
    }

    @Test
    fun connectedAppTabOpensItsWidgetPage() {
        // The expected page path does not appear in this config, which holds only widget id 55, so
        // the path has to come from the stub.
        val tab = WebTabItem(id = 98, name = "Visitors", type = 9, typeEnum = "APPS", config = "{\"widgetId\":\"55\"}")
        val (_, fragment) = showTab(tab)
        val web = fragment.requireView().findViewById<WebView>(R.id.frag_webview)
        // The test waits because the page is known only after that widget is resolved.
        waitUntil("the widget page") { shadowOf(web).lastLoadedUrl != null }
        val url = Uri.parse(shadowOf(web).lastLoadedUrl)
        assertEquals(session.server.baseUrl() + "/webview/connectedapp/visitor-desk/checkin", url.getQueryParameter("serviceurl"))
    }

    @Test
    fun connectedAppButtonOpensItsWidgetForTheRecord() {
        // As CustomButtonBottomSheet's "Connected App" button starts it.
        val bundle = android.os.Bundle().apply {
            // moduleName and recordId reappear as the module and recordId query parameters of the
            // expected page, and widgetId 56 selects the badges page.
            putString("navigate", "connectedApps"); putString("moduleName", "workorder")
            putLong("recordId", 5001); putString("widgetId", "56")
        }
        // DrillDownActivity is only a hop here: the test takes the activity it started next and
        // builds that one.
        val drill = Robolectric.buildActivity(DrillDownActivity::class.java,
            android.content.Intent(RuntimeEnvironment.getApplication(), DrillDownActivity::class.java).putExtra("Bundle", bundle)).setup().get()
        val started = shadowOf(drill).nextStartedActivity
        Robolectric.buildActivity(ConnectedAppsWebViewActivity::class.java, started).setup()
        // The page is shown in a dialog, so the WebView is found through the latest dialog, not
        // the activity's content view.
        val web = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<WebView>(R.id.connectedApps_webView)
        waitUntil("the widget page") { shadowOf(web).lastLoadedUrl != null }
        val url = Uri.parse(shadowOf(web).lastLoadedUrl).getQueryParameter("serviceurl")!!
        // The widget's path gets the record's module and id as a query string, and that whole
        // address is the serviceurl parameter.
        assertEquals(session.server.baseUrl() + "/webview/connectedapp/visitor-desk/badges?module=workorder&recordId=5001", url)
    }

    @Test
    fun serviceCatalogTabListsServicesAndOpensTheirForm() {
        val (host, fragment) = showTab(WebTabItem(id = 96, name = "Services", type = 16, typeEnum = "SERVICE_CATALOG"))
        waitUntil("the first group's services") { "Replace access card" in shownTexts(host) }
        assertTrue("Parking" in shownTexts(host))
        // The grid is found by type, not by id, using findRecycler.
        val grid = findRecycler(fragment.requireView())
        // Position 1 is the second service of the first group, whose form id 2202 is checked
        // below.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it.
        waitUntil("the create form") { shadowOf(host).peekNextStartedActivity() != null }
        val form = shadowOf(host).nextStartedActivity
        assertEquals(ModuleCreateActivity::class.java.name, form.component?.className)
        assertEquals("serviceRequest", form.getStringExtra(ModuleCreateActivity.ARG_MODULE_NAME))
        // -1 is the default when the extra is missing, so a missing form id fails the check.
        assertEquals(2202L, form.getLongExtra(ModuleCreateActivity.ARG_FORM_ID, -1))

        // The Parking group's service opens its own form.
        views(fragment.requireView()).filterIsInstance<TabLayout>().single().getTabAt(1)!!.select()
        // Selecting tab 1 lists the Parking group's services, so the test waits for one of them to
        // show.
        waitUntil("the parking services") { "Annual parking permit" in shownTexts(host) }
        // The recycler is looked up again instead of reusing grid, because the list may be rebuilt
        // for the new group.
        findRecycler(fragment.requireView()).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val permit = waitFor("the permit's create form") { shadowOf(host).nextStartedActivity }
        assertEquals(2301L, permit.getLongExtra(ModuleCreateActivity.ARG_FORM_ID, -1))
        // Building the form from the started intent proves that form 2301 loads: its own Permit
        // Holder field must appear.
        val create = Robolectric.buildActivity(ModuleCreateActivity::class.java, permit).setup().get()
        waitFor("the form's own field") { textField(create.window.decorView, "Permit Holder") }
    }

    /**
     * Depth-first search. A RecyclerView returns itself, a ViewGroup tries its children in order,
     * and any other view throws. runCatching turns a child's throw into null so firstNotNullOf
     * skips it; if no child yields a list, firstNotNullOf throws. For example, FrameLayout →
     * [TextView, LinearLayout → [RecyclerView]] returns the RecyclerView after the TextView's
     * error is discarded. A RecyclerView nested inside another is never reached, because the outer
     * one is returned first.
     */
    private fun findRecycler(view: View): RecyclerView = when (view) {
        is RecyclerView -> view
        is ViewGroup -> (0 until view.childCount).map { view.getChildAt(it) }
            .firstNotNullOf { child -> runCatching { findRecycler(child) }.getOrNull() }
        else -> error("no list")
    }
}
