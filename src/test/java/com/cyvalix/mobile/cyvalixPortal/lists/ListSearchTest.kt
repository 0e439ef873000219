/*
 * Tests SearchActivity, opened from the Parking Permits tab's search menu item. A text query, a
 * sort and a filter each end in a new list request, and the test reads that request's parameters
 * back from the stub server's recorded requests. openSearch builds the host, the tab fragment and
 * the search screen in that order. results polls until the search list's rows show the expected
 * titles. through replays one startActivityForResult round trip: it builds the started screen,
 * lets a lambda operate it, and returns its result to the caller. Calls to through nest, so each
 * picker's result reaches its parent before the parent's OK is clicked.
 */
package com.cyvalix.mobile.cyvalixPortal.lists

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.model.Module
import com.cyvalix.mobile.cyvalixCore.model.WebTabItem
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseListFragment
import com.cyvalix.mobile.cyvalixPortal.list.baseList.ModuleListFragment
import com.cyvalix.mobile.cyvalixPortal.search.activities.ApplySortFilterActivity
import com.cyvalix.mobile.cyvalixPortal.search.activities.FilterPickerActivity
import com.cyvalix.mobile.cyvalixPortal.search.activities.OperatorPickerActivity
import com.cyvalix.mobile.cyvalixPortal.search.activities.SearchActivity
import com.cyvalix.mobile.cyvalixPortal.search.activities.SortPickerActivity
import com.cyvalix.mobile.cyvalixPortal.search.viewModel.ListSearchViewModel
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import com.cyvalix.mobile.cyvalixPortal.testsupport.shownTexts
import com.cyvalix.mobile.cyvalixPortal.testsupport.views
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitFor
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitUntil
import com.cyvalix.mobile.cyvalixPortal.util.AppUtil
import com.cyvalix.mobile.cyvalixPortal.webtab.model.WebTabRedirection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast

/** The list's Search screen, its text search and its sort, and the list request each makes. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp") // a tall screen: the tab's bars leave room for a few rows only
class ListSearchTest {
    /**
     * A new StubSession is built in setUp and stopped in tearDown for every test.
     */
    private lateinit var session: StubSession

    @Before
    fun setUp() {
        session = StubSession().signIn().loadApplication()
    }

    @After
    fun tearDown() = session.stop()

    /** The permits tab's Search menu item, once its views are loaded, and the search screen it opens. */
    private fun openSearch(): SearchActivity {
        // Module 23, "custom_parkingpermit", backs the tab; its first view is "All Permits" and
        // holds the two records openSearch waits for.
        val tab = WebTabItem(93, "Parking Permits", "parkingpermits", 1, "MODULE",
            modules = listOf(Module(displayName = "Parking Permits", moduleId = 23, name = "custom_parkingpermit")))
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = AppUtil.getSupportedFragment(tab, WebTabRedirection(false)) as ModuleListFragment
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The menu item is selected only after displayNameTv shows "All Permits", which marks the
        // views as loaded.
        waitUntil("the views") { fragment.displayNameTv.text.toString() == "All Permits" }
        // Calls onOptionsItemSelected directly with a RoboMenuItem carrying actionSearch, so no
        // menu has to be inflated.
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.actionSearch))
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, intent.component?.className)
        val search = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        // The search screen's frag is cast to BaseListFragment to reach contentRv; the screen
        // counts as ready once its adapter holds both records.
        waitUntil("the view's records") { (search.frag as BaseListFragment<*, *>).contentRv.adapter?.itemCount == 2 }
        return search
    }

    /**
     * Each row's title is the first of its shown texts that contains "permit". takeIf yields null
     * until the search container is shown and the titles equal texts in order. For example, once
     * only the visitor permit matches, the map gives a one-element list and the wait ends.
     */
    private fun results(search: SearchActivity, texts: List<String>): List<String> = waitFor("the results $texts") {
        val rv = (search.frag as BaseListFragment<*, *>).contentRv
        (0 until rv.childCount).map { shownTexts(rv.getChildAt(it)).first { t -> t.contains("permit") } }
            .takeIf { search.containerSearchFl.isShown && it == texts }
    }

    /** Waits until the screen offers sort and filter (with the operators) and has loaded the fields they list. */
    private fun awaitSortAndFilter(search: SearchActivity) {
        // ViewModelProvider with the activity as owner returns the activity's own
        // ListSearchViewModel, so the test reads the same sortFields and filterFields LiveData
        // that the screen loads.
        val loaded = ViewModelProvider(search)[ListSearchViewModel::class.java]
        waitUntil("the sort and filter fields") {
            // Three conditions must all hold: scanIcon is GONE and both field lists are non-empty;
            // the sort and filter screens list these fields.
            search.scanIcon.visibility == View.GONE && !loaded.sortFields.value.isNullOrEmpty() && !loaded.filterFields.value.isNullOrEmpty()
        }
    }

    /** Runs [start] on [activity], plays the started screen built by [play] and hands its result back. */
    private fun <A : Activity> through(activity: Activity, start: () -> Unit, type: Class<A>, play: (A) -> Unit) {
        // start must make activity call startActivityForResult, because the started intent is then
        // popped from that activity's shadow.
        start()
        val started = shadowOf(activity).nextStartedActivityForResult
        // The started class is checked before the screen is built, so a wrong screen fails here
        // rather than inside play.
        assertEquals(type.name, started.intent.component?.className)
        val screen = Robolectric.buildActivity(type, started.intent).setup().get()
        play(screen)
        // The screen's result code is passed on unchanged, and an empty Intent stands in when the
        // screen set no result data.
        shadowOf(activity).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent ?: Intent())
    }

    @Test
    fun textSearchFiltersThePrimaryField() {
        val search = openSearch()
        waitUntil("the search box") { search.searchV.isShown }
        // Passing true as the submit flag submits the query, which issues the filtered list
        // request.
        search.searchV.setQuery("visitor", true)
        assertEquals(listOf("Visitor permit 19 Dec"), results(search, listOf("Visitor permit 19 Dec")))
        // Takes the last list request with a page size of 50, since earlier requests are the
        // unfiltered loads.
        val call = session.server.requests().last { it.path().endsWith("/modules/data/list") && it.param("perPage") == "50" }
        // The query goes to the primary field "name" with operatorId 5 and the typed text as a
        // one-element value array.
        assertEquals("{\"name\":{\"operatorId\":5,\"value\":[\"visitor\"]}}", call.param("filters"))
        // The count label starts with "1 " once the filtered total arrives, and filterCountTv then
        // shows one active filter.
        waitUntil("the count") { search.noOfItemsTv.text.startsWith("1 ") }
        assertEquals("1", search.filterCountTv.text.toString())
    }

    @Test
    fun sortPickedInTheSortScreenOrdersTheList() {
        val search = openSearch()
        // The sort fields must be loaded first, or the sort screen has no Vehicle Number row to
        // find.
        awaitSortAndFilter(search)
        through(search, { search.sortIconRl.performClick() }, ApplySortFilterActivity::class.java) { sort ->
            val row = waitFor("the field Vehicle Number") {
                // Finds the field by its label text anywhere in the sort screen's view tree.
                views(sort.window.decorView).first { it is TextView && it.text.toString() == "Vehicle Number" }
            }
            // Climbs from the label through its parents to the first view with a click listener,
            // the row itself, and clicks it; this starts SortPickerActivity for a result.
            through(sort, { generateSequence(row) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick() },
                SortPickerActivity::class.java) { picker -> picker.findViewById<View>(R.id.r_asc).performClick() }
            // OK sets the sort screen's result, and the outer through delivers it to the search
            // screen.
            sort.findViewById<View>(R.id.dialogOkSortFilter).performClick()
        }
        // Vehicle numbers ascending: LK21 XRT before MA70 PQE (the view itself orders them the other way).
        results(search, listOf("Bay B-14 annual permit", "Visitor permit 19 Dec"))
        val call = session.server.requests().last { it.path().endsWith("/modules/data/list") && it.param("perPage") == "50" }
        // orderBy carries the field name and orderType carries the direction.
        assertEquals("vehicleNumber", call.param("orderBy"))
        assertEquals("asc", call.param("orderType"))
    }

    @Test
    fun filterNeedsAValueThenFiltersTheList() {
        val search = openSearch()
        awaitSortAndFilter(search)
        // The filter icon opens the same ApplySortFilterActivity that the sort icon opens.
        through(search, { search.filtericon.performClick() }, ApplySortFilterActivity::class.java) { apply ->
            val row = waitFor("the field Vehicle Number") {
                views(apply.window.decorView).first { it is TextView && it.text.toString() == "Vehicle Number" }
            }
            through(apply, { generateSequence(row) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick() },
                FilterPickerActivity::class.java) { picker ->
                through(picker, { picker.findViewById<View>(R.id.operator_name).performClick() }, OperatorPickerActivity::class.java) { ops ->
                    val contains = waitFor("the operator contains") {
                        // RadioButton is a subclass of TextView, so radio buttons are excluded to
                        // reach the operator's plain label.
                        views(ops.window.decorView).first { it is TextView && it !is RadioButton && it.text.toString() == "contains" }
                    }
                    (contains.parent as ViewGroup).findViewById<View>(R.id.operator_check).performClick()
                }
                // No value yet: the picker says so and stays open.
                picker.findViewById<View>(R.id.dialogOkFilterPicker).performClick()
                // ShadowToast gives the latest toast's text, which must be the enter_value string.
                assertEquals(picker.getString(R.string.enter_value), ShadowToast.getTextOfLatestToast())
                // The picker is not finishing, so it has set no result yet.
                assertEquals(false, picker.isFinishing)
                picker.findViewById<EditText>(R.id.valueContent).setText("MA70")
                // The second OK, now with a value, closes the picker with its result.
                picker.findViewById<View>(R.id.dialogOkFilterPicker).performClick()
            }
            apply.findViewById<View>(R.id.dialogOkSortFilter).performClick()
        }
        results(search, listOf("Visitor permit 19 Dec"))
        val call = session.server.requests().last { it.path().endsWith("/modules/data/list") && it.param("perPage") == "50" }
        // The filter has the same shape as the text search, keyed here by vehicleNumber with
        // operatorId 5 and the entered text.
        assertEquals("{\"vehicleNumber\":{\"operatorId\":5,\"value\":[\"MA70\"]}}", call.param("filters"))
        assertEquals("1", search.filterCountTv.text.toString())
    }
}
