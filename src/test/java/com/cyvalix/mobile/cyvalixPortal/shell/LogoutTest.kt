/*
 * Checks the Settings logout row and LogoutWorker against a stub server. setUp signs in and stores
 * a device instance id, which the logout body must echo, and a portal type. Each test looks for
 * the logout call with logoutRequest and then inspects preferences and the stored token. Refusing
 * the confirmation changes nothing. Accepting it ends the server session, clears the device and
 * opens the splash screen, and the worker clears the device even with the server stopped.
 */
package com.cyvalix.mobile.cyvalixPortal.shell

import android.app.AlertDialog
import android.content.Intent
import android.widget.TextView
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.securityUtil.KeyStoreHelper
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.moreFragment.SettingsActivity
import com.cyvalix.mobile.cyvalixPortal.splashSync.SplashActivity
import com.cyvalix.mobile.cyvalixPortal.splashSync.workers.LogoutWorker
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import org.json.JSONObject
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
import org.robolectric.shadows.ShadowAlertDialog
import com.cyvalix.mobile.cyvalixPortal.testsupport.startFirebase
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
class LogoutTest {

    private lateinit var session: StubSession

    @Before
    fun setUp() {
        startFirebase()
        session = StubSession().signIn()
        CyvalixUtil.getInstance().getPreference().mobileInstanceId = "device-1"
        CyvalixUtil.getInstance().getPreference().portalAppType = "client"
    }

    @After
    fun tearDown() {
        session.stop()
    }

    /**
     * Returns the first call whose path ends with the logout endpoint, or null when none was made.
     */
    private fun logoutRequest() = session.server.requests().firstOrNull { it.path().endsWith("/api/v2/integ/logout") }

    @Test
    fun noOnTheConfirmationKeepsTheSession() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

        activity.findViewById<TextView>(R.id.tvLogoutTitle).performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // Draining the main looper lets any work queued by the click run, so the absence checks
        // below mean something.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertNull(shadowOf(activity).nextStartedActivity)
        assertNull(logoutRequest())
        assertTrue(CyvalixUtil.getInstance().getPreference().userLoggedIn)
    }

    @Test
    fun yesLogsOutOnTheServerAndOnTheDeviceAndGoesBackToSplash() {
        // Read before logging out, because afterwards the token is empty and could no longer find
        // the server session.
        val token = KeyStoreHelper.authToken
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

        activity.findViewById<TextView>(R.id.tvLogoutTitle).performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Polls until the screen starts something; that first started activity must be the splash
        // screen.
        val started = waitFor("the splash screen") { shadowOf(activity).nextStartedActivity }

        assertEquals(SplashActivity::class.java.name, started.component!!.className)
        assertEquals("device-1", JSONObject(logoutRequest()!!.body()).getString("mobileInstanceId"))
        // The session is looked up by the token from before logout; null means the server dropped
        // it.
        assertNull(session.server.store().session(token))
        assertFalse(CyvalixUtil.getInstance().getPreference().userLoggedIn)
        assertEquals("", KeyStoreHelper.authToken)
        assertTrue(activity.isFinishing)
    }

    /** LogoutWorker (the no-permission dialog's logout) clears the device even when the server cannot be reached. */
    @Test
    fun theWorkerLogsOutOnTheDeviceWhenTheServerIsGone() {
        // Stops the server first so the worker's network call fails; the state must still be
        // SUCCEEDED and the device cleared.
        session.stop()

        val info = StubSession.runWork(OneTimeWorkRequest.from(LogoutWorker::class.java))

        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        assertFalse(CyvalixUtil.getInstance().getPreference().userLoggedIn)
        assertEquals("", KeyStoreHelper.authToken)
    }
}
