/*
 * Covers the Settings screen: what it shows for the synced user, where each row leads, and how
 * Reload depends on connectivity. The first test reaches Settings as a user would, through the
 * More page, then clicks each row and reads the intent it started. The second builds Settings
 * directly and toggles the shadow ConnectivityManager's capabilities between clicks. Each test
 * signs in and loads the application first, and tearDown stops the stub session.
 */
package com.cyvalix.mobile.cyvalixPortal.shell

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.moreFragment.ProfileActivity
import com.cyvalix.mobile.cyvalixPortal.moreFragment.SettingsActivity
import com.cyvalix.mobile.cyvalixPortal.notificationSettings.NotificationSettingsActivity
import com.cyvalix.mobile.cyvalixPortal.splashSync.SplashActivity
import com.cyvalix.mobile.cyvalixPortal.splashSync.workers.AccountWorker
import com.cyvalix.mobile.cyvalixPortal.summary.activities.CommonWebViewActivity
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import com.cyvalix.mobile.cyvalixPortal.testsupport.openMorePage
import com.cyvalix.mobile.cyvalixPortal.testsupport.shownTexts
import com.cyvalix.mobile.cyvalixPortal.testsupport.startFirebase
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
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
class SettingsTest {

    private lateinit var session: StubSession

    @Before
    fun setUp() {
        startFirebase()
        session = StubSession().signIn().loadApplication()
    }

    @After
    fun tearDown() {
        session.stop()
    }

    /** Settings from MainActivity's More tab (its page lists the groups beyond Favorite): the user, the version, each row's screen. */
    @Test
    fun settingsShowTheUserAndEachRowOpensItsScreen() {
        // The sync must run first, since Settings shows the stored user's name and email.
        assertEquals(WorkInfo.State.SUCCEEDED, StubSession.runWork(OneTimeWorkRequest.from(AccountWorker::class.java)).state)
        val (main, more) = openMorePage()
        // These two group labels come from the stub's application data.
        assertTrue(shownTexts(more.requireView()).containsAll(listOf("All Sites", "Insights")))
        more.requireView().findViewById<View>(R.id.more_settings).performClick()
        // Settings is built from the intent the More page's row started.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()

        // The expected line is the version label, a space, then versionName from the package
        // manager.
        val versionName = settings.packageManager.getPackageInfo(settings.packageName, 0).versionName
        assertTrue(shownTexts(settings).containsAll(listOf("Priya Raman", "priya.raman@harbour.example",
            settings.getString(R.string.version) + " " + versionName)))
        // The offline row is behind the OFFLINE_SUPPORT licence, which the stub refuses.
        assertEquals(View.GONE, settings.findViewById<View>(R.id.offline_layout).visibility)

        // Clicks a row and returns the intent it started. nextStartedActivity consumes it, so each
        // call sees only its own row's intent.
        fun open(id: Int): Intent = settings.findViewById<View>(id).performClick().let { shadowOf(settings).nextStartedActivity }
        // The privacy and terms rows pass pages on the stub server's base URL in the finalUrl
        // extra.
        assertEquals(session.server.baseUrl() + "/auth/privacy-policy", open(R.id.tvPrivacyTitle).getStringExtra("finalUrl"))
        assertEquals(CommonWebViewActivity::class.java.name, open(R.id.tvTermsTitle).also {
            assertEquals(session.server.baseUrl() + "/auth/terms-of-service", it.getStringExtra("finalUrl"))
        }.component!!.className)
        assertEquals(NotificationSettingsActivity::class.java.name, open(R.id.tvNotificationTitle).component!!.className)
        assertEquals(ProfileActivity::class.java.name, open(R.id.profileLayout).component!!.className)
    }

    /** Reload needs the network: offline it only warns; online, after Yes, the app restarts from the splash screen. */
    @Test
    fun reloadRestartsFromTheSplashScreenOnlyWhenOnline() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val reload = settings.findViewById<View>(R.id.layoutReload)

        // The device loses its connection, then gets it back.
        val connectivity = settings.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The current capabilities are kept so they can be put back after the offline click.
        val network = connectivity.activeNetwork
        val capabilities = connectivity.getNetworkCapabilities(network)
        // With null capabilities the device counts as offline, and Reload shows no dialog at all.
        shadowOf(connectivity).setNetworkCapabilities(network, null)
        reload.performClick()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        shadowOf(connectivity).setNetworkCapabilities(network, capabilities)
        reload.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(settings.getString(R.string.reload_alert), shadowOf(dialog).message)
        // The restart starts only after the positive button is clicked.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        val restart = waitFor("the splash screen") { shadowOf(settings).nextStartedActivity }
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        // The default of false makes a missing IS_RELOAD extra fail the test.
        assertTrue(restart.getBooleanExtra("IS_RELOAD", false))
    }
}
