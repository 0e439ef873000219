/*
 * Hosts the floor map web tab's fragment in a plain AppCompatActivity. It reads the zones from the
 * map style's "floorplan-zones" GeoJSON source to check which floor is drawn and how each zone is
 * coloured. Every test calls openTab first, which sets host and fragment, and map once getMapAsync
 * calls back; zones() stays empty until then. Toolbar items start the floor picker, for a result,
 * and the search screen. Tests build those activities from the intents the host recorded and hand
 * results back themselves.
 */
package com.cyvalix.mobile.cyvalixPortal.community

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import com.cyvalix.mobile.cyvalixPortal.floorplan.model.Floor
import com.cyvalix.mobile.cyvalixPortal.floorplan.ui.FloorPlanSelectActivity
import com.cyvalix.mobile.cyvalixPortal.floorplan.ui.GlobalSearchActivity
import com.cyvalix.mobile.cyvalixPortal.testsupport.nextFrame
import android.widget.SearchView
import org.robolectric.Shadows.shadowOf
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.cyvalix.mobile.cyvalixCore.model.WebTabItem
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import com.cyvalix.mobile.cyvalixPortal.util.AppUtil
import com.cyvalix.mobile.cyvalixPortal.webtab.model.WebTabRedirection
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitUntil
import com.cyvalix.mobile.cyvalixPortal.testsupport.shownTexts
import com.cyvalix.mobile.cyvalixPortal.testsupport.startedBy

/** The floor plan tab: the user's floor, its zones coloured by occupancy (the map view is a stand-in). */
@RunWith(RobolectricTestRunner::class)
class FloorPlanTest {
    /**
     * Assigned in setUp before each test and stopped in tearDown.
     */
    private lateinit var session: StubSession

    @Before
    fun setUp() {
        session = StubSession().signIn().loadApplication()
    }

    @After
    fun tearDown() = session.stop()

    /**
     * Depth-first search that returns the first MapView in the tree, or null when there is none.
     */
    private fun findMap(view: View): MapView? = when (view) {
        is MapView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findMap(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Generic pre-order search: match runs only on views of the requested type, and the first view
     * that passes is returned.
     */
    private fun <T : View> find(view: View, type: Class<T>, match: (T) -> Boolean = { true }): T? = when {
        type.isInstance(view) && match(type.cast(view)!!) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type, match) }
        else -> null
    }

    private lateinit var host: AppCompatActivity
    private lateinit var fragment: androidx.fragment.app.Fragment
    /**
     * Stays null until the map's async callback runs.
     */
    private var map: MapboxMap? = null

    private fun openTab() {
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The tab's config names "floormap"; AppUtil.getSupportedFragment builds the fragment from
        // this item.
        val tab = WebTabItem(id = 97, name = "Floor Map", type = 8, typeEnum = "CUSTOM", config = "{\"type\":\"floormap\"}")
        fragment = AppUtil.getSupportedFragment(tab, WebTabRedirection(false))
        // commitNow attaches the fragment synchronously, so requireView() works on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The map is set from a callback, so tests wait on zones() rather than reading map right
        // away.
        findMap(fragment.requireView())!!.getMapAsync { map = it }
    }

    /** Taps the tab toolbar's item [index]: 0 opens the floor picker, 1 the search. */
    private fun tapToolbarItem(index: Int) {
        val toolbar = find(fragment.requireView(), Toolbar::class.java)!!
        (toolbar.menu as MenuBuilder).performItemAction(toolbar.menu.getItem(index), 0)
    }

    /**
     * Each safe call turns a missing map, style, source or feature collection into an empty list,
     * so waits simply keep polling.
     */
    private fun zones() = (map?.style?.getSource("floorplan-zones") as GeoJsonSource?)?.featureCollection?.features().orEmpty()

    @Test
    fun pickingAnotherFloorShowsItsPlan() {
        openTab()
        // Zone 81 belongs to the user's own floor, so its presence shows the first plan is loaded.
        waitUntil("the user's floor") { zones().any { it.getStringProperty("id") == "81" } }
        tapToolbarItem(0)
        val pick = shadowOf(host).nextStartedActivityForResult
        val select = Robolectric.buildActivity(FloorPlanSelectActivity::class.java, pick.intent).setup().get()
        waitUntil("the building's floors") { "Level 5" in shownTexts(select) }
        // The picker must not list "Ground" next to "Level 5".
        assertEquals(false, "Ground" in shownTexts(select))
        find(select.window.decorView, TextView::class.java) { it.text.toString() == "Level 5" }!!.performClick()
        // Back finishes the picker with its result intent set; the result code is given explicitly
        // as RESULT_OK below.
        select.onBackPressed()
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(select).resultIntent)
        // The picked floor's plan must replace the first one completely, leaving only zone 72.
        waitUntil("the picked floor's plan") { zones().map { it.getStringProperty("id") } == listOf("72") }
        assertEquals("#0D5BE1", zones().single().getStringProperty("zoneColor"))
    }

    @Test
    fun searchFindsSpacesByNameAndOpensOne() {
        openTab()
        tapToolbarItem(1)
        val search = Robolectric.buildActivity(GlobalSearchActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The second argument submits the query at once.
        find(search.window.decorView, SearchView::class.java)!!.setQuery("room 4", true)
        waitUntil("the hits") { nextFrame(); "Focus room 4.02" in shownTexts(search) }
        val texts = shownTexts(search)
        assertEquals(texts.toString(), true, "Boardroom 4.01" in texts && "Kitchen" !in texts)

        var row: View = find(search.window.decorView, TextView::class.java) { it.text.toString() == "Focus room 4.02" }!!
        // Climbs from the text to the nearest ancestor with a click listener, since the row rather
        // than the text handles the tap.
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        // The opened record arrives in a "Bundle" extra holding the module name and record id.
        val bundle = shadowOf(search).nextStartedActivity.getBundleExtra("Bundle")!!
        assertEquals("space", bundle.getString("moduleName"))
        assertEquals(1102L, bundle.getLong("recordId"))
    }

    /** The floor picker and the search screen come back whole when the screen turns. */
    @Test
    fun floorPickerAndSearchStayWhenTheScreenTurns() {
        openTab()
        waitUntil("the user's floor") { zones().any { it.getStringProperty("id") == "81" } }
        tapToolbarItem(0)
        val select = Robolectric.buildActivity(FloorPlanSelectActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup()
        waitUntil("the building's floors") { "Level 5" in shownTexts(select.get()) }
        find(select.get().window.decorView, TextView::class.java) { it.text.toString() == "Level 5" }!!.performClick()
        // Recreated after the pick, so the selection has to survive the rebuild.
        val turned = select.recreate().get()
        waitUntil("the floors again") { nextFrame(); "Level 5" in shownTexts(turned) }
        turned.onBackPressed()
        // 402 is the id of the Level 5 floor picked before the screen turned.
        assertEquals(402L, shadowOf(turned).resultIntent.getParcelableExtra<Floor>("currentFloor")!!.id)

        tapToolbarItem(1)
        // The search screen is recreated before any query, so it must work from a rebuilt state.
        val search = Robolectric.buildActivity(GlobalSearchActivity::class.java, shadowOf(host).nextStartedActivity).setup().recreate().get()
        find(search.window.decorView, SearchView::class.java)!!.setQuery("room 4", true)
        waitUntil("the hits") { nextFrame(); "Focus room 4.02" in shownTexts(search) }
    }

    @Test
    fun floorPlanTabColoursTheUsersFloor() {
        openTab()
        waitUntil("the coloured zones") { zones().isNotEmpty() && zones().all { it.hasProperty("zoneColor") } }
        // Maps each zone id to its colour, so the assertion below compares every zone at once.
        val colours = zones().associate { it.getStringProperty("id") to it.getStringProperty("zoneColor") }
        // Locker with an employee, free locker, active and inactive bay, reservable desk, zone without an icon.
        assertEquals(mapOf("81" to "#008000", "82" to "#FF0000", "91" to "#008000", "92" to "#FF0000", "71" to "#0D5BE1", "lobby" to "#000000"), colours)
    }
}
