package com.cyvalix.mobile.cyvalixPortal.shell

import android.view.View
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.moreFragment.ProfileActivity
import com.cyvalix.mobile.cyvalixPortal.moreFragment.SettingsActivity
import com.cyvalix.mobile.cyvalixPortal.splashSync.workers.AccountWorker
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import com.cyvalix.mobile.cyvalixPortal.testsupport.freshProcess
import com.cyvalix.mobile.cyvalixPortal.testsupport.shownTexts
import com.cyvalix.mobile.cyvalixPortal.testsupport.startFirebase
import com.cyvalix.mobile.cyvalixPortal.testsupport.views
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitUntil
import com.cyvalix.mobile.cyvalix_ui.profile.profile.ui.CyvalixChangePasswordView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    private lateinit var session: StubSession
    private lateinit var profile: ProfileActivity
    private lateinit var form: CyvalixChangePasswordView

    @Before
    fun setUp() {
        startFirebase()
        freshProcess()
        session = StubSession().signIn().loadApplication()
        assertEquals(WorkInfo.State.SUCCEEDED, StubSession.runWork(OneTimeWorkRequest.from(AccountWorker::class.java)).state)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.profileLayout).performClick()
        profile = Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        form = views(profile.window.decorView).filterIsInstance<CyvalixChangePasswordView>().single()
    }

    @After
    fun tearDown() {
        session.stop()
        freshProcess()
    }

    private fun fill(current: String, new: String, confirm: String) {
        form.eCurrentPassword.text = current
        form.eNewPassword.text = new
        form.eConfirmPassword.text = confirm
        form.btnSave!!.performClick()
    }

    private fun storedPassword() = session.server.store().get("users", 1001).get("password").asString

    /** Profile from Settings: the user's name and email, and Save stores the new password. */
    @Test
    fun changePasswordStoresTheNewOne() {
        assertTrue(shownTexts(profile).containsAll(listOf("Priya Raman", "priya.raman@harbour.example")))
        fill("priya-pass-1", "new-secret-9", "new-secret-9")
        waitUntil("the stored password") { storedPassword() == "new-secret-9" }
        waitUntil("the success toast") { ShadowToast.getTextOfLatestToast() == form.context.getString(R.string.data_update_success) }
        assertEquals("", form.eNewPassword.text.toString())
    }

    /** A confirmation that differs from the new password shows its error and sends nothing. */
    @Test
    fun mismatchedConfirmShowsTheErrorAndSendsNothing() {
        fill("priya-pass-1", "new-secret-9", "new-secret-8")
        assertEquals(View.VISIBLE, form.layoutError3.visibility)
        assertEquals(View.GONE, form.layoutError1.visibility)
        assertTrue(session.server.requests().none { it.path().endsWith("/changepassword") })
        assertEquals("priya-pass-1", storedPassword())
    }
}
