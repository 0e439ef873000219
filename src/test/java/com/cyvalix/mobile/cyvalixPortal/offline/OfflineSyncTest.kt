package com.cyvalix.mobile.cyvalixPortal.offline

import android.content.Intent
import android.net.ConnectivityManager
import androidx.work.WorkInfo
import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.AppDelegate
import com.cyvalix.mobile.cyvalixPortal.offline.OfflineStores.io
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.OfflineAttachment
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.activities.ModuleSyncActivity
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.useCases.TaskWidgetUseCase
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.util.OfflineUtil
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitUntil
import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.offline.OfflineAttachmentVM
import com.mobile.cyvalix.cyvalix_offline.OfflineDataBase
import com.mobile.cyvalix.cyvalix_offline.OfflineDbConstants.ActionStatus
import com.mobile.cyvalix.cyvalix_offline.OfflineDbConstants.ActionSyncPattern
import kotlinx.coroutines.flow.first
import org.json.JSONArray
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

/**
 * Changes made offline are queued as action logs; when the network comes back, BaseActivity's receiver runs the
 * job AppDelegate registered with CoreDelegate, and the sync workers send each queued change to the server.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineSyncTest {

    private lateinit var session: StubSession
    private val app get() = AppDelegate.instance
    private val util get() = OfflineUtil.getInstance()

    @Before
    fun setUp() {
        session = OfflineStores.startApp()
        OfflineStores.online()
    }

    @After
    fun tearDown() = session.stop()

    private fun uploads() = session.server.requests().filter { it.method == "POST" && it.path.endsWith("/api/attachment/add") }

    private fun logStatus() =
        io { OfflineDataBase.getInstance(app).actionLogDao().getLogsDesc("serviceRequest").first() }.single().actionStatus

    @Test
    fun attachmentAddedOfflineIsUploadedWhenTheNetworkComesBackWithTheOfflineLicence() {
        // A service request kept offline gets a photo while offline.
        io { OfflineDataBase.getInstance(app).moduleRecordDao().insert(util.createModuleRecord("serviceRequest", 6001)) }
        OfflineAttachmentVM().addAttachment(1, OfflineAttachment(moduleName = "servicerequestsattachments",
            parentModuleName = "serviceRequest", parentRecordId = 6001, fileName = "meter.jpg", fileId = 77,
            contentType = "image/jpeg"), "jpeg-bytes".byteInputStream())
        waitUntil("the queued change") { runCatching { logStatus() == ActionStatus.TO_BE_SYNCED }.getOrDefault(false) }

        // Any screen of the app listens for the network coming back.
        Robolectric.buildActivity(ModuleSyncActivity::class.java).setup()
        fun reconnect() {
            app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        reconnect() // the receiver skips the first broadcast after its registration, which only reports the state
        reconnect()
        // The stub refuses the feature licence: the queued change stays queued.
        assertEquals(ActionStatus.TO_BE_SYNCED, logStatus())
        assertTrue(uploads().isEmpty())

        OfflineStores.licenceOffline()
        reconnect()
        waitUntil("the upload to be synced") { logStatus() == ActionStatus.SYNC_SUCCESS }
        val upload = uploads().single()
        assertTrue(upload.body.contains("filename=\"meter.jpg\"") && upload.body.contains("jpeg-bytes"))
        assertTrue(upload.body.contains("servicerequestsattachments") && upload.body.contains("6001"))
    }

    /**
     * The sync requests are built here by the task widget's syncAction, as OfflineManager builds them (OfflineTaskTest
     * takes the screen's path in the maintenance portal), so that a refused reading can be queued behind the others.
     */
    @Test
    fun taskChangesAreSentByTheTaskWorkersAndARefusedReadingMarksItsLogFailed() {
        io { OfflineDataBase.getInstance(app).moduleRecordDao().insert(util.createModuleRecord("workorder", 5001)) }
        val status = JSONObject().put("id", JSONArray(listOf(701)))
            .put("task", JSONObject().put("id", 701).put("parentTicketId", 5001).put("status", JSONObject().put("type", "CLOSED")).put("statusNew", 2))
        fun reading(value: String) = JSONObject().put("taskId", 705).put("payload",
            JSONObject().put("taskContextList", JSONArray().put(JSONObject().put("id", 705).put("inputValue", value).put("remarks", "read at noon"))).toString())

        val failed = listOf(
            AppConstants.OfflineWidgetActions.TASK_STATUS_UPDATE to status,
            AppConstants.OfflineWidgetActions.TASK_DATA_UPDATE to reading("128"),
            AppConstants.OfflineWidgetActions.TASK_DATA_UPDATE to reading("42") // below the last reading (120)
        ).mapIndexed { i, (action, json) ->
            val log = util.createOfflineActionLog("workorder", 5001, AppConstants.WidgetType.TASK_WIDGET.value, action,
                "task change", ActionStatus.TO_BE_SYNCED, ActionSyncPattern.SERIES, json.toString())
            io { util.offlineHelper.addOfflineActionLog(log) }
            val queued = io { util.offlineHelper.getLogsByRecord("workorder", 5001, ActionStatus.TO_BE_SYNCED) }.single()
            val request = io { TaskWidgetUseCase().syncAction(app, queued) }!!
            // The refused reading (the last) fails its work too.
            assertEquals(if (i == 2) WorkInfo.State.FAILED else WorkInfo.State.SUCCEEDED, StubSession.runWork(request).state)
            io { util.offlineHelper.getLogsByRecord("workorder", 5001, ActionStatus.SYNC_FAILURE) }
        }

        val store = session.server.store()
        assertEquals("CLOSED", store.get("task", 701).getAsJsonObject("status").get("type").asString)
        assertEquals("128", store.get("task", 705).get("inputValue").asString)
        assertEquals("read at noon", store.get("task", 705).get("remarks").asString)
        assertEquals(listOf(0, 0, 1), failed.map { it.size })
        assertTrue(failed.last().single().displayMessage, failed.last().single().displayMessage.contains("less than the last reading"))
    }
}
