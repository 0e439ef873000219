/*
 * Checks the asset summary screen against a StubSession. It is opened either from the intent that
 * an asset row click starts (FragmentType.ASSET) or with a NAVIGATOR extra directly. The tests
 * check the maintenance counts and cards, that a non-empty count starts a pre-filtered work order
 * list, that an empty count raises a dialog instead, and that an unknown asset id raises a dialog.
 */
package com.cyvalix.mobile.cyvalixPortal.assets

import android.content.Intent
import android.widget.TextView
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.AppDelegate
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.summary.asset.AssetSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.summary.asset.ui.view.AssetPMCardView
import com.cyvalix.mobile.cyvalixPortal.summary.asset.ui.view.AssetWOCountView
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitUntil
import com.cyvalix.mobile.cyvalixPortal.testsupport.shownTexts
import com.cyvalix.mobile.cyvalixPortal.testsupport.startedBy
import com.cyvalix.mobile.cyvalixPortal.testsupport.views
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixPortal.list.FragmentType
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AssetSummaryTest {

    private lateinit var session: StubSession

    @Before
    fun setUp() {
        session = StubSession().signIn().loadApplication()
    }

    @After
    fun tearDown() = session.stop()

    /** As the asset list and the QR scan open it: a NAVIGATOR extra with module and id. */
    private fun open(id: Long) = Robolectric.buildActivity(
        AssetSummaryActivity::class.java,
        Intent(AppDelegate.instance, AssetSummaryActivity::class.java).putExtra("NAVIGATOR", Navigator("asset", id))
    ).setup().get()

    @Test
    fun maintenanceTabShowsNextAndClosedWorkAndCounts() {
        // startedBy runs the row click and returns the intent it started, so the activity is built
        // from the app's own intent.
        val intent = startedBy { FragmentType.ASSET.onItemClick(it, Navigator("asset", 9002), 0) }
        val activity = Robolectric.buildActivity(AssetSummaryActivity::class.java, intent).setup().get()
        waitUntil("overview name") { "Lift A" in shownTexts(activity) }

        waitUntil("next PM") { "Lift A quarterly service" in shownTexts(activity) }
        waitUntil("last closed work") { "Lift A door sensor fault" in shownTexts(activity) }
        waitUntil("the four counts") { views(activity.window.decorView).filterIsInstance<AssetWOCountView>().none { it.count.isEmpty() } }
        // Planned open, planned closed, unplanned open, unplanned closed, as the tab lays them out.
        val byId = listOf(R.id.openPlannedWOView, R.id.closedPlannedWOView, R.id.openUnplannedWOView, R.id.closedUnplannedWOView)
            .map { activity.findViewById<AssetWOCountView>(it).count }
        // Worked case: two planned open orders show as "02" and one unplanned closed order as
        // "01", while the zeros stay "0".
        assertEquals(listOf("02", "0", "0", "01"), byId)

        // The planned-open count opens the work order list of that asset's planned open work.
        activity.findViewById<AssetWOCountView>(R.id.openPlannedWOView).findViewById<android.view.View>(R.id.countLayout).performClick()
        // The list receives its arguments in a bundle under "Bundle". The !! fails the test if the
        // started intent has none.
        val list = shadowOf(activity).nextStartedActivity.getBundleExtra("Bundle")!!
        assertEquals("open", list.getString("viewName"))
        val filters = list.getParcelableArrayList<MetaFields>("preFilters")!!.map { it.appliedFilter?.fieldName }
        // The list is pre-filtered on the resource field and then the sourceType field, in that
        // order.
        assertEquals(listOf("resource", "sourceType"), filters)

        // An empty count tells the user there is nothing to show.
        activity.findViewById<AssetWOCountView>(R.id.openUnplannedWOView).findViewById<android.view.View>(R.id.countLayout).performClick()
        waitUntil("no work orders alert") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // nextStartedActivity is null when nothing was started, so the empty count must not open a
        // list.
        assertTrue(shadowOf(activity).nextStartedActivity == null)
    }

    @Test
    fun upcomingPmShowsTwelveHourTimeAndOffersMoreWithTwoPms() {
        val activity = open(9002)
        waitUntil("next PM") { "Lift A quarterly service" in shownTexts(activity) }
        // The card's date is day-month-year plus a 12-hour clock, so a midnight schedule reads
        // 12:00 AM, not 00:00.
        val card = activity.findViewById<AssetPMCardView>(R.id.assetPMView)
        // Scheduled at midnight, London time.
        assertEquals("01-01-2100 | 12:00 AM", card.findViewById<TextView>(R.id.date_tv).text.toString())

        // Two upcoming PMs: "more" is offered, so the second one can be reached.
        assertTrue(card.findViewById<android.view.View>(R.id.next5PM_tv).isShown)
    }

    @Test
    fun unknownAssetShowsNoAccessDialog() {
        open(4242)
        // Any dialog passes here. Unlike the other dialog checks, it does not require isShowing.
        waitUntil("no-access dialog") { org.robolectric.shadows.ShadowDialog.getLatestDialog() != null }
    }
}
