/*
 * Opens work orders as the seed's maintenance user. The first test mounts the Work Orders tab's
 * list fragment in a bare host activity, clicks the Lift A quarterly service row, and follows the
 * started intent into WOSummaryActivity. It then checks the title, the tabs and the overview
 * cards, and the intents that the resource, quote and multi-asset cards start. The second test
 * opens an id the stub server does not hold and waits for the no-access alert. QUOTATION and
 * ROUTES_AND_MULTI_RESOURCE are licensed in setUp and cleared in tearDown.
 */
package com.cyvalix.mobile.cyvalixPortal.workorder

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.Module
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.model.WebTabItem
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.cyvalixMultiAsset.MultiAssetListActivity
import com.cyvalix.mobile.cyvalixPortal.drillActivity.DrillDownActivity
import com.cyvalix.mobile.cyvalixPortal.list.FragmentType
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseListFragment
import com.cyvalix.mobile.cyvalixPortal.list.baseList.ModuleListFragment
import com.cyvalix.mobile.cyvalixPortal.summary.quote.activity.QuoteListActivity
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.activities.WOSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.fragments.WOOverViewFragment
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import com.cyvalix.mobile.cyvalixPortal.testsupport.nextFrame
import com.cyvalix.mobile.cyvalixPortal.testsupport.shownTexts
import com.cyvalix.mobile.cyvalixPortal.testsupport.startedBy
import com.cyvalix.mobile.cyvalixPortal.testsupport.views
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitFor
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitUntil
import com.cyvalix.mobile.cyvalixPortal.util.AppUtil
import com.cyvalix.mobile.cyvalixPortal.webtab.model.WebTabRedirection
import com.google.android.material.tabs.TabLayout
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A work order in the maintenance portal (the seed's maintenance user): its row, WOSummaryActivity, the overview. */
@Config(qualifiers = "h2400dp")
@RunWith(RobolectricTestRunner::class)
class WOSummaryActivityTest {
    private lateinit var session: StubSession

    @Before
    fun setUp() {
        // Signing in as this user makes the portal app type maintenance, which the first test
        // asserts before anything else.
        session = StubSession().signIn("sam.ortiz@harbour.example").loadApplication()
        // The organisation's licence as LicenseWorker keeps it (the stub refuses the feature call).
        CyvalixUtil.getInstance().preference.license_access = JSONObject().put("QUOTATION", true).put("ROUTES_AND_MULTI_RESOURCE", true)
    }

    @After
    fun tearDown() {
        CyvalixUtil.getInstance().preference.license_access = JSONObject()
        session.stop()
    }

    /** The maintenance application's "Work Orders" tab, as the start keeps it. */
    private val tab = WebTabItem(97, "Work Orders", "workorders", 1, "MODULE",
        modules = listOf(Module(displayName = "Work Requests", moduleId = 21, name = "workorder")))

    @Test
    fun workOrderRowOpensSummaryWithTheOverviewCards() {
        // A precondition: the tab and the list below assume the maintenance application.
        assertEquals("maintenance", CyvalixUtil.getInstance().preference.portalAppType)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The cast fails at once if the tab does not map to a module list.
        val list = AppUtil.getSupportedFragment(tab, WebTabRedirection(false)) as ModuleListFragment
        // commitNow attaches the list right away, so its child list fragment can be searched for
        // straight after.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
        val row = waitFor("the work order's row") {
            // single asserts the module list holds exactly one inner list fragment, whose content
            // RecyclerView holds the rows.
            val rv = list.childFragmentManager.fragments.filterIsInstance<BaseListFragment<*, *>>().single().contentRv
            views(rv).firstOrNull { it.parent is RecyclerView && "Lift A quarterly service" in shownTexts(it) }
        }
        row.performClick()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(WOSummaryActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(WOSummaryActivity::class.java, intent).setup().get()
        // The work order's number appears once the summary card has loaded its record.
        waitUntil("summary card") { "#104" in shownTexts(activity) }

        assertEquals("Lift A quarterly service", activity.findViewById<TextView>(R.id.fwrdvTitle).text.toString())
        // No licence for them: no safety plan, plans/actuals, inventory, failure report or specifications tabs.
        val tabs = activity.findViewById<TabLayout>(R.id.fwrdvTabLayout)
        // An exact, ordered list, so an extra tab appearing without its licence fails the test.
        assertEquals(listOf("Summary", "Tasks", "Related records"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val overview = activity.supportFragmentManager.fragments.filterIsInstance<WOOverViewFragment>().single()
        waitUntil("the overview's cards") {
            nextFrame()
            shownTexts(overview.requireView()).containsAll(listOf("Lift A door rollers", "Car and landing doors"))
        }

        // The resource card, once the resource is fetched, opens the asset's summary.
        waitFor("the resource's drill-down") { overview.forV.performClick(); shadowOf(activity).nextStartedActivity }.let {
            // The click is retried until an activity start is recorded; the drill-down carries
            // record 9002 in its Bundle extra.
            assertEquals(DrillDownActivity::class.java.name, it.component?.className)
            assertEquals(9002L, it.getBundleExtra("Bundle")!!.getLong("recordId"))
        }
        // The overview names the work order's asset: on the summary card, and on the resource card under its type.
        assertTrue(shownTexts(overview.requireView()).contains("Asset: Lift A"))
        // The first two texts on the resource card are the type label, then the asset's name.
        assertEquals(listOf("Asset", "Lift A"), shownTexts(overview.forV).take(2))
        overview.quoteView.tvMore.performClick()
        // The quote card's more starts QuoteListActivity for a result.
        assertEquals(QuoteListActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component?.className)
        views(overview.multiAssetView).first { it is TextView && it.text.toString() == activity.getString(R.string.view_more) }.performClick()
        val more = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MultiAssetListActivity::class.java.name, more.component?.className)
        // The multi-asset list receives 5004 as its recordId.
        assertEquals(5004L, more.getLongExtra("recordId", -1))
    }

    @Test
    fun unknownWorkOrderShowsNoAccess() {
        // 999999 is an id that the stub server has no record for.
        val intent = startedBy { FragmentType.WORK_ORDER.onItemClick(it, Navigator("workorder", 999999), 0) }
        val activity = Robolectric.buildActivity(WOSummaryActivity::class.java, intent).setup().get()
        val message = activity.getString(R.string.no_access_summary)
        waitUntil("no-access alert") {
            // The condition is false while no alert is shown, and becomes true only when the
            // latest alert's window shows the message.
            org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()?.let { message in shownTexts(it.window!!.decorView) } == true
        }
    }
}
