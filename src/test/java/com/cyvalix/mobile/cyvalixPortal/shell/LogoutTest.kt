package com.cyvalix.mobile.cyvalixPortal.shell

import android.app.AlertDialog
import android.content.Intent
import android.widget.TextView
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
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
    fun tearDown() = session.stop()

    private fun logoutRequest() = session.server.requests().firstOrNull { it.path().endsWith("/api/v2/integ/logout") }

    @Test
    fun noOnTheConfirmationKeepsTheSession() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

        activity.findViewById<TextView>(R.id.tvLogoutTitle).performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertNull(shadowOf(activity).nextStartedActivity)
        assertNull(logoutRequest())
        assertTrue(CyvalixUtil.getInstance().getPreference().userLoggedIn)
    }

}
