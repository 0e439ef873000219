/*
 * Tests the module list tab under Robolectric against a stub server. The tab fragment is attached
 * to a bare host activity, and rows polls its child BaseListFragment's RecyclerView until it shows
 * an exact number of rows. Activities the tab starts are read back from the host's shadow, and
 * pickView replays the ViewsActivity round trip. Cases cover the default view's rows and a row
 * tap, switching views, work-order rows seen by another user, an empty tab, the add button,
 * paging, and DataSourceLocal's table reuse. The TestName rule lets setUp choose the signed-in
 * user before the session is built.
 */
package com.cyvalix.mobile.cyvalixPortal.lists

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.model.Module
import com.cyvalix.mobile.cyvalixCore.v3List.DataSourceLocal
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.model.WebTabItem
import com.cyvalix.mobile.cyvalixPortal.formactivity.activities.ModuleCreateActivity
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseListFragment
import com.cyvalix.mobile.cyvalixPortal.list.baseList.ModuleListFragment
import com.cyvalix.mobile.cyvalixPortal.list.baseList.moduleView.ViewsActivity
import com.cyvalix.mobile.cyvalixPortal.summary.defaultSummary.SummaryActivity
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import com.cyvalix.mobile.cyvalixPortal.testsupport.shownTexts
import com.cyvalix.mobile.cyvalixPortal.testsupport.views
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitFor
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitUntil
import com.cyvalix.mobile.cyvalixPortal.util.AppUtil
import com.cyvalix.mobile.cyvalixPortal.webtab.model.WebTabRedirection
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import com.cyvalix.mobile.cyvalixPortal.R
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestName
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** A module tab (the custom "Parking Permits" tab of the seed) as MainActivity shows it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp") // a tall screen: the tab's bars leave room for a few rows only
class ModuleListTabTest {
    private lateinit var session: StubSession

    @get:Rule
    val test = TestName()

    @Before
    fun setUp() {
        // Work orders are listed in the maintenance portal, which the seed's maintenance user signs in to.
        val user = "sam.ortiz@harbour.example".takeIf { test.methodName == "workOrderRowsNameTheirResource" }
        session = StubSession().signIn(user).loadApplication()
    }

    @After
    fun tearDown() = session.stop()

    private val tab = WebTabItem(93, "Parking Permits", "parkingpermits", 1, "MODULE",
        modules = listOf(Module(displayName = "Parking Permits", moduleId = 23, name = "custom_parkingpermit")))

    /**
     * Returns both the fragment and its host, whose shadow records the activities the fragment
     * starts.
     */
    private fun openTab(tab: WebTabItem = this.tab): Pair<AppCompatActivity, ModuleListFragment> {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = AppUtil.getSupportedFragment(tab, WebTabRedirection(false)) as ModuleListFragment
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return host to fragment
    }

    /**
     * The list is the single BaseListFragment among the tab's child fragments, and single() throws
     * if there are none or several. It counts as ready only when it is shown and both the adapter
     * count and the laid-out child count equal count, so every row has a bound view; the tall
     * screen leaves room for this.
     */
    private fun rows(fragment: ModuleListFragment, count: Int): RecyclerView = waitFor("$count rows") {
        val list = fragment.childFragmentManager.fragments.filterIsInstance<BaseListFragment<*, *>>().single()
        list.contentRv.takeIf { it.isShown && it.adapter?.itemCount == count && it.childCount == count }
    }

    @Test
    fun tabListsTheViewsRecordsAndATapOpensTheSummary() {
        val (host, fragment) = openTab()
        val rv = rows(fragment, 2)
        assertEquals("All Permits", fragment.displayNameTv.text.toString())
        // The view's order (validTill ascending) puts the visitor permit first.
        assertEquals(listOf("Visitor permit 19 Dec", "Bay B-14 annual permit"),
            (0 until 2).map { shownTexts(rv.getChildAt(it)).first { t -> t.contains("permit") } })
        val listCall = session.server.requests().last { it.path().endsWith("/modules/data/list") && it.param("perPage") == "50" }
        // The first list request asks for page 1 with 50 records per page.
        assertEquals("1", listCall.param("page"))
        assertEquals("50", listCall.param("perPage"))
        // Child 1 is the second row, the annual permit, which the next assertion shows is record
        // 7001.
        rv.getChildAt(1).performClick()
        val started = shadowOf(host).nextStartedActivity
        assertEquals(SummaryActivity::class.java.name, started.component?.className)
        // The summary is started with a Navigator under "NAVIGATOR" that names the module and
        // record 7001.
        assertEquals(Navigator("custom_parkingpermit", 7001), started.getParcelableExtra<Navigator>("NAVIGATOR"))
    }

    /** Taps the tab's title and picks the view [name] in ViewsActivity, as the user does. */
    private fun pickView(host: Activity, fragment: ModuleListFragment, name: String) {
        // Tapping the title starts ViewsActivity for a result.
        fragment.titleTv.performClick()
        val pick = shadowOf(host).nextStartedActivityForResult
        assertEquals(ViewsActivity::class.java.name, pick.intent.component?.className)
        val views = Robolectric.buildActivity(ViewsActivity::class.java, pick.intent).setup().get()
        val list = views.expListView
        val child = waitFor("the view '$name'") {
            // Finds the view's name among the expandable list's TextViews, and returns null until
            // it is there.
            views(list).firstOrNull { v -> v is android.widget.TextView && v.text.toString() == name }
        }
        // performItemClick with the child's flat position selects the view the way a tap does, and
        // ViewsActivity then sets its result.
        list.performItemClick(child, list.getPositionForView(child), 0)
        // Delivers ViewsActivity's result to the host, after which the tab lists the picked view's
        // records.
        shadowOf(host).receiveResult(pick.intent, shadowOf(views).resultCode, shadowOf(views).resultIntent)
    }

    /** Work-order rows (all of them: the first view lists the open ones) name their asset from the list's supplement. */
    @Test
    @Config(qualifiers = "h2400dp")
    fun workOrderRowsNameTheirResource() {
        // A second tab backed by module 21, "workorder"; its first view lists 4 rows and "All
        // Requests" lists 6.
        val (host, fragment) = openTab(WebTabItem(97, "Work Orders", "workorders", 1, "MODULE",
            modules = listOf(Module(displayName = "Work Requests", moduleId = 21, name = "workorder"))))
        // Waiting for the first view's 4 rows ensures that the pick is made on a loaded tab.
        rows(fragment, 4)
        pickView(host, fragment, "All Requests")
        val rv = rows(fragment, 6)
        // Rows are keyed by their serial-number text, so the checks do not depend on row order.
        val rows = (0 until 6).map { rv.getChildAt(it) }.associateBy { it.findViewById<TextView>(R.id.wo_serial_no).text.toString() }
        for ((number, name) in listOf("#101" to "Chiller 1", "#102" to "Chiller 1", "#104" to "Lift A", "#105" to "Lift A", "#106" to "Lift A")) {
            // When the name view is hidden, takeIf gives null and the comparison is made against
            // the string "null", so a hidden name fails the check.
            assertEquals(name, rows.getValue(number).findViewById<TextView>(R.id.wo_field_name4).takeIf { it.isShown }?.text.toString())
            // createdFromResId of the shadowed background shows which drawable the resource icon
            // was set from.
            assertEquals(R.drawable.ic_one_box, shadowOf(rows.getValue(number).findViewById<ImageView>(R.id.wo_field_resource4).background).createdFromResId)
        }
        // Row #103 shows no resource name.
        assertEquals(false, rows.getValue("#103").findViewById<TextView>(R.id.wo_field_name4).isShown)
        // Picking the first view again leaves the stored choice as it was at the start, and the
        // list returns to 4 rows.
        pickView(host, fragment, "Open Requests")
        rows(fragment, 4)
    }

    @Test
    fun anotherViewPickedInViewsActivityListsItsRecords() {
        val (host, fragment) = openTab()
        rows(fragment, 2)
        pickView(host, fragment, "Visitor Permits")
        val rv = rows(fragment, 1)
        // displayNameTv follows the picked view.
        assertEquals("Visitor Permits", fragment.displayNameTv.text.toString())
        assert(shownTexts(rv.getChildAt(0)).contains("Visitor permit 19 Dec"))
        // The pick is stored (the app's database outlives a test's application here): back to the first view.
        pickView(host, fragment, "All Permits")
        rows(fragment, 2)
    }

    @Test
    fun aTabWithoutModulesShowsTheNoDataView() {
        // With an empty module list, errorTv shows no_data_found right away, without any wait.
        val (_, fragment) = openTab(WebTabItem(98, "Empty Tab", "emptytab", 1, "MODULE", modules = emptyList()))
        assertEquals(true, fragment.errorTv.isShown)
        assertEquals(fragment.getString(R.string.no_data_found), fragment.errorTv.text.toString())
    }

    /** The tab's add button opens the create form of the tab's module. */
    @Test
    fun addButtonOpensTheModulesCreateForm() {
        val (host, fragment) = openTab()
        val add = fragment.moduleListViewBinding.createModuleData
        waitUntil("the add button") { add.isShown }
        add.performClick()
        // The add button starts the create form for a result, and moduleName and moduleNameTxt
        // come from the tab's module.
        val started = shadowOf(host).nextStartedActivityForResult.intent
        assertEquals(ModuleCreateActivity::class.java.name, started.component?.className)
        assertEquals("custom_parkingpermit", started.getStringExtra("moduleName"))
        assertEquals("Parking Permits", started.getStringExtra("moduleNameTxt"))
    }

    /** Past the 30 list tables, each new module takes the table given out longest ago, so no two of 30 in a row share one. */
    @Test
    fun newModulesPastThirtyTakeTheOldestTables() = runBlocking {
        // Asks for tables for 32 distinct names in turn, and !! fails the test on a null. If
        // module1 to module30 each got their own table, module31 and module32 reuse those of
        // module1 and module2, so the names module3 to module32 still hold 30 different ids.
        val tables = (1..32).map { DataSourceLocal.getTable("module$it")!!.id }
        // The full id list serves as the failure message.
        assertEquals(tables.toString(), 30, tables.takeLast(30).toSet().size)
    }

    @Test
    fun scrollingToTheEndOfAFullPageLoadsTheNextOne() {
        // Adds 50 permits to the view's 2, so the first page of 50 is full and 2 records remain
        // for page 2.
        repeat(50) { session.server.store().create("custom_parkingpermit", JsonParser.parseString("{\"name\":\"Bulk permit $it\"}").asJsonObject, 1001) }
        val (_, fragment) = openTab()
        val list = waitFor("the first page") {
            // singleOrNull keeps the wait going while the list fragment is not attached yet.
            fragment.childFragmentManager.fragments.filterIsInstance<BaseListFragment<*, *>>().singleOrNull()?.takeIf { it.contentRv.adapter?.itemCount == 50 }
        }
        // Scrolling far past the end brings the last row into view, which loads the next page.
        list.contentRv.scrollBy(0, 1_000_000)
        // 50 rows from page 1 plus the 2 remaining rows from page 2 make 52.
        waitUntil("the second page") { list.contentRv.adapter?.itemCount == 52 }
        assertEquals("2", session.server.requests().last { it.path().endsWith("/modules/data/list") && it.param("perPage") == "50" }.param("page"))
    }
}
