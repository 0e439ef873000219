/*
 * Checks how the app's messaging service turns data messages into system notifications, read back
 * from Robolectric's shadow NotificationManager. deliver builds a message as the push service
 * would and hands it straight to onMessageReceived on a freshly set-up service, so no network is
 * involved. The tests then inspect the channel and texts, and the intent saved in each
 * notification's PendingIntent. That intent's "Bundle" extra carries where a tap should navigate.
 */
package com.cyvalix.mobile.cyvalixPortal.shell

import android.app.NotificationManager
import android.content.Context
import com.cyvalix.mobile.cyvalixPortal.AppDelegate
import com.cyvalix.mobile.cyvalixPortal.MainActivity
import com.cyvalix.mobile.cyvalixPortal.MyFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.cyvalix.mobile.cyvalixPortal.testsupport.startFirebase
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {

    /**
     * A getter rather than a stored list, so each read reflects all notifications posted so far.
     */
    private val notifications get() =
        shadowOf(AppDelegate.instance.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    @Before
    fun setUp() = startFirebase()

    /** What FCM delivers: a data message. */
    private fun deliver(vararg data: Pair<String, String>) {
        val message = RemoteMessage.Builder("cyvalix-test@fcm.googleapis.com").setData(mapOf(*data)).build()
        // A new service instance is made per message; posted notifications stay in the shadow
        // manager across calls.
        Robolectric.setupService(MyFirebaseMessagingService::class.java).onMessageReceived(message)
    }

    @Test
    fun aDeliveredMessageBecomesANotificationThatOpensTheRecord() {
        deliver("summaryId" to "42", "notificationId" to "7", "moduleName" to "workorder",
            "title" to "Work order assigned", "body" to "Fix the lift")

        val notification = notifications.single()
        assertEquals("VERBOSE_NOTIFICATION", notification.channelId)
        assertEquals("Work order assigned", shadowOf(notification).contentTitle)
        assertEquals("Fix the lift", shadowOf(notification).contentText)
        // last() takes the intent the PendingIntent was most recently created with.
        val tap = shadowOf(notification.contentIntent).savedIntents.last()
        assertEquals(MainActivity::class.java.name, tap.resolveActivity(AppDelegate.instance.packageManager).className)
        val bundle = tap.getBundleExtra("Bundle")!!
        assertEquals("notification", bundle.getString("navigate"))
        assertEquals("workorder", bundle.getString("moduleName"))
        // The string data arrive as longs: "42" becomes recordId 42 and "7" becomes notificationId
        // 7.
        assertEquals(42L, bundle.getLong("recordId"))
        assertEquals(7L, bundle.getLong("notificationId"))
    }

    @Test
    fun eachOfTwoNotificationsOpensItsOwnRecord() {
        deliver("summaryId" to "42", "notificationId" to "7", "moduleName" to "workorder", "title" to "First")
        Thread.sleep(2) // two pushes, not in the same millisecond
        deliver("summaryId" to "43", "notificationId" to "8", "moduleName" to "workorder", "title" to "Second")

        // Keyed by title so each notification's tap bundle can be matched to its message; two
        // equal titles would collapse into one entry.
        val opened = notifications.associate {
            shadowOf(it).contentTitle.toString() to shadowOf(it.contentIntent).savedIntents.last().getBundleExtra("Bundle")!!
        }
        // Each title must map to its own ids, 42/7 and 43/8, so one notification's tap data does
        // not replace the other's.
        assertEquals(42L, opened.getValue("First").getLong("recordId"))
        assertEquals(7L, opened.getValue("First").getLong("notificationId"))
        assertEquals(43L, opened.getValue("Second").getLong("recordId"))
        assertEquals(8L, opened.getValue("Second").getLong("notificationId"))
    }

    @Test
    fun aMessageWithoutANumericRecordIdIsDropped() {
        // "42a" does not parse as a number, so no notification may be posted.
        deliver("summaryId" to "42a", "notificationId" to "7", "title" to "Broken")

        assertTrue(notifications.isEmpty())
    }
}
