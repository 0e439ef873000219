/*
 * Opens a work order's summary, switches to its third tab and checks the relationship card and the
 * related list against a stub server. relationships builds the activity for a given record, waits
 * for exactly three tabs, selects the last one and returns the RelationshipFragment once its view
 * exists. relationshipPage is looked up again whenever a test needs the page's child fragments,
 * because the row-action sheet and the confirm dialog live there. Association and dissociation are
 * checked both on screen and in the server's store, while the search and related-list tests check
 * shown texts only. freshProcess runs before sign-in in every test.
 */
package com.cyvalix.mobile.cyvalixPortal.recordtabs

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.SearchView
import android.widget.TextView
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.model.PickList
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixCustomBottomSheet.CustomBottomSheet
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixCustomDialog.CustomDialogFragment
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixRelatedRecord.RelatedRecordFragment
import com.cyvalix.mobile.cyvalixPortal.cyvalixRelated.RelatedTabFragment
import com.cyvalix.mobile.cyvalixPortal.cyvalixRelated.RelationshipFragment
import com.cyvalix.mobile.cyvalixPortal.list.FragmentType
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.activities.WOSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import com.cyvalix.mobile.cyvalixPortal.testsupport.freshProcess
import com.cyvalix.mobile.cyvalixPortal.testsupport.nextFrame
import com.cyvalix.mobile.cyvalixPortal.testsupport.shownTexts
import com.cyvalix.mobile.cyvalixPortal.testsupport.startedBy
import com.cyvalix.mobile.cyvalixPortal.testsupport.views
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitFor
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitUntil
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.activities.LookUpActivity
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The work order's "Related records" tab: its relationships (RelationshipFragment) and associating a record. */
// A tall screen, so the whole tab is laid out at once.
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner::class)
class RelatedRecordsTest {
    private lateinit var session: StubSession
    private lateinit var activity: WOSummaryActivity

    @Before
    fun setUp() {
        // A new process for this test's application: the app reads its preferences both through its singletons
        // and through fresh CyvalixUtil()s (the related-tab URL), which must agree as they do on a device.
        freshProcess()
        session = StubSession().signIn().loadApplication()
    }

    @After
    fun tearDown() = session.stop()

    /**
     * Defaults to 5001; the dissociate test passes 5002, whose card lists a linked request.
     */
    private fun relationships(workOrder: Long = 5001): RelationshipFragment {
        val intent = startedBy { FragmentType.WORK_ORDER.onItemClick(it, Navigator("workorder", workOrder), 0) }
        activity = Robolectric.buildActivity(WOSummaryActivity::class.java, intent).setup().get()
        // Waiting for three tabs, not just for a TabLayout, avoids selecting before the tabs are
        // added; index 2 is the third and last tab.
        val tabs = waitFor("summary tabs") { activity.findViewById<TabLayout>(R.id.fwrdvTabLayout)?.takeIf { it.tabCount == 3 } }
        tabs.getTabAt(2)!!.select()
        return relationshipPage()
    }

    /**
     * single() requires exactly one RelatedTabFragment with exactly one RelationshipFragment
     * inside it; takeIf keeps the poll going until that fragment has a view.
     */
    private fun relationshipPage(): RelationshipFragment = waitFor("relationship page") {
        activity.supportFragmentManager.fragments.filterIsInstance<RelatedTabFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<RelationshipFragment>().single().takeIf { it.view != null }
    }

    @Test
    fun associateALinkedRequest() {
        val page = relationships().requireView()
        // Record 5001 starts with no linked work requests, so the empty-card text is the sign that
        // the page has loaded.
        waitUntil("relationship card") { nextFrame(); "No Work Requests Associated" in shownTexts(page) }
        assertEquals(true, "Linked from" in shownTexts(page))

        // The associate link starts LookUpActivity for a result; the test answers directly with
        // RESULT_OK and a picked list of one record, 5002, under "selectedIdList".
        page.findViewById<View>(R.id.tv_associate).performClick()
        val lookup = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LookUpActivity::class.java.name, lookup.intent.component!!.className)
        shadowOf(activity).receiveResult(lookup.intent, Activity.RESULT_OK,
            Intent().putExtra("selectedIdList", arrayListOf(PickList(5002, "Lobby lights flickering"))))

        waitUntil("linked request listed") { nextFrame(); "Lobby lights flickering" in shownTexts(page) }
        // The link is checked on the picked record: 5002's linkedfrom must hold exactly 5001.
        val linked = session.server.store().get("workorder", 5002)["linkedfrom"].asJsonArray
        assertEquals(listOf(5001L), linked.map { it.asJsonObject["id"].asLong })
    }

    @Test
    fun dissociateALinkedRequest() {
        val page = relationships(5002).requireView()
        // Only a shown TextView counts, so a hidden copy of the title is skipped.
        val row = waitFor("linked request row") { nextFrame(); views(page).filterIsInstance<TextView>().firstOrNull { it.text.toString() == "Replace broken blind" && it.isShown } }
        // Walks from the text up through its parents, starting with the text itself, and
        // long-presses the first long-clickable view; the row actions open from that press.
        generateSequence(row as View) { it.parent as? View }.first { it.isLongClickable }.performLongClick()
        // The action sheet and the confirm dialog are child fragments of the relationship page,
        // which is why each is looked up fresh.
        val sheet = waitFor("row actions") { relationshipPage().childFragmentManager.fragments.filterIsInstance<CustomBottomSheet>().singleOrNull()?.view }
        views(sheet).filterIsInstance<TextView>().single { it.text.toString() == "Dissociate" }.performClick()
        val confirm = waitFor("confirm dialog") { relationshipPage().childFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().singleOrNull()?.view }
        confirm.findViewById<View>(R.id.confirm).performClick()

        waitUntil("card empty") { nextFrame(); "No Work Requests Associated" in shownTexts(page) }
        // The test expects the removed link to be stored on record 5003, the one titled "Replace
        // broken blind", and that record's linkedfrom must end up empty.
        assertEquals(0, session.server.store().get("workorder", 5003)["linkedfrom"].asJsonArray.size())
        assertEquals(false, "Replace broken blind" in shownTexts(page))
    }

    @Test
    fun relatedListShowsTheRecordsThatLookUpThisOne() {
        relationships()
        // The related tab holds a second TabLayout; its index 1 opens the list of records that
        // look up this work order.
        val related = activity.supportFragmentManager.fragments.filterIsInstance<RelatedTabFragment>().single()
        related.relatedTabView.tabLayout!!.getTabAt(1)!!.select()
        val page = waitFor("related list page") {
            related.childFragmentManager.fragments.filterIsInstance<RelatedRecordFragment>().singleOrNull()?.view
        }
        // Both quotes of this work order must show, and a record that does not look it up must
        // not.
        waitUntil("the work order's quotes") { nextFrame(); shownTexts(page).containsAll(listOf("Replace kitchen tap cartridge", "Kitchen sink trap")) }
        assertEquals(false, "Lobby light panels" in shownTexts(page))
    }

    @Test
    fun searchWithoutAMatchShowsNoRecord() {
        val page = relationships().requireView()
        waitUntil("relationship card") { nextFrame(); "Linked from" in shownTexts(page) }
        // With submit false, only the text change filters the page; the check follows a single
        // frame.
        page.findViewById<SearchView>(R.id.searchView_rr).setQuery("quote", false)
        nextFrame()
        val texts = shownTexts(page)
        // "quote" matches nothing on this page, so the no-record text replaces the card, and the
        // card's title must disappear.
        assertEquals(true, activity.getString(R.string.no_record_found) in texts)
        assertEquals(false, "Linked from" in texts)
    }
}
