/*
 * Drives the error screen for two HTTP codes. A 403 is passed directly in the screen's intent; a
 * 401 is met by a real call once the server has ended the session. The 401 test opens the
 * notification inbox, collects every activity the application then starts, rebuilds the error
 * screen from its intent and follows its button to the splash screen. setUp signs in and starts
 * WorkManager, and only the 401 test loads the application.
 */
package com.cyvalix.mobile.cyvalixPortal.shell

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import com.cyvalix.mobile.cyvalixCore.securityUtil.KeyStoreHelper
import com.cyvalix.mobile.cyvalixPortal.AppDelegate
import com.cyvalix.mobile.cyvalixPortal.MainActivity
import com.cyvalix.mobile.cyvalixPortal.notification.activities.NotificationActivity
import com.cyvalix.mobile.cyvalixPortal.splashSync.SplashActivity
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import com.cyvalix.mobile.cyvalixPortal.util.ErrorHandlingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.cyvalix.mobile.cyvalixPortal.testsupport.startFirebase
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
class SessionExpiryTest {

    private lateinit var session: StubSession

    @Before
    fun setUp() {
        startFirebase()
        session = StubSession().signIn()
        StubSession.startWorkManager()
    }

    @After
    fun tearDown() {
        session.stop()
    }

    @Test
    fun forbiddenOnlyClosesTheErrorScreen() {
        // The HTTPSCODE extra selects the screen's message; 403 gives the access-denied text.
        val intent = Intent(AppDelegate.instance, ErrorHandlingActivity::class.java).putExtra(ErrorHandlingActivity.HTTPSCODE, 403)
        val screen = Robolectric.buildActivity(ErrorHandlingActivity::class.java, intent).setup().get()

        assertEquals(screen.getString(R.string.portal1_access_denied), screen.findViewById<TextView>(R.id.tv_error_message).text)
        screen.findViewById<Button>(R.id.btn_error_action).performClick()

        assertTrue(screen.isFinishing)
        // For 403 the button only finishes the screen and starts no other activity.
        assertEquals(null, shadowOf(screen).nextStartedActivity)
    }

    /** The server has ended the session: the inbox's list call gets a 401 and the app opens the error screen. */
    @Test
    fun unauthorizedDuringACallOpensTheSessionExpiredScreenThatLeadsToTheLogin() {
        session.loadApplication()
        // Ends the current token's session on the server so the inbox's next call gets 401.
        session.server.store().signOut(KeyStoreHelper.authToken)

        Robolectric.buildActivity(NotificationActivity::class.java, Intent(AppDelegate.instance, NotificationActivity::class.java).putExtra("hasUnseen", true)).setup()
        val stack = waitFor("the error screen") {
            // generateSequence drains every pending started intent until null. ifEmpty turns an
            // empty list into null, so waitFor keeps polling while nothing has started.
            generateSequence { shadowOf(AppDelegate.instance).nextStartedActivity }.toList().ifEmpty { null }
        }

        // The error screen on top of its declared parent, so Back leads into the app.
        assertEquals(setOf(MainActivity::class.java.name, ErrorHandlingActivity::class.java.name), stack.map { it.component!!.className }.toSet())
        // The screen is built from the error intent found in that stack, as the system would
        // launch it.
        val screen = Robolectric.buildActivity(ErrorHandlingActivity::class.java,
            stack.first { it.component!!.className == ErrorHandlingActivity::class.java.name }).setup().get()

        assertEquals("401", screen.findViewById<TextView>(R.id.tv_error_code).text)
        assertEquals(screen.getString(R.string.portal1_session_expired), screen.findViewById<TextView>(R.id.tv_error_message).text)
        screen.findViewById<Button>(R.id.btn_error_action).performClick()
        val next = waitFor("the splash screen") { shadowOf(screen).nextStartedActivity }
        assertEquals(SplashActivity::class.java.name, next.component!!.className)
        // Following the button also clears the stored token, so the splash screen starts signed
        // out.
        assertEquals("", KeyStoreHelper.authToken)
    }
}
