/*
 * Tests keeping a facility record offline from its summary screen. openFacility builds
 * FacilitySummaryActivity from the intent that FragmentType.FACILITY's item click starts for
 * record 3901. openSheet opens the custom-button sheet from the options menu and maps its rows by
 * their joined texts, and each test picks its offline option from that map by string resource.
 * After each action the tests poll the offline database inside io, checking the record's widget
 * statuses, the stored summary and the module item's record count, along with the stub server's
 * recorded requests.
 */
package com.cyvalix.mobile.cyvalixPortal.offline

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.AppDelegate
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.custombutton.CustomButtonBottomSheet
import com.cyvalix.mobile.cyvalixPortal.list.FragmentType
import com.cyvalix.mobile.cyvalixPortal.offline.OfflineStores.io
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.ModuleItem
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.activities.OfflineSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.util.OfflineUtil
import com.cyvalix.mobile.cyvalixPortal.summary.activities.FacilitySummaryActivity
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import com.cyvalix.mobile.cyvalixPortal.webtab.FacilitySummaryOverviewFragment
import com.cyvalix.mobile.cyvalixPortal.testsupport.startedBy
import com.cyvalix.mobile.cyvalixPortal.testsupport.views
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitFor
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitUntil
import com.mobile.cyvalix.cyvalix_offline.OfflineDbConstants.WidgetDownloadStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * A record's action sheet (the summary's custom-button menu) offers to keep the record offline; the download
 * workers store its summary, meta and attachments; the sheet then offers the offline summary, a refresh and removal.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineRecordTest {

    private lateinit var session: StubSession
    /**
     * Getters, so each access reads the current instance.
     */
    private val app get() = AppDelegate.instance
    private val util get() = OfflineUtil.getInstance()

    @Before
    fun setUp() {
        session = OfflineStores.startApp()
        OfflineStores.online()
    }

    @After
    fun tearDown() = session.stop()

    private fun openFacility(): FacilitySummaryActivity {
        // startedBy captures the intent that the click at position 0 starts.
        val intent = startedBy { FragmentType.FACILITY.onItemClick(it, Navigator("facility", 3901), 0) }
        return Robolectric.buildActivity(FacilitySummaryActivity::class.java, intent).setup().get()
    }

    /**
     * Recursive and depth-first: each fragment is followed by every fragment nested under its
     * child manager, so sheets added by child fragments are found too.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** Taps the summary's action menu and returns the rows the sheet lists, by their text. */
    private fun openSheet(activity: FacilitySummaryActivity): Map<String, View> {
        // The menu item is clicked only once it is visible, and the click goes through the
        // shadow's options menu.
        waitUntil("the action menu") { shadowOf(activity).optionsMenu?.findItem(R.id.itemCustomButton)?.isVisible == true }
        shadowOf(activity).clickMenuItem(R.id.itemCustomButton)
        val sheet = waitFor("the sheet") {
            // Only a resumed sheet counts, so a sheet left from an earlier openSheet call that is
            // not resumed is passed over.
            fragments(activity.supportFragmentManager).filterIsInstance<CustomButtonBottomSheet>().firstOrNull { it.isResumed }?.view
        }
        return waitFor("the offline options") {
            // Rows are the sheet's RecyclerView children, and each key joins a row's texts with
            // spaces; the "Update " prefix match below relies on this.
            views(sheet).filter { it.parent is RecyclerView }.associateBy { row ->
                views(row).filterIsInstance<TextView>().joinToString(" ") { it.text }
            }.takeIf { it.isNotEmpty() }
        }
    }

    /**
     * Null while the record is not kept offline; the removal check and the limit test rely on
     * that.
     */
    private fun record() = io { util.offlineHelper.getModuleRecord("facility", 3901) }

    @Test
    fun actionMenuStaysHiddenWithoutTheOfflineLicence() {
        val activity = openFacility()
        waitUntil("the custom button check") {
            fragments(activity.supportFragmentManager).filterIsInstance<FacilitySummaryOverviewFragment>().single().isCustomButtonChecked
        }
        // Idles the main looper so that pending menu work runs before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle()
        // The == true comparison treats a missing menu or item as hidden.
        assertFalse(shadowOf(activity).optionsMenu?.findItem(R.id.itemCustomButton)?.isVisible == true)
    }

    @Test
    fun recordIsMadeOfflineThenOpensRefreshesAndIsRemovedFromItsActionSheet() {
        OfflineStores.licenceOffline()
        val activity = openFacility()
        openSheet(activity).getValue(app.getString(R.string.make_offline)).performClick()

        // Waits with a limit of 40 until every widget reports DOWNLOAD_SUCCESS; an empty widget
        // map would also pass, but the next lines check the three keys.
        waitUntil("the record's download", 40) {
            record()?.offlineWidgets?.values?.all { it.widgetStatus == WidgetDownloadStatus.DOWNLOAD_SUCCESS } == true
        }
        val stored = record()!!
        // The widget keys, compared in their stored order.
        assertEquals(listOf("moduleWidget", "summaryWidget", "attachmentWidget"), stored.offlineWidgets.keys.toList())
        waitUntil("the toast") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.download_success) }
        val db = util.offlineSupportDb
        assertTrue(io { db.summaryDao().hasSummary("facility", 3901) })
        // The stored summary response holds the facility's name as the stub server returned it.
        assertTrue(io { db.summaryDao().getSummary("facility", 3901) }!!.response.contains("Rooftop Meeting Room"))
        // The facility's module item counts exactly one offline record.
        assertEquals(1, io { db.moduleItemDao().getModuleItem("facility") }!!.recordCount)
        // The download also fetched the facility's summary field layout.
        assertTrue(session.server.requests().any { it.path.endsWith("/api/v3/summary/fields/facility") })

        openSheet(activity).getValue(app.getString(R.string.go_offline_summary)).performClick()
        val opened = waitFor("the offline summary") { shadowOf(activity).nextStartedActivity }
        assertEquals(OfflineSummaryActivity::class.java.name, opened.component?.className)

        // Refresh: the record is downloaded anew.
        val summaries = session.server.requests().count { it.path.endsWith("/api/v3/modules/data/summary") }
        // The refresh row's joined text starts with "Update ", and single() fails if zero or
        // several rows match.
        openSheet(activity).entries.single { it.key.startsWith("Update ") }.value.performClick()
        waitUntil("the refresh") {
            // The refresh is done when lastSyncTime is later than the first download's, all
            // widgets have downloaded again, and the server has seen a new summary request.
            record()?.let { it.lastSyncTime > stored.lastSyncTime && it.offlineWidgets.values.all { w -> w.widgetStatus == WidgetDownloadStatus.DOWNLOAD_SUCCESS } } == true &&
                session.server.requests().count { it.path.endsWith("/api/v3/modules/data/summary") } > summaries
        }
        waitUntil("the summary stored again") { io { db.summaryDao().hasSummary("facility", 3901) } }
        // The count stays at 1, so the refresh adds no second record.
        assertEquals(1, io { db.moduleItemDao().getModuleItem("facility") }!!.recordCount)

        openSheet(activity).getValue(app.getString(R.string.remove_offline)).performClick()
        // Removal clears both the module record and the stored summary.
        waitUntil("the removal") { record() == null && io { db.summaryDao().getSummary("facility", 3901) } == null }
        // The module item remains with a count of 0; !! fails the test if it is gone.
        assertEquals(0, io { db.moduleItemDao().getModuleItem("facility") }!!.recordCount)
    }

    @Test
    fun fiftyOfflineRecordsOfAModuleIsTheLimit() {
        OfflineStores.licenceOffline()
        // Seeds the facility module item with 50 offline records, the limit, before the record is
        // opened.
        io { util.offlineSupportDb.moduleItemDao().insert(ModuleItem().with("facility", "Facilities", 50)) }
        val activity = openFacility()
        openSheet(activity).getValue(app.getString(R.string.make_offline)).performClick()
        // Making the record offline is refused with the offline_max_limit toast.
        waitUntil("the limit toast") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.offline_max_limit) }
        // No module record exists for facility 3901.
        assertNull(record())
    }
}
