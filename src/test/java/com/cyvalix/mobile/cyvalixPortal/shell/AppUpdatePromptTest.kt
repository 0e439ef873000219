/*
 * Checks how a screen reacts to an AppUpdateEvent posted on the default EventBus. promptOn starts
 * SettingsActivity, posts the event and drains the main looper so the subscriber runs and its
 * dialog shows, then returns both the screen and the latest dialog. The forced prompt cannot be
 * cancelled, hides its negative button and sends the user to the store. The regular prompt can be
 * skipped and stores when it was shown. One test restarts the screen before posting, to prove it
 * still receives the event after its lifecycle has cycled.
 */
package com.cyvalix.mobile.cyvalixPortal.shell

import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.util.AppUpdateEvent
import com.cyvalix.mobile.cyvalixPortal.moreFragment.SettingsActivity
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import org.greenrobot.eventbus.EventBus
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
import org.robolectric.shadows.ShadowDialog
import com.cyvalix.mobile.cyvalixPortal.testsupport.startFirebase
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitUntil

/** The prompt AppUpdateWorker raises: any screen of the app (a BaseActivity) shows it. */
@RunWith(RobolectricTestRunner::class)
class AppUpdatePromptTest {

    private lateinit var session: StubSession

    @Before
    fun setUp() {
        startFirebase()
        session = StubSession().signIn()
    }

    @After
    fun tearDown() = session.stop()

    private fun promptOn(forceUpdate: Boolean): Pair<SettingsActivity, AlertDialog> {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        EventBus.getDefault().post(AppUpdateEvent(forceUpdate))
        // Without draining the looper, the dialog may not exist yet when getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle()
        return activity to ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun forcedUpdateCannotBeDismissedAndOpensTheStore() {
        val (activity, dialog) = promptOn(forceUpdate = true)

        assertTrue(dialog.isShowing)
        assertFalse(shadowOf(dialog).isCancelable)
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The store intent and the finish follow the click through the looper, so it is drained
        // again before checking them.
        shadowOf(Looper.getMainLooper()).idle()

        val store: Intent = shadowOf(activity).nextStartedActivity
        // The URI is built from the app's own package name, so the expected value follows whatever
        // application id the build has.
        assertEquals("market://details?id=${activity.packageName}", store.dataString)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aScreenTheUserReturnsToStillShowsTheUpdatePrompt() {
        val screen = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        // A full stop and restart before the event proves the screen's subscription outlasts the
        // lifecycle, not just its first start.
        screen.pause().stop().restart().start().resume()

        EventBus.getDefault().post(AppUpdateEvent(true))
        shadowOf(Looper.getMainLooper()).idle()

        // A dialog's context may be a wrapper, so each context's base chain is unwrapped looking
        // for the screen itself; single requires exactly one prompt over it.
        val prompt = ShadowDialog.getShownDialogs().single { dialog ->
            generateSequence(dialog.context) { (it as? ContextWrapper)?.baseContext }.any { it === screen.get() }
        }
        assertTrue(prompt.isShowing)
    }

    @Test
    fun regularUpdateCanBeSkippedAndRecordsWhenItWasShown() {
        val (activity, dialog) = promptOn(forceUpdate = false)

        // Read before any button is pressed: showing a regular prompt already stores a positive
        // time.
        assertTrue(CyvalixUtil.getInstance().getUserPreference().lastAppUpdateAlertTime > 0)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(dialog.isShowing)
        assertFalse(activity.isFinishing)
    }
}
