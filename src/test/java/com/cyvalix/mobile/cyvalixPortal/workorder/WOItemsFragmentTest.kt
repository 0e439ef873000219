/*
 * Exercises the INVENTORY tab of work order 5001. setUp opens the summary from the list row's
 * intent, waits for its four tabs, selects the third, "Items & labors", and waits for the seeded
 * lines, so every test starts on a loaded tab. The tests then change a quantity, recreate the
 * activity, open AddWorkOrderItemActivity, add and remove a store item, and search the store,
 * checking the stub server's store and request log as well as the screen. tearDown undoes the
 * system property and the licence, both of which outlive the test, before stopping the session.
 */
package com.cyvalix.mobile.cyvalixPortal.workorder

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.FragmentType
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.activities.AddWorkOrderItemActivity
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.activities.WOSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import com.cyvalix.mobile.cyvalixPortal.testsupport.shownTexts
import com.cyvalix.mobile.cyvalixPortal.testsupport.startedBy
import com.cyvalix.mobile.cyvalixPortal.testsupport.views
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitFor
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitUntil
import com.cyvalix.mobile.cyvalixPortal.testsupport.nextFrame
import com.google.android.material.tabs.TabLayout
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowDialog
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** The work order's "Items & labors" tab (licence INVENTORY): cost lines of items, labour and tools. */
// A tall screen, so the whole tab is laid out at once.
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner::class)
class WOItemsFragmentTest {
    private lateinit var session: StubSession
    /**
     * The controller is kept so theLinesStayWhenTheScreenTurns can recreate the same activity.
     */
    private lateinit var controller: ActivityController<WOSummaryActivity>
    private lateinit var activity: WOSummaryActivity

    @Before
    fun setUp() {
        // A Spinner on a device reports a selection once it is laid out, with the selected row's view; Robolectric's
        // stand-in reports it at once, with none, unless told to select as a device does.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        session = StubSession().signIn().loadApplication()
        // The organisation's licence as LicenseWorker keeps it (the stub refuses the feature call).
        CyvalixUtil.getInstance().preference.license_access = JSONObject().put("INVENTORY", true)
        val intent = startedBy { FragmentType.WORK_ORDER.onItemClick(it, Navigator("workorder", 5001), 0) }
        controller = Robolectric.buildActivity(WOSummaryActivity::class.java, intent).setup()
        activity = controller.get()
        val tabs = activity.findViewById<TabLayout>(R.id.fwrdvTabLayout)
        // Four tabs appear with INVENTORY licensed. The third is checked by title before it is
        // selected by index, so a change in tab order fails here and not later.
        waitUntil("tabs") { tabs.tabCount == 4 }
        assertEquals("Items & labors", tabs.getTabAt(2)!!.text.toString())
        tabs.getTabAt(2)!!.select()
        waitUntil("item lines") { nextFrame(); shownTexts(activity).containsAll(listOf("Tap cartridge", "Rubber washer")) }
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.useRealSpinnerSelection")
        CyvalixUtil.getInstance().preference.license_access = JSONObject()
        session.stop()
    }

    /**
     * Matches the item name view inside a direct RecyclerView child; the name alone is not enough,
     * because other views may show the same text.
     */
    private fun row(name: String): View = views(activity.window.decorView).first {
        it.findViewById<TextView>(R.id.itemName_tvB)?.text?.toString() == name && it.parent is androidx.recyclerview.widget.RecyclerView
    }

    /**
     * Scans the module for the id and returns null when it is gone, which the removal test waits
     * for.
     */
    private fun line(module: String, id: Long) = session.server.store().all(module).firstOrNull { it["id"].asLong == id }

    @Test
    fun changeAQuantity() {
        // One tap on plus opens the update card, and its done button saves the change.
        row("Tap cartridge").findViewById<View>(R.id.plus).performClick()
        val done = waitFor("update card") { activity.findViewById<View>(R.id.doneBtn)?.takeIf { it.isShown } }
        done.performClick()
        waitUntil("quantity saved") { line("workorderItems", 801)!!["quantity"].asDouble == 3.0 }
        // The cost is checked together with the quantity, to 0.001, because both are stored as
        // doubles.
        assertEquals(36.0, line("workorderItems", 801)!!["cost"].asDouble, 0.001)
    }

    /** A turned screen builds the tabs anew on the lines the work order already loaded: they are shown again. */
    @Test
    fun theLinesStayWhenTheScreenTurns() {
        // recreate rebuilds the activity, so the tab layout is looked up again on the new
        // instance; views from the old one no longer count.
        activity = controller.recreate().get()
        val tabs = activity.findViewById<TabLayout>(R.id.fwrdvTabLayout)
        waitUntil("tabs") { tabs.tabCount == 4 }
        tabs.getTabAt(2)!!.select()
        waitUntil("item lines again") { nextFrame(); shownTexts(activity).containsAll(listOf("Tap cartridge", "Rubber washer")) }
    }

    @Test
    fun addOpensTheItemPickerForThisWorkOrder() {
        // The add button is found by its text among shown Buttons, since there is no id lookup for
        // it here.
        views(activity.window.decorView).first { it is android.widget.Button && it.isShown && it.text == activity.getString(R.string.add) }
            .performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(AddWorkOrderItemActivity::class.java.name, started.component!!.className)
        // The default of -1 makes a missing extra fail the check instead of reading as 0.
        assertEquals(5001L, started.getLongExtra("workorder", -1))
    }

    @Test
    fun addAnItemFromTheStoreThenRemoveIt() {
        views(activity.window.decorView).first { it is android.widget.Button && it.isShown && it.text == activity.getString(R.string.add) }
            .performClick()
        // Read from the for-result queue because the result is fed back to the summary further
        // down.
        val started = shadowOf(activity).nextStartedActivityForResult
        val add = Robolectric.buildActivity(AddWorkOrderItemActivity::class.java, started.intent).setup().get()
        // The site's first store room lists its stock.
        waitUntil("the store's items") { nextFrame(); shownTexts(add).containsAll(listOf("Basement store", "Tap cartridge", "PTFE tape")) }
        fun stock(name: String) = views(add.window.decorView).first { it.parent is androidx.recyclerview.widget.RecyclerView && it.findViewById<TextView>(R.id.itemName_tv)?.text?.toString() == name }
        // Tapping the add quantity text reveals the stepper, whose plus is then tapped once the
        // stepper is shown.
        stock("PTFE tape").findViewById<View>(R.id.addQ_tv).performClick()
        waitFor("the quantity stepper") { nextFrame(); stock("PTFE tape").findViewById<View>(R.id.plus).takeIf { it.isShown } }.performClick()
        add.findViewById<View>(R.id.doneBtn).performClick()
        waitUntil("the add to finish") { add.isFinishing }
        // single throws if there is no PTFE tape line for work order 5001, or more than one.
        val added = session.server.store().all("workorderItems").single { it["parentId"].asLong == 5001L && it["itemType"].asJsonObject["name"].asString == "PTFE tape" }
        assertEquals(2.0, added["quantity"].asDouble, 0.001)
        // Item 122's stock drops from 20 to 18, the 2 just added to the line.
        assertEquals(18.0, session.server.store().get("item", 122)["quantity"].asDouble, 0.001)

        // The result the item picker would return is handed to the summary, which then shows the
        // new line.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        waitUntil("the new line") { nextFrame(); "PTFE tape" in shownTexts(activity) }
        // Long press selects the line; the toolbar's remove asks, then removes it.
        row("PTFE tape").performLongClick()
        waitUntil("the remove action") { activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)?.menu?.findItem(R.id.inventory_remove)?.isVisible == true }
        // The remove action is run through the toolbar menu, and the confirm dialog's positive
        // button then goes ahead with it.
        activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.inventory_remove, 0)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("the line removed") { line("workorderItems", added["id"].asLong) == null }
        // Removing the line returns its 2 to stock: 18 + 2 = 20.
        assertEquals(20.0, session.server.store().get("item", 122)["quantity"].asDouble, 0.001)
        waitUntil("the list without it") { nextFrame(); "PTFE tape" !in shownTexts(activity) }
    }

    @Test
    fun aSearchWithAnAmpersandReachesTheServerWhole() {
        views(activity.window.decorView).first { it is android.widget.Button && it.isShown && it.text == activity.getString(R.string.add) }
            .performClick()
        val add = Robolectric.buildActivity(AddWorkOrderItemActivity::class.java, shadowOf(activity).nextStartedActivityForResult.intent).setup().get()
        waitUntil("the store's items") { nextFrame(); shownTexts(add).containsAll(listOf("Basement store", "Tap cartridge")) }
        add.findViewById<View>(R.id.searchIconItems).performClick()
        // setQuery with submit true sends the search as if the user pressed search.
        add.findViewById<android.widget.SearchView>(R.id.search_view).setQuery("nuts & bolts", true)
        // The decoded searchQuery must equal the whole text, so the ampersand must stay inside the
        // value rather than start a new parameter.
        waitUntil("the search") { session.server.requests().any { it.path().endsWith("/item/view/all") && it.param("searchQuery") == "nuts & bolts" } }
    }
}
