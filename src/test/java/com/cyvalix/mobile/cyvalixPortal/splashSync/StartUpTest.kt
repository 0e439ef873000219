/*
 * Runs the real start path from the launcher: a stub server, the host's services, the splash
 * screen, the sign-in hand-off and the screens that follow. Host.awaitStarted waits until the
 * splash has started a given activity, and the tests build the next screen from that intent. One
 * user lands on the main screen with tabs from the stub. Another user gets a dialog that only
 * offers logout.
 */
package com.cyvalix.mobile.cyvalixPortal.splashSync

import android.app.AlertDialog
import android.view.View
import com.cyvalix.mobile.cyvalixCore.LoginActivity
import com.cyvalix.mobile.cyvalixPortal.MainActivity
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.stub.GoogleServersOutOfReach
import com.cyvalix.stub.Host
import com.cyvalix.stub.StubServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitUntil

/** The start as the app joins it: launcher SplashActivity, the sign-in hand-off (stub's page), the worker chain. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [GoogleServersOutOfReach::class], instrumentedPackages = ["com.google.firebase.installations"])
class StartUpTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port.
        server = StubServer.start(0)
        Host.startServices()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun signInThroughTheStandInLandsOnMainWithTheStubsTabs() {
        val splash = Host.launch().get()
        // Signs in on the login screen the splash started, against this server.
        Host.signIn(splash, Host.awaitStarted(splash, LoginActivity::class.java), server)

        val main = Robolectric.buildActivity(MainActivity::class.java, Host.awaitStarted(splash, MainActivity::class.java))
            .setup().get()
        val menu = main.findViewById<BottomNavigationView>(R.id.bottomNavigation).menu
        // The tabs are filled in after the data arrive, so the test polls until the menu has an
        // item.
        waitUntil("the bottom tabs") { menu.size() > 0 }

        // Three tabs from the stub, then the app's own More tab, in that order.
        assertEquals(
            listOf("Work Request", "Service Requests", "Parking Permits", main.getString(R.string.more)),
            (0 until menu.size()).map { menu.getItem(it).title.toString() }
        )
    }

    @Test
    fun aUserNotGivenTheAppGetsTheLogoutOnlyDialog() {
        val splash = Host.launch().get()
        Host.signIn(splash, Host.awaitStarted(splash, LoginActivity::class.java), server, "lena.fischer@harbour.example")

        var dialog: AlertDialog? = null
        // The dialog is captured inside the wait, so the one found showing is the one checked.
        waitUntil("the no-permission dialog") {
            dialog = ShadowAlertDialog.getLatestAlertDialog()
            dialog?.isShowing == true
        }
        assertEquals(splash.getString(R.string.no_app_permission), shadowOf(dialog).message)
        // The dialog cannot be cancelled and its negative button is hidden, so logout is the only
        // action left.
        assertFalse(shadowOf(dialog).isCancelable)
        assertEquals(View.GONE, dialog!!.getButton(AlertDialog.BUTTON_NEGATIVE).visibility)
        assertEquals(splash.getString(R.string.logout), dialog!!.getButton(AlertDialog.BUTTON_POSITIVE).text)
    }
}
