/*
 * Opens the inspection and induction summary screens with a NAVIGATOR extra against a StubSession
 * and checks the texts they show: template name, id, status and the conducted-by line. An id out
 * of reach must raise a showing dialog. One generic open helper serves both screens, because each
 * needs only its activity class, module name and id.
 */
package com.cyvalix.mobile.cyvalixPortal.assets

import android.content.Intent
import android.widget.TextView
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.AppDelegate
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.summary.induction.activities.InductionActivity
import com.cyvalix.mobile.cyvalixPortal.summary.inspection.activities.InspectionActivity
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitUntil
import com.cyvalix.mobile.cyvalixPortal.testsupport.shownTexts
import com.cyvalix.mobile.cyvalixPortal.testsupport.nextFrame

@RunWith(RobolectricTestRunner::class)
class InspectionSummaryTest {

    private lateinit var session: StubSession

    @Before
    fun setUp() {
        session = StubSession().signIn().loadApplication()
    }

    @After
    fun tearDown() = session.stop()

    /** As FragmentType's inspection and induction rows open them: a NAVIGATOR extra. */
    private fun <T : android.app.Activity> open(type: Class<T>, module: String, id: Long): T =
        Robolectric.buildActivity(type, Intent(AppDelegate.instance, type).putExtra("NAVIGATOR", Navigator(module, id)))
            .setup().get()

    @Test
    fun inspectionShowsItsTemplateNameStatusAndDetails() {
        // The helper packs module "inspectionResponse" and id 9101 into the Navigator.
        val activity = open(InspectionActivity::class.java, "inspectionResponse", 9101)

        waitUntil("title") { activity.findViewById<TextView>(R.id.inspectionTitle).text.toString() == "Fire safety walk" }
        // Advancing a frame on each poll lets the config card lay out before its texts are read.
        waitUntil("config card") { nextFrame(); shownTexts(activity).contains("Conducted by: Priya Raman") }
        val texts = shownTexts(activity)
        // The id is shown with a leading "#" and the status with a "Status: " label.
        assertTrue(texts.toString(), texts.contains("#9101") && texts.contains("Status: Scheduled"))
        assertTrue(texts.toString(), texts.contains("Space / Asset: Chiller 1"))
        assertTrue(texts.toString(), texts.contains("Conducted by: Priya Raman"))
    }

    @Test
    fun inductionShowsItsTemplateNameAndWhoConductsIt() {
        val activity = open(InductionActivity::class.java, "inductionResponse", 9302)

        // The induction has no title check. Its template name is read from the shown texts once
        // the config card is there.
        waitUntil("config card") { nextFrame(); shownTexts(activity).contains("Conducted by: Lena Fischer") }
        val texts = shownTexts(activity)
        assertTrue(texts.toString(), texts.contains("Quayside Court site induction"))
        assertTrue(texts.toString(), texts.contains("Conducted by: Lena Fischer"))
    }

    @Test
    fun inspectionOutOfReachShowsNoAccess() {
        open(InspectionActivity::class.java, "inspectionResponse", 4242)
        // This waits for the dialog to be showing, not just created.
        waitUntil("no-access dialog") { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
    }
}
