/*
 * Works through the multi-asset list of one work order against the stub server. A tap opens a
 * row's properties; a long press opens a sheet whose actions edit or delete the row. The helpers
 * build the list activity, wait until both its adapter and its laid-out rows match a count, find
 * rows by shown text and click sheet actions by label. Edits go through a real EditFormActivity
 * whose result is handed back to the list's activity, and deletes are checked in the server's
 * store and request log. The h1600dp qualifier gives a tall screen, and openResources needs every
 * row laid out as a child.
 */
package com.cyvalix.mobile.cyvalixPortal.summary

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixPortal.AppDelegate
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.bottomList.DMLBottomList
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixCustomDialog.CustomDialogFragment
import com.cyvalix.mobile.cyvalixPortal.cyvalixMultiAsset.MultiAssetListActivity
import com.cyvalix.mobile.cyvalixPortal.cyvalixMultiAsset.MultiAssetListFragment
import com.cyvalix.mobile.cyvalixPortal.formactivity.activities.EditFormActivity
import com.cyvalix.mobile.cyvalixPortal.properties.PropertiesActivity
import com.cyvalix.mobile.cyvalixPortal.forms.textField
import com.cyvalix.mobile.cyvalixPortal.forms.type
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import com.cyvalix.mobile.cyvalixPortal.testsupport.shownTexts
import com.cyvalix.mobile.cyvalixPortal.testsupport.views
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitFor
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitUntil
import android.widget.TextView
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
import org.robolectric.shadows.ShadowDialog

/**
 * The resources of work order 5004 (its multi-asset list, as the overview's "view more" opens it): a tapped one
 * shows its properties, a long-pressed one offers edit and delete.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class RecordPropertiesTest {
    private lateinit var session: StubSession

    @Before
    fun setUp() {
        session = StubSession().signIn().loadApplication()
    }

    @After
    fun tearDown() = session.stop()

    /** The list WOOverViewFragment.viewMore opens, once it shows [count] resources. */
    private fun openResources(count: Int): Pair<MultiAssetListFragment, RecyclerView> {
        // Module 21 and record 5004 pick the work order whose resources are listed.
        val intent = Intent(AppDelegate.instance, MultiAssetListActivity::class.java)
            .putExtra("moduleId", 21L).putExtra("recordId", 5004L)
        val activity = Robolectric.buildActivity(MultiAssetListActivity::class.java, intent).setup().get()
        return waitFor("$count resources") {
            // Both lookups run again on each poll, since the fragment and its list may not exist
            // yet.
            val fragment = activity.supportFragmentManager.fragments.filterIsInstance<MultiAssetListFragment>().single()
            val rv = views(fragment.requireView()).filterIsInstance<RecyclerView>().single()
            (fragment to rv).takeIf { rv.adapter?.itemCount == count && rv.childCount == count }
        }
    }

    /**
     * first throws if no laid-out row shows the text.
     */
    private fun row(rv: RecyclerView, text: String): View =
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { shownTexts(it).contains(text) }

    /** Long-presses the row of [text] and taps [action] in the sheet it opens. */
    private fun sheetAction(fragment: MultiAssetListFragment, rv: RecyclerView, text: String, action: String): DMLBottomList {
        row(rv, text).performLongClick()
        // The sheet is taken only once its dialog is showing.
        val sheet = waitFor("the record's actions") { fragment.childFragmentManager.fragments.filterIsInstance<DMLBottomList>().single().takeIf { it.dialog?.isShowing == true } }
        views(sheet.dialog!!.window!!.decorView).first { it is TextView && it.text.toString() == action }
            .let { v -> generateSequence(v) { it.parent as? View }.first { it.isClickable } }.performClick()
        return sheet
    }

    /**
     * The confirmation is a child of the sheet, found by its tag; the safe cast keeps waitFor
     * polling while it is absent.
     */
    private fun confirmDialog(sheet: DMLBottomList): CustomDialogFragment =
        waitFor("the confirmation") { sheet.childFragmentManager.findFragmentByTag("ConfirmDialogView") as? CustomDialogFragment }

    @Test
    fun tappedResourceShowsItsPropertiesAndTheSheetDeletesOrEditsIt() {
        val (fragment, rv) = openResources(2)
        row(rv, "Car and landing doors").performClick()
        // A plain tap starts the properties activity.
        val started = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(PropertiesActivity::class.java.name, started.component?.className)
        val properties = Robolectric.buildActivity(PropertiesActivity::class.java, started).setup().get()
        waitUntil("the resource's properties") { shownTexts(properties).containsAll(listOf("Assets", "Asset", "Lift A")) }

        // The space's row (no asset) edited: the list shows both resources again.
        val editSheet = sheetAction(fragment, rv, "Lift lobby beside the kitchen", "Edit")
        // Edit starts the form for a result, which is handed back below.
        val edit = shadowOf(fragment.requireActivity()).nextStartedActivityForResult.intent
        assertEquals(EditFormActivity::class.java.name, edit.component?.className)
        assertEquals("multiResource", edit.getStringExtra("moduleName"))
        // The space's row is record 9602; the default of -1 would show a missing extra.
        assertEquals(9602L, edit.getLongExtra("recordId", -1))
        // The edit form opens filled with the resource's values and saves a change.
        val form = Robolectric.buildActivity(EditFormActivity::class.java, edit).setup().get()
        val description = waitFor("the resource's description in the form") {
            textField(form.window.decorView, "Description")?.takeIf { it.text.toString() == "Lift lobby beside the kitchen" }
        }
        type(description, "Lift lobby and call buttons")
        // The save action lives in the UI library's layout, so that library's R names it.
        form.findViewById<View>(com.cyvalix.mobile.cyvalix_ui.R.id.action_button).performClick()
        waitUntil("the change saved") { form.isFinishing }
        // The form's result code and data are passed by hand to the activity that started it,
        // which lets the list react to the save.
        shadowOf(fragment.requireActivity()).receiveResult(edit, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        waitUntil("the sheet closed and both resources listed again") {
            !editSheet.isAdded && rv.adapter?.itemCount == 2 && rv.childCount == 2
                && shownTexts(rv).containsAll(listOf("Lift lobby and call buttons", "Car and landing doors"))
        }

        val sheet = sheetAction(fragment, rv, "Lift lobby and call buttons", "Delete")
        confirmDialog(sheet).requireView().findViewById<View>(R.id.confirm).performClick()
        // The record with id 9602 is gone from the server's store once the delete lands.
        waitUntil("the deletion") { session.server.store().all("multiResource").none { it.get("id").asLong == 9602L } }
        val done = waitFor("the deleted message") {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf {
                it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text.toString() == fragment.getString(R.string.delete_success_msg)
            }
        }
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // OK on the message closes the sheet, and the list reloads to the one remaining resource.
        waitUntil("the sheet closed and the list refreshed") {
            !sheet.isAdded && rv.adapter?.itemCount == 1
        }
    }

    @Test
    fun cancelledDeleteKeepsTheResource() {
        val (fragment, rv) = openResources(2)
        val sheet = sheetAction(fragment, rv, "Lift lobby beside the kitchen", "Delete")
        // Clicks cancel in the confirmation instead of confirm.
        confirmDialog(sheet).requireView().findViewById<View>(R.id.cancel).performClick()
        waitUntil("the sheet closed") { !sheet.isAdded }
        // The store still holds all three multiResource records (the list shows two of them), and
        // no DELETE request was sent.
        assertEquals(3, session.server.store().all("multiResource").size)
        assertTrue(session.server.requests().none { it.method() == "DELETE" })
    }
}
