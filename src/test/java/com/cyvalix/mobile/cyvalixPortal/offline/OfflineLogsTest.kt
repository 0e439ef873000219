/*
 * Tests the screens that list offline modules and their action logs. Each test starts from
 * OfflineStores.startApp; licenceOffline is what makes Settings' Offline row shown, as the first
 * two tests contrast. The main test writes two offline records and two action logs straight into
 * the offline database inside io. It then walks SettingsActivity, ModuleSyncActivity, the options
 * sheet, OfflineLogsActivity and OfflineSummaryActivity, building each screen from the intent the
 * previous one started. rowOf turns a shown label into its RecyclerView row, so the test taps rows
 * as a user would.
 */
package com.cyvalix.mobile.cyvalixPortal.offline

import android.view.View
import android.widget.TextView
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.AppDelegate
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.bottomList.ModuleSyncOptionsList
import com.cyvalix.mobile.cyvalixPortal.moreFragment.SettingsActivity
import com.cyvalix.mobile.cyvalixPortal.offline.OfflineStores.io
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.activities.ModuleSyncActivity
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.activities.OfflineLogsActivity
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.activities.OfflineSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.useCases.ModulesWidgetUseCase
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.util.OfflineUtil
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import com.cyvalix.mobile.cyvalixPortal.testsupport.shownTexts
import com.cyvalix.mobile.cyvalixPortal.testsupport.views
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitFor
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitUntil
import com.mobile.cyvalix.cyvalix_offline.OfflineDataBase
import com.mobile.cyvalix.cyvalix_offline.OfflineDbConstants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Settings' "Offline" row opens the modules that have records kept offline; a module opens its offline action
 * logs, newest first, and a log opens its record's offline summary.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineLogsTest {

    private lateinit var session: StubSession
    /**
     * A getter, so each use reads AppDelegate.instance as it is at that moment.
     */
    private val app get() = AppDelegate.instance

    @Before
    fun setUp() {
        session = OfflineStores.startApp()
    }

    @After
    fun tearDown() = session.stop()

    @Test
    fun offlineRowStaysBehindTheLicence() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // Without licenceOffline the Offline row is not shown.
        assertFalse(settings.findViewById<View>(R.id.offline_layout).isShown)
    }

    @Test
    fun modulesWithOfflineRecordsOpenTheirLogsAndALogOpensItsRecord() {
        OfflineStores.licenceOffline()
        OfflineStores.online()
        val util = OfflineUtil.getInstance()
        io {
            // Two service requests kept offline: one module row counting both.
            for (id in listOf(6001L, 6002L)) {
                // Each record is inserted into moduleRecordDao and also passed through
                // ModulesWidgetUseCase.saveLocal.
                val record = util.createModuleRecord("serviceRequest", id)
                OfflineDataBase.getInstance(app).moduleRecordDao().insert(record)
                ModulesWidgetUseCase().saveLocal(app, record)
            }
            // Both logs belong to record 6001; createdTime 100 and 200 set their order, so the
            // card.pdf log at 200 is the newest and must be listed first.
            for ((message, time) in listOf("Attachment gate.jpg added" to 100L, "Attachment card.pdf added" to 200L)) {
                util.offlineHelper.addOfflineActionLog(util.createOfflineActionLog("serviceRequest", 6001,
                    AppConstants.WidgetType.ATTACHMENT_WIDGET.value, AppConstants.OfflineWidgetActions.ATTACHMENT_ADD, message,
                    OfflineDbConstants.ActionStatus.TO_BE_SYNCED, OfflineDbConstants.ActionSyncPattern.SERIES, "{}").apply { createdTime = time })
            }
        }

        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertTrue(settings.findViewById<View>(R.id.offline_layout).isShown)
        settings.findViewById<View>(R.id.offline_layout).performClick()
        // The row's click starts ModuleSyncActivity, and the intent read off the settings shadow
        // builds it.
        val modules = Robolectric.buildActivity(ModuleSyncActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        val row = waitFor("the module row") { rowOf(modules.window.decorView, "Service Request") }
        // Exactly one row is shown for the module, although it has two records.
        assertEquals(1, shownTexts(modules).count { it == "Service Request" })

        // The row's options: the module's offline records, and a sync of its pending changes while online.
        row.findViewById<View>(R.id.list_more_iv).performClick()
        // The sheet is a ModuleSyncOptionsList found among the child fragments of the activity's
        // fragments; it counts as open once more than two texts are shown.
        val sheet = waitFor("the module options") {
            modules.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<ModuleSyncOptionsList>().firstOrNull()?.view?.takeIf { shownTexts(it).size > 2 }
        }
        // The title, with the module name and its record count, comes first, then the two options.
        assertEquals(listOf("Service Request · 2 Records", "View offline", "Sync"), shownTexts(sheet))
        rowOf(sheet, "View offline")!!.performClick()
        // View offline starts an activity whose extras sit in a Bundle under "Bundle"; the
        // activity is not built, and only three of those extras are checked.
        val list = shadowOf(modules).nextStartedActivity.getBundleExtra("Bundle")!!
        assertEquals(listOf("serviceRequest", "list", util.getOfflineViewName("serviceRequest")),
            listOf(list.getString("moduleName"), list.getString("navigate"), list.getString("viewName")))

        // Tapping the row itself, rather than its more icon, starts OfflineLogsActivity.
        row.performClick()

        val logs = Robolectric.buildActivity(OfflineLogsActivity::class.java, shadowOf(modules).nextStartedActivity).setup().get()
        val newest = waitFor("the logs") { rowOf(logs.window.decorView, "Attachment card.pdf added") }
        val texts = shownTexts(logs)
        assertEquals("Service Request", logs.findViewById<TextView>(R.id.moduleSyncTitle).text.toString())
        // The card.pdf log must come before the gate.jpg log; if card.pdf were missing, indexOf
        // would give -1 and the check would fail.
        assertTrue(texts.toString(), texts.indexOf("Attachment card.pdf added") in 0 until texts.indexOf("Attachment gate.jpg added"))

        newest.performClick()
        val opened = shadowOf(logs).nextStartedActivity
        assertEquals(OfflineSummaryActivity::class.java.name, opened.component?.className)
        val navigator = opened.getParcelableExtra<Navigator>(OfflineSummaryActivity.KEY_NAVIGATOR)!!
        // The summary opens for the tapped log's record, 6001 of serviceRequest.
        assertEquals("serviceRequest" to 6001L, navigator.moduleName to navigator.id)
    }

    @Test
    fun noOfflineModulesShowsTheEmptyState() {
        OfflineStores.licenceOffline()
        val modules = Robolectric.buildActivity(ModuleSyncActivity::class.java).setup().get()
        // The hidden progress bar marks the end of loading; after that the error layout is shown
        // and the list is not.
        waitUntil("the module list to load") { !modules.findViewById<View>(R.id.modulePb).isShown }
        assertTrue(modules.findViewById<View>(R.id.errorLl).isShown)
        assertFalse(modules.findViewById<View>(R.id.moduleRv).isShown)
    }

    /** The list row (the RecyclerView's child) holding the shown text. */
    private fun rowOf(root: View, text: String): View? =
        views(root).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }?.let { label ->
            generateSequence(label) { it.parent as? View }.first { (it.parent as? View) is androidx.recyclerview.widget.RecyclerView }
        }
}
