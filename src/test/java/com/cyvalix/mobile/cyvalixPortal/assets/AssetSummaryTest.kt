package com.cyvalix.mobile.cyvalixPortal.assets

import android.content.Intent
import android.widget.TextView
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.AppDelegate
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.summary.asset.AssetSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.summary.asset.ui.view.AssetWOCountView
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AssetSummaryTest {

    private lateinit var session: StubSession

    @Before
    fun setUp() {
        session = StubSession().signIn().loadApplication()
    }

    @After
    fun tearDown() = session.stop()

    /** As the asset list and the QR scan open it: a NAVIGATOR extra with module and id. */
    private fun open(id: Long) = Robolectric.buildActivity(
        AssetSummaryActivity::class.java,
        Intent(AppDelegate.instance, AssetSummaryActivity::class.java).putExtra("NAVIGATOR", Navigator("asset", id))
    ).setup().get()

    @Test
    fun unknownAssetShowsNoAccessDialog() {
        open(4242)
        waitFor("no-access dialog") { org.robolectric.shadows.ShadowDialog.getLatestDialog() != null }
    }
}
