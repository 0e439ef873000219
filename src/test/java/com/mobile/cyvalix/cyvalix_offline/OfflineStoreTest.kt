/*
 * Robolectric tests that run OfflineManager and OfflineHelper against OfflineDataBase. Two
 * in-memory widgets mark themselves downloaded at once and record which records and logs the
 * manager handed them. Each test seeds records or action logs through the manager, the helper or a
 * DAO. It then reads them back and asserts on stored widget statuses, log order, toasts and the
 * calls the widgets recorded. Every database call goes through io, and closeDatabase runs after
 * each test.
 */
package com.mobile.cyvalix.cyvalix_offline

import android.content.Context
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.mobile.cyvalix.cyvalix_offline.OfflineDbConstants.ActionStatus
import com.mobile.cyvalix.cyvalix_offline.OfflineDbConstants.WidgetDownloadStatus
import com.mobile.cyvalix.cyvalix_offline.db.entities.ModuleRecord
import com.mobile.cyvalix.cyvalix_offline.db.entities.OfflineActionLog
import com.mobile.cyvalix.cyvalix_offline.db.entities.OfflineWidgets
import com.mobile.facilio.facilio_offline.OfflineManager
import com.mobile.facilio.facilio_offline.OfflineWidgetBuilder
import com.mobile.facilio.facilio_offline.base.BaseWidgetUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The offline store as the app drives it: OfflineManager stores a record and hands it to each
 * widget of its module, widgets report their download through OfflineHelper, actions are logged
 * and picked up for sync. Room work runs off the main thread, as Room requires.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineStoreTest {

    /**
     * The Robolectric application is the context for the manager, every helper and the database.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    /** A widget that downloads at once and records what the manager asked of it. */
    private inner class FakeWidget(private val name: String) : BaseWidgetUseCase() {
        // Ids of the records passed to deleteLocal, in call order.
        val deleted = mutableListOf<Long>()
        // Ids of the action logs passed to syncAction, in call order.
        val synced = mutableListOf<Long>()
        override fun getWidgetName() = name
        // Reports this widget's entry of the record as downloaded within the save itself. After
        // makeOffline returns, every entry should therefore read DOWNLOAD_SUCCESS.
        override suspend fun saveLocal(context: Context, value: ModuleRecord) =
            OfflineHelper(context).updateWidgetStatus(value.moduleName, value.recordId, name, WidgetDownloadStatus.DOWNLOAD_SUCCESS)
        override suspend fun updateLocal(context: Context, value: ModuleRecord) = saveLocal(context, value)
        override suspend fun deleteLocal(context: Context, value: ModuleRecord) { deleted += value.recordId }
        // Gives back no work request; the sync test checks only the ids recorded here.
        override suspend fun syncAction(context: Context, actionLog: OfflineActionLog): OneTimeWorkRequest? {
            synced += actionLog.id
            return null
        }
        override suspend fun reverseAction() {}
    }

    private val summary = FakeWidget("summary")
    private val tasks = FakeWidget("tasks")
    /**
     * Every module gets both widgets, in a linked map that keeps the order summary, tasks; the
     * first test asserts that order on the stored record.
     */
    private val builder = object : OfflineWidgetBuilder() {
        override fun getSupportedOfflineWidgets(moduleName: String) =
            linkedMapOf<String, BaseWidgetUseCase>("summary" to summary, "tasks" to tasks)
    }

    /**
     * A workorder record with both widgets still to be downloaded, keyed in the same order as the
     * builder's map.
     */
    private fun record(recordId: Long) = ModuleRecord(
        moduleName = "workorder",
        recordId = recordId,
        offlineWidgets = linkedMapOf(
            "summary" to OfflineWidgets("summary", WidgetDownloadStatus.TO_BE_DOWNLOADED),
            "tasks" to OfflineWidgets("tasks", WidgetDownloadStatus.TO_BE_DOWNLOADED)
        )
    )

    /**
     * An action log of the tasks widget; createdTime is what the ordering assertions compare, and
     * the status defaults to waiting for sync.
     */
    private fun log(recordId: Long, createdTime: Long, status: ActionStatus = ActionStatus.TO_BE_SYNCED) =
        OfflineActionLog(moduleName = "workorder", recordId = recordId, widgetName = "tasks",
            widgetAction = "TASK_STATUS_UPDATE", actionStatus = status, createdTime = createdTime)

    /**
     * Runs the block on Dispatchers.IO and blocks the test thread until it returns. Room rejects
     * queries on the main thread, which is the thread Robolectric runs tests on.
     */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    @After
    fun closeDatabase() {
        // The database is a process-wide singleton; each test starts from a fresh one.
        val field = OfflineDataBase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (field.get(null) as OfflineDataBase?)?.close()
        field.set(null, null)
    }

    @Test
    fun makeOfflineStoresRecordsAndWidgetsReportDownload() {
        val manager = OfflineManager(context, builder)
        val helper = OfflineHelper(context)
        // Two records, so that removing one can be checked not to touch the other.
        io { manager.makeOffline(record(11)); manager.makeOffline(record(12)) }

        // Both fakes have already reported success inside makeOffline, so the stored entries are
        // expected to be downloaded.
        val stored = io { helper.getModuleRecord("workorder", 11) }!!
        assertEquals(listOf("summary", "tasks"), stored.offlineWidgets.keys.toList())
        assertTrue(stored.offlineWidgets.values.all { it.widgetStatus == WidgetDownloadStatus.DOWNLOAD_SUCCESS })
        assertTrue(io { helper.hasModuleRecord("workorder", 12) })
        // The toast is posted to the main looper; idling it runs the post before the latest toast
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(context.getString(R.string.download_success), ShadowToast.getTextOfLatestToast())

        io { manager.removeOffline(stored) }
        assertFalse(io { helper.hasModuleRecord("workorder", 11) })
        assertNull(io { helper.getModuleRecord("workorder", 11) })
        assertTrue(io { helper.hasModuleRecord("workorder", 12) })
        // Each widget records id 11 once, summary's entry first, so the joined list is 11, 11.
        assertEquals(listOf(11L, 11L), summary.deleted + tasks.deleted)
    }

    @Test
    fun noToastUntilEveryWidgetIsDownloaded() {
        val helper = OfflineHelper(context)
        // Inserted through the DAO rather than makeOffline, so no widget reports, and only the
        // status set below changes.
        io { OfflineDataBase.getInstance(context).moduleRecordDao().insert(record(5)) }
        io { helper.updateWidgetStatus("workorder", 5, "summary", WidgetDownloadStatus.DOWNLOAD_SUCCESS) }
        shadowOf(Looper.getMainLooper()).idle()
        // With tasks still TO_BE_DOWNLOADED, no toast is expected.
        assertNull(ShadowToast.getLatestToast())
        assertEquals(WidgetDownloadStatus.TO_BE_DOWNLOADED,
            io { helper.getModuleRecord("workorder", 5) }!!.offlineWidgets["tasks"]!!.widgetStatus)
    }

    @Test
    fun widgetsReportingAtOnceEachKeepTheirStatus() {
        // Each widget's worker reports on its own thread, and each rewrites the whole record.
        val names = (1..12).map { "widget$it" }
        // Twelve widgets give enough concurrent rewrites that a lost update shows as one entry
        // left TO_BE_DOWNLOADED.
        val record = ModuleRecord(moduleName = "workorder", recordId = 3,
            offlineWidgets = LinkedHashMap(names.associateWith { OfflineWidgets(it, WidgetDownloadStatus.TO_BE_DOWNLOADED) }))
        io { OfflineDataBase.getInstance(context).moduleRecordDao().insert(record) }
        io {
            coroutineScope {
                // All twelve updates start on the IO pool together, each with its own helper, and
                // awaitAll waits for every one.
                names.map { async { OfflineHelper(context).updateWidgetStatus("workorder", 3, it, WidgetDownloadStatus.DOWNLOAD_SUCCESS) } }.awaitAll()
            }
        }
        val statuses = io { OfflineHelper(context).getModuleRecord("workorder", 3) }!!.offlineWidgets.values.map { it.widgetStatus }
        // A status that another write overwrote would make this list differ.
        assertEquals(List(12) { WidgetDownloadStatus.DOWNLOAD_SUCCESS }, statuses)
    }

    @Test
    fun actionLogsAreKeptOnlyForStoredRecordsAndQueriedByStatus() {
        val helper = OfflineHelper(context)
        // Only record 7 is stored, so the log for record 8 has nothing to attach to.
        io { OfflineDataBase.getInstance(context).moduleRecordDao().insert(record(7)) }
        io {
            helper.addOfflineActionLog(log(7, createdTime = 200))
            helper.addOfflineActionLog(log(7, createdTime = 100))
            helper.addOfflineActionLog(log(8, createdTime = 300)) // no stored record: dropped
        }
        val pending = io { helper.getLogsByModuleName("workorder", ActionStatus.TO_BE_SYNCED) }
        // Pending logs come back oldest first by createdTime, not in insertion order: 200 was
        // added before 100.
        assertEquals(listOf(100L, 200L), pending.map { it.createdTime })

        // pending[0] is the log created at 100, which moves to SYNC_FAILURE with a message.
        io { helper.updateActionStatus(ActionStatus.SYNC_FAILURE, pending[0].id, "Error: offline") }
        val failed = io { helper.getLogsByRecord("workorder", 7, ActionStatus.SYNC_FAILURE) }.single()
        assertEquals(pending[0].id, failed.id)
        assertEquals("Error: offline", failed.displayMessage)
        // The status update is expected to stamp modifiedTime.
        assertTrue(failed.modifiedTime > 0)
        // Only the log created at 200 is still waiting.
        assertEquals(listOf(200L), io { helper.getLogsByRecord("workorder", 7, ActionStatus.TO_BE_SYNCED) }.map { it.createdTime })
        // The flow lists every status of the module, newest first.
        assertEquals(listOf(200L, 100L), io { helper.getActionLogsByModuleNameAsFlow("workorder").first() }.map { it.createdTime })

        // Logout wipes both tables.
        io { helper.clearAllTables() }
        assertFalse(io { helper.hasModuleRecord("workorder", 7) })
        assertTrue(io { helper.getActionLogsByModuleNameAsFlow("workorder").first() }.isEmpty())
    }

    @Test
    fun syncHandsPendingLogsOfTheRecordToTheirWidgetInOrder() {
        // WorkManager gets an executor that runs each task on the calling thread, so any work the
        // sync starts finishes before the assertions.
        WorkManager.initialize(context, Configuration.Builder().setExecutor { it.run() }.build())
        val manager = OfflineManager(context, builder)
        val dao = OfflineDataBase.getInstance(context).actionLogDao()
        io {
            manager.makeOffline(record(9))
            OfflineHelper(context).addOfflineActionLog(log(9, createdTime = 20))
            OfflineHelper(context).addOfflineActionLog(log(9, createdTime = 10))
            // A log that is already SYNC_SUCCESS, which must not reach the widget.
            OfflineHelper(context).addOfflineActionLog(log(9, createdTime = 30, status = ActionStatus.SYNC_SUCCESS))
        }
        // The expected order is read from the DAO before syncing.
        val pending = io { dao.getActionLogsByRecord("workorder", 9, ActionStatus.TO_BE_SYNCED) }
        io { manager.syncActionLog("workorder", 9) }
        // The logs belong to the tasks widget, so only tasks is expected to receive them, in the
        // DAO's order.
        assertEquals(pending.map { it.id }, tasks.synced)
        // Confirms the order compared against is 10 before 20, though 20 was added first.
        assertEquals(listOf(10L, 20L), pending.map { it.createdTime })
        assertTrue(summary.synced.isEmpty())
    }
}
