/*
 * Runs the Deliveries tab's scan flow end to end under Robolectric against a signed-in
 * StubSession. The list fragment's speed-dial starts OcrScanActivity, and the test answers that
 * activity's camera request with a generated QR bitmap. The values read from it appear in
 * OcrFormBottomSheet, whose create button starts ModuleCreateActivity, and submitting that form
 * writes a record to the stub store. Robolectric only records the activities that are started, so
 * each screen is built by hand from the intent the previous one started. The second test feeds a
 * blank photo and checks that the scan screen reports the failure and adds no sheet.
 */
package com.cyvalix.mobile.cyvalixPortal.lists

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.provider.MediaStore
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.cyvalix.mobile.cyvalixCore.model.Module
import com.cyvalix.mobile.cyvalixCore.model.WebTabItem
import com.cyvalix.mobile.cyvalixPortal.AppDelegate
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.formactivity.activities.ModuleCreateActivity
import com.cyvalix.mobile.cyvalixPortal.forms.textField
import com.cyvalix.mobile.cyvalixPortal.forms.type
import com.cyvalix.mobile.cyvalixPortal.list.baseList.ModuleListFragment
import com.cyvalix.mobile.cyvalixPortal.ocr.OcrFormBottomSheet
import com.cyvalix.mobile.cyvalixPortal.ocr.OcrScanActivity
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitFor
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitUntil
import com.cyvalix.mobile.cyvalixPortal.util.AppUtil
import com.cyvalix.mobile.cyvalixPortal.webtab.model.WebTabRedirection
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A delivery created from the Deliveries tab by scanning its label (add button, Scan, OcrScanActivity). The
 * camera is the host's part: the test hands back the photo the camera took (a label with its printed code) as the
 * camera app does, in the result's "data" extra; the stub server reads the label.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class DeliveryScanTest {
    /**
     * A new StubSession is built in setUp and stopped in tearDown for every test.
     */
    private lateinit var session: StubSession

    @Before
    fun setUp() {
        session = StubSession().signIn().loadApplication()
        // The camera alone, all that the app asks for before it opens the camera.
        shadowOf(AppDelegate.instance).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun tearDown() = session.stop()

    /**
     * Tab handed to AppUtil.getSupportedFragment; its single module "deliveries" is also the store
     * collection the first test reads the created record from.
     */
    private val tab = WebTabItem(96, "Deliveries", "deliveries", 1, "MODULE",
        modules = listOf(Module(displayName = "Deliveries", moduleId = 140, name = "deliveries")))

    /** A photo of a label whose printed code holds [text]. */
    private fun label(text: String): Bitmap {
        // A 300 by 300 BitMatrix, in which a true cell marks a dark module of the code.
        val code = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
        val photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
        // Paints each matrix cell as one pixel, black for true and white for false, so the bitmap
        // has the matrix's size and 90,000 pixels are set.
        for (x in 0 until 300) for (y in 0 until 300) photo.setPixel(x, y, if (code[x, y]) Color.BLACK else Color.WHITE)
        return photo
    }

    @Test
    fun scannedLabelPrefillsTheNewDelivery() {
        // A bare AppCompatActivity hosts the fragment in android.R.id.content, and the activities
        // the fragment starts are read off this host's shadow.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = AppUtil.getSupportedFragment(tab, WebTabRedirection(false)) as ModuleListFragment
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
        // The add button is not shown as soon as commitNow returns, so the test polls until it is.
        val add = list.moduleListViewBinding.createModuleData
        waitUntil("the add button") { add.isShown }
        // The speed-dial (Create, Scan) shows only once the add button is tapped.
        val dial = with(list.moduleListViewBinding) { listOf(exFloatCreate, exFloatScan, tvCreate, tvScan) }
        // None of the four dial views is shown before the tap and all four are after it, so one
        // click reveals the whole dial.
        assertTrue(dial.none { it.isShown })
        add.performClick()
        assertTrue(dial.all { it.isShown })
        // Joining both labels lets one assertion check their texts and their order.
        assertEquals("Create Scan", "${list.moduleListViewBinding.tvCreate.text} ${list.moduleListViewBinding.tvScan.text}")
        list.moduleListViewBinding.exFloatScan.performClick()
        // nextStartedActivity pops the intent from the host's queue of started activities, and
        // that same intent builds the scan screen, so every extra the fragment put on it reaches
        // OcrScanActivity.
        val scanIntent = shadowOf(host).nextStartedActivity
        assertEquals(OcrScanActivity::class.java.name, scanIntent.component?.className)

        val scan = Robolectric.buildActivity(OcrScanActivity::class.java, scanIntent).setup().get()
        scan.findViewById<Button>(R.id.btn_ocr_scan).performClick()
        // The scan button starts the camera for a result; the test checks that the action is
        // ACTION_IMAGE_CAPTURE and then answers with RESULT_OK.
        val camera = shadowOf(scan).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        shadowOf(scan).receiveResult(camera.intent, Activity.RESULT_OK,
            Intent().putExtra("data", label("Tracking Number: 1Z999AA10123456799\nRecipient: Lena Fischer")))

        // The label is parsed asynchronously, so the test waits until the fragment tagged
        // OcrFormBottomSheet.TAG exists and has a view, and then returns that view.
        val sheet = waitFor("the label's values") { scan.supportFragmentManager.findFragmentByTag(OcrFormBottomSheet.TAG)?.view }
        // The label's two lines come back keyed by field names, one name and value pair per line
        // of the sheet's text.
        assertEquals("trackingNumber: 1Z999AA10123456799\nrecipient: Lena Fischer",
            sheet.findViewById<TextView>(R.id.portaldi_ocr_fields).text.toString())
        sheet.findViewById<Button>(R.id.portaldi_ocr_create).performClick()
        // The sheet starts the form without asking for a result, so the intent is read with
        // nextStartedActivity.
        val formIntent = shadowOf(scan).nextStartedActivity
        assertEquals(ModuleCreateActivity::class.java.name, formIntent.component?.className)

        // The form sends what the label gave with what the user enters.
        val form = Robolectric.buildActivity(ModuleCreateActivity::class.java, formIntent).setup().get()
        // Only the Delivery field is typed; the tracking number and the recipient reach the form
        // through its intent.
        type(waitFor("the Delivery field") { textField(form.window.decorView, "Delivery") }, "Parcel for Lena Fischer")
        form.findViewById<Button>(R.id.action_button).performClick()
        waitUntil("the delivery created") { form.isFinishing }
        // last() takes the newest record in "deliveries", which is the record this submission
        // created.
        val created = session.server.store().all("deliveries").last()
        assertEquals("Parcel for Lena Fischer", created["name"].asString)
        assertEquals("1Z999AA10123456799", created["trackingNumber"].asString)
        // The recipient name read from the label is stored as an object reference with id 1003,
        // not as text.
        assertEquals(1003L, created["recipient"].asJsonObject["id"].asLong)
    }

    @Test
    fun aPhotoWithoutALabelShowsWhyAndOpensNoForm() {
        // The intent is built directly with moduleName and moduleNameTxt, skipping the list,
        // because only the scan screen's failure path is tested.
        val intent = Intent(AppDelegate.instance, OcrScanActivity::class.java)
            .putExtra("moduleName", "deliveries").putExtra("moduleNameTxt", "Deliveries")
        val scan = Robolectric.buildActivity(OcrScanActivity::class.java, intent).setup().get()
        scan.findViewById<Button>(R.id.btn_ocr_scan).performClick()
        val camera = shadowOf(scan).nextStartedActivityForResult
        shadowOf(scan).receiveResult(camera.intent, Activity.RESULT_OK,
            Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }))

        val message = scan.findViewById<TextView>(R.id.tv_ocr_message)
        // The answer arrives asynchronously, so the message text is polled until it matches.
        waitUntil("the parse's answer") { message.text.toString() == "No label found on the photo" }
        // The tag lookup returns null, so no sheet was added and no form can be opened from one.
        assertEquals(null, scan.supportFragmentManager.findFragmentByTag(OcrFormBottomSheet.TAG))
    }
}
