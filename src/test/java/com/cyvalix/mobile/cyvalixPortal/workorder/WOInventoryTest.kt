/*
 * Covers the planned and actual inventory of work order 5001, with PLANNED_INVENTORY licensed in
 * setUp and cleared in tearDown. Tests open the summary, pick tabs by title with selectTab, then
 * reach the nested list fragments through child, which waits until the fragment has a view. Rows
 * are matched by their primary field text. Reserving goes from ReserveItemsActivity, which passes
 * the picked planned item ids to ReservationSummaryActivity, whose reserve sets isReserved on the
 * store's workOrderPlannedItems records, and plannedItem reads those records back.
 */
package com.cyvalix.mobile.cyvalixPortal.workorder

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.FragmentType
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.activities.WOSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woActuals.fragments.WOActualsFragment
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woActuals.fragments.subModules.ActualsItemsListFragment
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.activities.ReserveItemsActivity
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.fragments.WOPlansFragment
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.fragments.subModules.PlannedItemsListFragment
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.reservation.ReservationSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import com.cyvalix.mobile.cyvalixPortal.testsupport.nextFrame
import com.cyvalix.mobile.cyvalixPortal.testsupport.shownTexts
import com.cyvalix.mobile.cyvalixPortal.testsupport.startedBy
import com.cyvalix.mobile.cyvalixPortal.testsupport.views
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitFor
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitUntil
import com.google.android.material.tabs.TabLayout
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The work order's "Plans" and "Actuals" tabs (licence PLANNED_INVENTORY): planned and actual inventory lines with
 * their costs, and reserving planned items (select, summary, reserve).
 */
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner::class)
class WOInventoryTest {
    private lateinit var session: StubSession

    @Before
    fun setUp() {
        session = StubSession().signIn().loadApplication()
        // The organisation's licence as LicenseWorker keeps it (the stub refuses the feature call).
        CyvalixUtil.getInstance().preference.license_access = JSONObject().put("PLANNED_INVENTORY", true)
    }

    @After
    fun tearDown() {
        CyvalixUtil.getInstance().preference.license_access = JSONObject()
        session.stop()
    }

    private fun workOrder(): WOSummaryActivity {
        val intent = startedBy { FragmentType.WORK_ORDER.onItemClick(it, Navigator("workorder", 5001), 0) }
        return Robolectric.buildActivity(WOSummaryActivity::class.java, intent).setup().get()
    }

    /**
     * Uses the first TabLayout under root that has a tab with exactly this title, so the summary's
     * tabs and the inner Plans tabs are told apart by title alone; firstNotNullOf throws if no tab
     * matches.
     */
    private fun selectTab(root: View, title: String) =
        views(root).filterIsInstance<TabLayout>().firstNotNullOf { tabs ->
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.firstOrNull { it.text == title }
        }.select()

    /**
     * Polls the receiver's child fragments until one of type F exists with its view created, so
     * the caller can call requireView at once.
     */
    private inline fun <reified F : Fragment> Fragment.child(): F =
        waitFor(F::class.java.simpleName) { childFragmentManager.fragments.filterIsInstance<F>().firstOrNull()?.takeIf { it.view != null } }

    /**
     * Only direct children of a RecyclerView count, so headers or nested views that show the same
     * text are not taken for a row.
     */
    private fun row(root: View, text: String): View = views(root).first {
        it.parent is RecyclerView && it.findViewById<TextView>(R.id.primary_field_tv)?.text?.toString() == text
    }

    /**
     * Reads the stub server's store directly, so assertions see what the app sent, not what the
     * screen shows.
     */
    private fun plannedItem(id: Long) = session.server.store().get("workOrderPlannedItems", id)

    @Test
    fun plannedItemsListAndReserveSelected() {
        val activity = workOrder()
        selectTab(activity.window.decorView, "Plans")
        val plans = waitFor("plans tab") { activity.supportFragmentManager.fragments.filterIsInstance<WOPlansFragment>().firstOrNull()?.view }
        // Planned costs: labour 125, items 24 + 45 + 18, tools 6 + 2.
        waitUntil("planned cost") { plans.findViewById<TextView>(R.id.cost_value_tv).text.contains("220.00") }
        selectTab(plans, "Items")
        // single also asserts that exactly one plans fragment exists after the tab switch.
        val items = (activity.supportFragmentManager.fragments.filterIsInstance<WOPlansFragment>().single()).child<PlannedItemsListFragment>().requireView()
        waitUntil("planned items") { nextFrame(); shownTexts(items).containsAll(listOf("Tap cartridge", "PTFE tape", "Air filter", "Manual")) }

        items.findViewById<View>(R.id.reserveItems).performClick()
        // The reserve screen is started without a result request, so it is read from
        // nextStartedActivity.
        val reserveIntent = shadowOf(activity).nextStartedActivity
        assertEquals(ReserveItemsActivity::class.java.name, reserveIntent.component!!.className)
        val reserve = Robolectric.buildActivity(ReserveItemsActivity::class.java, reserveIntent).setup().get()
        // Only this work order's unreserved items can be picked.
        waitUntil("unreserved items") { nextFrame(); shownTexts(reserve).containsAll(listOf("Tap cartridge", "PTFE tape")) }
        // Air filter is shown among the planned items but is not offered for reserving.
        assertTrue("Air filter" !in shownTexts(reserve))

        // Reserve with nothing picked: a message, no summary.
        reserve.findViewById<View>(R.id.reserve).performClick()
        assertEquals(reserve.getString(R.string.no_items_msg), ShadowToast.getTextOfLatestToast())
        // Null means the empty reserve started no activity at all.
        assertNull(shadowOf(reserve).nextStartedActivity)

        row(reserve.window.decorView, "Tap cartridge").performClick()
        // The click is retried until a start is recorded, so a selection that has not yet taken
        // effect only costs another round instead of failing the test.
        waitFor("reservation summary") {
            reserve.findViewById<View>(R.id.reserve).performClick()
            shadowOf(reserve).nextStartedActivity
        }.let {
            assertEquals(ReservationSummaryActivity::class.java.name, it.component!!.className)
            // 651 is Tap cartridge's planned item id, the only row picked.
            assertArrayEquals(longArrayOf(651), it.getLongArrayExtra(ReservationSummaryActivity.ARG_SELECTED_LIST))
        }
    }

    @Test
    fun reservationSummaryReservesWhatCanBeReserved() {
        // As ReserveItemsFragment opens it: the picked planned items; PTFE tape wants more than its storeroom has.
        val intent = Intent(RuntimeEnvironment.getApplication(), ReservationSummaryActivity::class.java)
            .putExtra("selectedList", longArrayOf(651, 652))
        val summary = Robolectric.buildActivity(ReservationSummaryActivity::class.java, intent).setup().get()
        // partially_reservable is filled with 1 and 2: one of the two picked items can be
        // reserved.
        waitUntil("reservable status") { nextFrame(); summary.getString(R.string.partially_reservable, 1, 2) in shownTexts(summary) }
        assertTrue(shownTexts(summary).containsAll(listOf("Tap cartridge", "PTFE tape", summary.getString(R.string.non_reservable))))

        summary.findViewById<View>(R.id.reserve).performClick()
        // The summary finishes after the reserve call completes, so isFinishing is polled before
        // the result and the store are checked.
        waitUntil("reserved") { summary.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(summary).resultCode)
        // Only 651 is marked reserved; 652 is checked below to stay unreserved, so reserve skips
        // the item its storeroom cannot cover.
        assertTrue(plannedItem(651)["isReserved"].asBoolean)
        assertTrue(!plannedItem(652)["isReserved"].asBoolean)
    }

    @Test
    fun actualItemsListWithCosts() {
        val activity = workOrder()
        selectTab(activity.window.decorView, "Actuals")
        val actuals = waitFor("actuals tab") { activity.supportFragmentManager.fragments.filterIsInstance<WOActualsFragment>().firstOrNull()?.view }
        // The work order's cost records: items 15 and a call-out fee of 40.
        waitUntil("actual cost") { actuals.findViewById<TextView>(R.id.cost_value_tv).text.contains("55.00") }
        val items = activity.supportFragmentManager.fragments.filterIsInstance<WOActualsFragment>().single().child<ActualsItemsListFragment>().requireView()
        waitUntil("actual items") { nextFrame(); shownTexts(items).containsAll(listOf("Tap cartridge", "Used", "PTFE tape", "Issued")) }
        // Air filter is planned but is not among the actual lines.
        assertTrue("Air filter" !in shownTexts(items))
    }
}
