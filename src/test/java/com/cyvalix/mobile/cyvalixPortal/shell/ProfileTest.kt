/*
 * Exercises the profile screen end to end under Robolectric against a stub server. Before every
 * test, setUp signs in, loads the application, runs the account sync and opens the profile through
 * the Settings row, and that order fills the four lateinit fields the helpers use. The tests then
 * drive the change-password form or the picture picker. Assertions check both what the screen
 * shows and what the stub server's store and request log hold. tearDown stops the session after
 * each test.
 */
package com.cyvalix.mobile.cyvalixPortal.shell

import android.app.Activity
import android.content.Intent
import android.view.View
import android.net.Uri
import android.os.Environment
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.moreFragment.ProfileActivity
import com.cyvalix.mobile.cyvalixPortal.moreFragment.SettingsActivity
import com.cyvalix.mobile.cyvalixPortal.splashSync.workers.AccountWorker
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import com.cyvalix.mobile.cyvalixPortal.testsupport.shownTexts
import com.cyvalix.mobile.cyvalixPortal.testsupport.startFirebase
import com.cyvalix.mobile.cyvalixPortal.testsupport.views
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitUntil
import com.cyvalix.mobile.cyvalix_ui.profile.profile.ui.CyvalixChangePasswordView
import com.cyvalix.mobile.cyvalix_ui.profile.profile.ui.ProfilePicView
import com.google.gson.JsonObject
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
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    private lateinit var session: StubSession
    private lateinit var profile: ProfileActivity
    private lateinit var form: CyvalixChangePasswordView
    private lateinit var pic: ProfilePicView

    @Before
    fun setUp() {
        startFirebase()
        session = StubSession().signIn().loadApplication()
        openProfile()
    }

    /** The profile from Settings, after the account sync stored the user. */
    private fun openProfile() {
        // The account worker must succeed before the profile opens, because the profile shows the
        // stored user. Asserting SUCCEEDED makes a failed sync fail here rather than later as a
        // missing name.
        assertEquals(WorkInfo.State.SUCCEEDED, StubSession.runWork(OneTimeWorkRequest.from(AccountWorker::class.java)).state)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.profileLayout).performClick()
        // The profile is built from the intent Settings actually started, so the test follows the
        // real navigation. nextStartedActivity consumes that intent.
        profile = Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        // single() fails the test if the layout holds no such view or more than one.
        form = views(profile.window.decorView).filterIsInstance<CyvalixChangePasswordView>().single()
        pic = views(profile.window.decorView).filterIsInstance<ProfilePicView>().single()
    }

    @After
    fun tearDown() {
        // Stopping the session after each test keeps one test's stub server out of the next test.
        session.stop()
    }

    /**
     * Sets all three fields before Save, since the form checks them together on the click. btnSave
     * is nullable, so !! throws if it was never bound.
     */
    private fun fill(current: String, new: String, confirm: String) {
        form.eCurrentPassword.text = current
        form.eNewPassword.text = new
        form.eConfirmPassword.text = confirm
        form.btnSave!!.performClick()
    }

    /**
     * Reads user 1001's password as the server stored it; asString throws if the field is absent.
     */
    private fun storedPassword() = session.server.store().get("users", 1001).get("password").asString

    /** Profile from Settings: the user's name and email, and Save stores the new password. */
    @Test
    fun changePasswordStoresTheNewOne() {
        assertTrue(shownTexts(profile).containsAll(listOf("Priya Raman", "priya.raman@harbour.example")))
        fill("priya-pass-1", "new-secret-9", "new-secret-9")
        // Polls because the save completes asynchronously. The toast is checked after the store,
        // so both the request and its handled reply are covered.
        waitUntil("the stored password") { storedPassword() == "new-secret-9" }
        waitUntil("the success toast") { ShadowToast.getTextOfLatestToast() == form.context.getString(R.string.data_update_success) }
        // The emptied new-password field shows that the form reset after success.
        assertEquals("", form.eNewPassword.text.toString())
    }

    /** A confirmation that differs from the new password shows its error and sends nothing. */
    @Test
    fun mismatchedConfirmShowsTheErrorAndSendsNothing() {
        fill("priya-pass-1", "new-secret-9", "new-secret-8")
        // A mismatch is shown in layoutError3 while layoutError1 stays hidden, so only the confirm
        // error appears.
        assertEquals(View.VISIBLE, form.layoutError3.visibility)
        assertTrue(form.context.getString(R.string.ui_passwords_do_not_match) in shownTexts(form.layoutError3))
        assertEquals(View.GONE, form.layoutError1.visibility)
        // No changepassword request and an unchanged stored password show that the check stops the
        // call before anything is sent.
        assertTrue(session.server.requests().none { it.path().endsWith("/changepassword") })
        assertEquals("priya-pass-1", storedPassword())
    }

    /** Upload: the picked picture goes to the server as the user's; the profile shows it, and the account returns it. */
    @Test
    fun aPickedPictureBecomesTheProfilePicture() {
        // With no picture yet Remove starts disabled; its becoming enabled later is the sign that
        // the upload finished.
        assertFalse(pic.tvRemove.isEnabled)
        pic.tvUload.performClick()
        // Upload opens a GET_CONTENT picker for a result. Its intent is reused below so
        // receiveResult matches the pending request.
        val picker = shadowOf(profile).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        // The picture a gallery hands back (a file: URI of shared storage).
        val picked = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "me.png")
        // The file needs real bytes on disk; this text is then looked for in the upload body.
        picked.apply { parentFile!!.mkdirs(); writeText("png of me") }
        shadowOf(profile).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))

        waitUntil("Remove offered") { pic.tvRemove.isEnabled }
        assertTrue(session.server.requests().single { it.path().endsWith("/avatar/upload") }.body().contains("png of me"))
        val avatarUrl = session.server.store().get("users", 1001).get("avatarUrl").asString
        // The stored avatar URL may carry a query string, so only the part before '?' is matched
        // against the GET path, showing the profile fetched the picture.
        waitUntil("the picture fetched") { session.server.requests().any { it.method() == "GET" && it.path() == avatarUrl.substringBefore('?') } }
        // A second account sync must bring the same URL back into the preferences.
        assertEquals(WorkInfo.State.SUCCEEDED, StubSession.runWork(OneTimeWorkRequest.from(AccountWorker::class.java)).state)
        assertEquals(avatarUrl, CyvalixUtil.getInstance().preference.avatarUrl)
    }

    /** Remove: the server drops the user's picture and the profile offers Remove no more. */
    @Test
    fun removeDropsThePicture() {
        // Seeds a picture on the server, then reopens the profile so it loads a user whose Remove
        // is enabled.
        session.server.store().update("users", 1001, JsonObject().apply { addProperty("avatarUrl", "/api/settings/users/avatar/1001") }, 1001)
        openProfile()
        pic.tvRemove.performClick()
        waitUntil("Remove no longer offered") { !pic.tvRemove.isEnabled }
        // After removal the server holds an empty avatarUrl, not a missing field, since asString
        // would throw on a missing one.
        assertEquals("", session.server.store().get("users", 1001).get("avatarUrl").asString)
    }
}
