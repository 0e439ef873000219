/*
 * Robolectric tests of the Safety plan tab on a work order's summary. setUp signs in against the
 * stub server and sets the SAFETY_PLAN licence flag so the tab is offered, and tearDown clears it.
 * openSafetyPlanTab opens work order 5001 through the intent a list tap starts, selects the second
 * tab and waits for its empty state. The tests then build SafetyPlanLookupActivity and
 * PrecautionActivity from the intents recorded on the summary and hand results back by hand. They
 * check the shown texts and the stub's store. row finds a list item by the text in one of its
 * child views.
 */
package com.cyvalix.mobile.cyvalixPortal.workorder

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.SafetyPlanFragment
import com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.activity.PrecautionActivity
import com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.activity.SafetyPlanLookupActivity
import com.cyvalix.mobile.cyvalixPortal.list.FragmentType
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.activities.WOSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import com.cyvalix.mobile.cyvalixPortal.testsupport.nextFrame
import com.cyvalix.mobile.cyvalixPortal.testsupport.shownTexts
import com.cyvalix.mobile.cyvalixPortal.testsupport.startedBy
import com.cyvalix.mobile.cyvalixPortal.testsupport.views
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitFor
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitUntil
import com.cyvalix.mobile.cyvalix_ui.customViews.CustomAddView
import com.google.android.material.chip.Chip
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
import org.robolectric.shadows.ShadowToast

/** The work order's "Safety plan" tab (licence SAFETY_PLAN): pick a plan, its hazards and their precautions. */
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner::class)
class SafetyPlanTest {
    /**
     * Assigned anew in each setUp.
     */
    private lateinit var session: StubSession

    @Before
    fun setUp() {
        // The licence is set after the session is built, because StubSession's freshProcess drops
        // CyvalixUtil, and a value set on the earlier instance would be lost.
        session = StubSession().signIn().loadApplication()
        // The organisation's licence as LicenseWorker keeps it (the stub refuses the feature call).
        CyvalixUtil.getInstance().preference.license_access = JSONObject().put("SAFETY_PLAN", true)
    }

    @After
    fun tearDown() {
        // Cleared while this session's CyvalixUtil still exists; stop then drops that instance.
        CyvalixUtil.getInstance().preference.license_access = JSONObject()
        session.stop()
    }

    /**
     * Only direct children of a RecyclerView, that is item roots, are matched. first throws if no
     * shown row has that text in the view with the given id.
     */
    private fun row(root: View, id: Int, text: String): View = views(root).first {
        it.parent is RecyclerView && it.findViewById<TextView>(id)?.text?.toString() == text
    }

    /** Opens work order 5001 on its Safety plan tab, which has no plan yet. */
    private fun openSafetyPlanTab(): Pair<WOSummaryActivity, View> {
        val intent = startedBy { FragmentType.WORK_ORDER.onItemClick(it, Navigator("workorder", 5001), 0) }
        val activity = Robolectric.buildActivity(WOSummaryActivity::class.java, intent).setup().get()
        // Waiting for the card's number lets the summary finish loading before the tabs are
        // touched.
        waitUntil("summary card") { "#101" in shownTexts(activity) }
        val tabs = activity.findViewById<TabLayout>(R.id.fwrdvTabLayout)
        // Asserting the tab's title first makes a change in tab order fail here, rather than on
        // the wrong tab later.
        assertEquals("Safety plan", tabs.getTabAt(1)!!.text.toString())
        tabs.getTabAt(1)!!.select()
        // The fragment's view is null until it is created, which makes waitFor retry.
        val tab = waitFor("safety plan tab") { activity.supportFragmentManager.fragments.filterIsInstance<SafetyPlanFragment>().firstOrNull()?.view }
        val add = tab.findViewById<CustomAddView>(R.id.addSafetyPlanViews)
        // nextFrame runs in each round, so rows laid out after data arrives late are shown before
        // the check.
        waitUntil("no plan yet") { nextFrame(); add.isShown && "No safety plan" in shownTexts(add) }
        return activity to tab
    }

    @Test
    fun pickAPlanBringsItsHazardsAndPrecautions() {
        val (activity, tab) = openSafetyPlanTab()

        tab.findViewById<CustomAddView>(R.id.addSafetyPlanViews).getAddButton().performClick()
        val lookupStart = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SafetyPlanLookupActivity::class.java.name, lookupStart.intent.component!!.className)
        val lookup = Robolectric.buildActivity(SafetyPlanLookupActivity::class.java, lookupStart.intent).setup().get()
        // The plans of the work order's site.
        waitUntil("plans of the site") { nextFrame(); shownTexts(lookup).containsAll(listOf("Plumbing works", "Electrical isolation")) }
        // Only the plans of the work order's site are listed.
        assertTrue("Quayside works" !in shownTexts(lookup))

        // OK with nothing picked: a message, the lookup stays.
        lookup.findViewById<View>(R.id.dialog_ok_lookUp).performClick()
        // The toast names the lookup's type, and the unchanged isFinishing shows the lookup stayed
        // open.
        assertEquals(lookup.getString(R.string.select_any_one_type, "safetyPlan"), ShadowToast.getTextOfLatestToast())
        assertTrue(!lookup.isFinishing)

        row(lookup.window.decorView, R.id.pickList_subject1, "Plumbing works").performClick()
        // OK is clicked again in each round until the lookup finishes, in case the pick has not
        // registered yet.
        waitUntil("plan picked") { lookup.findViewById<View>(R.id.dialog_ok_lookUp).performClick(); lookup.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(lookup).resultCode)
        // The lookup's result is delivered to the summary by hand; Robolectric does not route it
        // itself.
        shadowOf(activity).receiveResult(lookupStart.intent, Activity.RESULT_OK, shadowOf(lookup).resultIntent)

        // The plan is the work order's now, with its hazards.
        waitUntil("plan and hazards") { nextFrame(); shownTexts(tab).containsAll(listOf("Plumbing works", "Wet floor", "Sealant fumes", "Physical")) }
        // The picked plan's id is now stored on the work order.
        assertEquals(701L, session.server.store().get("workorder", 5001)["safetyPlan"].asJsonObject["id"].asLong)

        row(tab, R.id.name, "Wet floor").performClick()
        // Tapping a hazard starts PrecautionActivity as a plain start, not for a result.
        val precautions = shadowOf(activity).nextStartedActivity
        assertEquals(PrecautionActivity::class.java.name, precautions.component!!.className)
        val precaution = Robolectric.buildActivity(PrecautionActivity::class.java, precautions).setup().get()
        waitUntil("precautions of the hazard") { nextFrame(); shownTexts(precaution).containsAll(listOf("Wet floor", "Place wet floor signs")) }
        // The precautions of other hazards are not shown.
        assertTrue("Ventilate the room" !in shownTexts(precaution))
        // Back from the precautions to the work order.
        shadowOf(activity).receiveResult(precautions, Activity.RESULT_CANCELED, null)

        // Add a hazard: the lookup asks for site -1 (no site), so it lists the hazards of every site.
        tab.findViewById<View>(R.id.createFloat).performClick()
        // The add button starts the same lookup activity, this time for hazards.
        val hazardStart = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SafetyPlanLookupActivity::class.java.name, hazardStart.intent.component!!.className)
        val hazards = Robolectric.buildActivity(SafetyPlanLookupActivity::class.java, hazardStart.intent).setup().get()
        waitUntil("the hazards") { nextFrame(); "Live cables" in shownTexts(hazards) }
        row(hazards.window.decorView, R.id.pickList_subject1, "Live cables").performClick()
        // As with the plan, OK is retried until the lookup finishes.
        waitUntil("hazard picked") { hazards.findViewById<View>(R.id.dialog_ok_lookUp).performClick(); hazards.isFinishing }
        shadowOf(activity).receiveResult(hazardStart.intent, Activity.RESULT_OK, shadowOf(hazards).resultIntent)
        waitUntil("the hazard added") { nextFrame(); "Live cables" in shownTexts(tab) }
        // A workorderHazard record in the store links work order 5001 to the picked hazard 712.
        assertTrue(session.server.store().all("workorderHazard").any {
            it["workorder"].asJsonObject["id"].asLong == 5001L && it["hazard"].asJsonObject["id"].asLong == 712L
        })
    }

    @Test
    fun aPickedPlanStaysCheckedWhenTheListRedraws() {
        val (activity, tab) = openSafetyPlanTab()
        tab.findViewById<CustomAddView>(R.id.addSafetyPlanViews).getAddButton().performClick()
        val lookup = Robolectric.buildActivity(SafetyPlanLookupActivity::class.java, shadowOf(activity).nextStartedActivityForResult.intent).setup().get()
        waitUntil("plans of the site") { nextFrame(); shownTexts(lookup).containsAll(listOf("Plumbing works", "Electrical isolation")) }
        // Reads the single-choice checkbox of the named row.
        fun checked(name: String) = row(lookup.window.decorView, R.id.pickList_subject1, name).findViewById<CheckBox>(R.id.cbLabel_single).isChecked

        row(lookup.window.decorView, R.id.pickList_subject1, "Plumbing works").performClick()
        nextFrame()
        row(lookup.window.decorView, R.id.pickList_subject1, "Electrical isolation").performClick()
        nextFrame()
        // Picking the second plan unchecks the first, so only one pick is held.
        assertEquals(listOf(false, true), listOf(checked("Plumbing works"), checked("Electrical isolation")))
        // The list draws its rows again (as on a refresh): the pick still shows.
        (row(lookup.window.decorView, R.id.pickList_subject1, "Electrical isolation").parent as RecyclerView).adapter!!.notifyDataSetChanged()
        nextFrame()
        assertEquals(listOf(false, true), listOf(checked("Plumbing works"), checked("Electrical isolation")))
    }

    @Test
    fun aPlanPickedUnderWorkAssetPlansIsReturned() {
        val (activity, tab) = openSafetyPlanTab()
        tab.findViewById<CustomAddView>(R.id.addSafetyPlanViews).getAddButton().performClick()
        val lookup = Robolectric.buildActivity(SafetyPlanLookupActivity::class.java, shadowOf(activity).nextStartedActivityForResult.intent).setup().get()
        waitUntil("plans of the site") { nextFrame(); "Plumbing works" in shownTexts(lookup) }

        // The "work asset" chip lists the plans of the work order's asset; one is picked and saved.
        views(lookup.window.decorView).filterIsInstance<Chip>().single { it.text == lookup.getString(R.string.workasset_plans) }.performClick()
        waitUntil("the asset's plans") { nextFrame(); "Quayside works" in shownTexts(lookup) }
        row(lookup.window.decorView, R.id.pickList_subject1, "Quayside works").performClick()
        waitUntil("plan picked") { lookup.findViewById<View>(R.id.dialog_ok_lookUp).performClick(); lookup.isFinishing }
        // The result intent carries the pick as a long array under "selectedLookUp", holding
        // exactly the asset plan's id.
        assertEquals(703L, shadowOf(lookup).resultIntent.getLongArrayExtra("selectedLookUp")!!.single())
    }
}
