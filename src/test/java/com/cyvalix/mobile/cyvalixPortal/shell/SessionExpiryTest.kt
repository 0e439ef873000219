package com.cyvalix.mobile.cyvalixPortal.shell

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import com.cyvalix.mobile.cyvalixPortal.AppDelegate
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
    fun tearDown() = session.stop()

    @Test
    fun forbiddenOnlyClosesTheErrorScreen() {
        val intent = Intent(AppDelegate.instance, ErrorHandlingActivity::class.java).putExtra(ErrorHandlingActivity.HTTPSCODE, 403)
        val screen = Robolectric.buildActivity(ErrorHandlingActivity::class.java, intent).setup().get()

        assertEquals(screen.getString(R.string.portal1_access_denied), screen.findViewById<TextView>(R.id.tv_error_message).text)
        screen.findViewById<Button>(R.id.btn_error_action).performClick()

        assertTrue(screen.isFinishing)
        assertEquals(null, shadowOf(screen).nextStartedActivity)
    }
}
