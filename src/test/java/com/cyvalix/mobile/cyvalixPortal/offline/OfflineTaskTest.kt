/*
 * Makes a work order offline through the real screens, edits two of its tasks while offline, and
 * checks that both edits reach the stub server once the network returns. The session signs in as
 * the seed's maintenance user and licenses the offline feature, since without that licence queued
 * changes stay queued. From WOSummaryActivity the test opens the custom-button sheet, taps Make
 * offline, waits for every widget to download, then cuts the network and opens
 * OfflineSummaryActivity on its second tab. Closing one task and leaving a reading field must
 * produce two TO_BE_SYNCED logs; after connectivity broadcasts the server store must show both
 * changes and the log list must be empty.
 */
package com.cyvalix.mobile.cyvalixPortal.offline

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.AppDelegate
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.custombutton.CustomButtonBottomSheet
import com.cyvalix.mobile.cyvalixPortal.list.FragmentType
import com.cyvalix.mobile.cyvalixPortal.offline.OfflineStores.io
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.activities.ModuleSyncActivity
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.activities.OfflineSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.util.OfflineUtil
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.activities.WOSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.fragments.WOOverViewFragment
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import com.cyvalix.mobile.cyvalixPortal.testsupport.shownTexts
import com.cyvalix.mobile.cyvalixPortal.testsupport.startedBy
import com.cyvalix.mobile.cyvalixPortal.testsupport.views
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitFor
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitUntil
import com.cyvalix.mobile.cyvalixPortal.widgets.ui.views.base.BaseTaskItemView
import com.google.android.material.tabs.TabLayout
import com.mobile.cyvalix.cyvalix_offline.OfflineDbConstants.ActionStatus
import com.mobile.cyvalix.cyvalix_offline.OfflineDbConstants.WidgetDownloadStatus
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Offline changes in the maintenance portal (the seed's maintenance user), where work orders kept offline get the task widget:
 * a task closed and a reading entered in the offline summary's Tasks tab are logged, and sent once back online.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineTaskTest {

    /**
     * Set in setUp and stopped in tearDown, which closes the offline stores opened for this test.
     */
    private lateinit var session: StubSession
    private val app get() = AppDelegate.instance
    /**
     * A getter, because OfflineUtil is rebuilt for each test's application.
     */
    private val util get() = OfflineUtil.getInstance()

    @Before
    fun setUp() {
        // The named seed user selects the maintenance portal; with no argument startApp signs in
        // the default user.
        session = OfflineStores.startApp("sam.ortiz@harbour.example")
        OfflineStores.online()
        // Must come after startApp, whose licence sync leaves every feature off.
        OfflineStores.licenceOffline()
    }

    /**
     * Closes the offline stores that each test opens again.
     */
    @After
    fun tearDown() = session.stop()

    @Test
    fun taskClosedAndReadingEnteredOfflineReachTheServerAfterSync() {
        // The work order is made offline from its summary's action sheet.
        val summary = Robolectric.buildActivity(WOSummaryActivity::class.java,
            startedBy { FragmentType.WORK_ORDER.onItemClick(it, Navigator("workorder", 5004), 0) }).setup().get()
        val toolbar = summary.findViewById<Toolbar>(R.id.toolbar)
        // The custom-button item may be absent or hidden until the record's buttons load, hence
        // the safe call and the wait.
        waitUntil("the action menu") { toolbar.menu.findItem(R.id.itemCustomButton)?.isVisible == true }
        toolbar.menu.performIdentifierAction(R.id.itemCustomButton, 0)
        // The bottom sheet is added to this fragment's child manager, not the activity's, so the
        // search below goes through it.
        val overview = summary.supportFragmentManager.fragments.filterIsInstance<WOOverViewFragment>().single()
        val makeOffline = waitFor("'Make offline' in the sheet") {
            // The cast is nullable because the sheet may not be added yet; waitFor keeps polling
            // until a non-null view comes back.
            val sheet = overview.childFragmentManager.findFragmentByTag("CUSTOM_BUTTON_BOTTOM_SHEET") as CustomButtonBottomSheet?
            sheet?.dialog?.window?.decorView?.let { d -> views(d).firstOrNull { it is TextView && it.text.toString() == app.getString(R.string.make_offline) } }
        }
        // Walks up from the label through its parents to the first clickable view, since the text
        // itself may not take the click.
        generateSequence(makeOffline) { it.parent as? View }.first { it.isClickable }.performClick()
        waitUntil("the download", 40) {
            // The network may only be cut after every widget has downloaded, or the offline screen
            // would have nothing to show.
            io { util.offlineHelper.getModuleRecord("workorder", 5004) }!!.offlineWidgets.values.all { it.widgetStatus == WidgetDownloadStatus.DOWNLOAD_SUCCESS }
        }
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Null capabilities mark the device offline, so the edits below go to the action log
        // instead of the server.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, null)

        val intent = Intent(app, OfflineSummaryActivity::class.java).putExtra("NAVIGATOR", Navigator("workorder", 5004))
        val activity = Robolectric.buildActivity(OfflineSummaryActivity::class.java, intent).setup().get()
        // Tab index 1 is the Tasks tab, present here because this portal gives kept-offline work
        // orders the task widget.
        activity.findViewById<TabLayout>(R.id.offlineSummaryTabLayout).getTabAt(1)!!.select()
        fun row(subject: String) = waitFor("the task '$subject'") {
            // isShown skips rows that exist in the view tree but are not visible, so only the open
            // tab's row matches.
            views(activity.window.decorView).firstOrNull { it is BaseTaskItemView && it.isShown && subject in shownTexts(it) }
        }
        row("Clean the door tracks").findViewById<View>(R.id.task_status_icon).performClick()
        val input = row("Read the hour meter").findViewById<EditText>(R.id.numberTaskInput)
        input.setText("42")
        // The user leaves the field (Robolectric's window has no focus to move, so the view is told as the framework tells it).
        input.onFocusChangeListener.onFocusChange(input, false)
        // A lambda, so every call reads the current TO_BE_SYNCED logs of work order 5004 again.
        val logs = { io { util.offlineHelper.getLogsByRecord("workorder", 5004, ActionStatus.TO_BE_SYNCED) } }
        // One log for the status change and one for the reading; fewer means an edit was not
        // logged.
        waitUntil("both changes logged") { logs().size == 2 }
        // The work order's task count (from the server's noOfTasks/noOfClosedTasks) follows the close.
        waitUntil("the task count") { "1 of 2" in shownTexts(activity) }

        // Any screen of the app listens for the network coming back.
        Robolectric.buildActivity(ModuleSyncActivity::class.java).setup()
        // Restored before the broadcasts, so the receiver sees a network when it handles them.
        OfflineStores.online()
        fun reconnect() {
            app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        reconnect() // the receiver skips the first broadcast after its registration, which only reports the state
        // This second broadcast is the one the receiver acts on, starting the sync of the queued
        // logs.
        reconnect()
        val store = session.server.store()
        waitUntil("the changes on the server", 40) {
            // The safe call allows for inputValue being absent until the reading arrives, so the
            // wait goes on instead of throwing.
            store.get("task", 706).getAsJsonObject("status").get("type").asString == "CLOSED" && store.get("task", 707).get("inputValue")?.asString == "42"
        }
        // The TO_BE_SYNCED list empties only after the workers have handled both logs.
        waitUntil("the logs synced") { logs().isEmpty() }
    }
}
