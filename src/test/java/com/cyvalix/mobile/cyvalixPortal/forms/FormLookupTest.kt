/*
 * Opens LookUpActivity and AssetSpaceActivity directly with the extras their widgets send, waits
 * for their lists from the stub, clicks rows, and reads back the result intent or the toast. Rows
 * are collected only after a forced measure and layout, because a RecyclerView that is never laid
 * out has no child views to read. Each test gets its own session in setUp, which tearDown stops.
 */
package com.cyvalix.mobile.cyvalixPortal.forms

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.activities.AssetSpaceActivity
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.activities.LookUpActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitFor
import com.cyvalix.mobile.cyvalixPortal.testsupport.views

/**
 * A form's lookup field opens LookUpActivity, which lists the module's pick list from the stub; an asset field
 * opens AssetSpaceActivity in the same way.
 */
@RunWith(RobolectricTestRunner::class)
class FormLookupTest {
    private lateinit var session: StubSession

    @Before
    fun setUp() {
        session = StubSession().signIn().loadApplication()
    }

    @After
    fun tearDown() = session.stop()

    /** As LookupBaseWidget opens it for a "Status" lookup field of ticketstatus. */
    private fun openLookup(): Activity {
        // A throwaway Intent only gathers the extras; its extras Bundle is what goes under the
        // bundle key. The -1 ids and the empty selectedLookUp start the list with nothing picked.
        val bundle = Intent().putExtra("moduleName", "ticketstatus").putExtra("labelName", "Status")
            .putExtra("selectedSiteId", -1L).putExtra("selectedId", -1L).putExtra("selectedLookUp", "")
            .putExtra("multiSelect", false).putExtra("params", "").putExtra("IsSpecialType", false)
        val intent = Intent(RuntimeEnvironment.getApplication(), LookUpActivity::class.java).putExtra("bundle", bundle.extras)
        return Robolectric.buildActivity(LookUpActivity::class.java, intent).setup().get()
    }

    private fun rows(activity: Activity): List<CheckedTextView> {
        val list = activity.findViewById<RecyclerView>(R.id.ui_lookup_rv)
        // measure(0, 0) passes UNSPECIFIED specs, and laying out to 1080×1920 gives the list room
        // to bind its rows as children.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // The cast fails if any child is not a CheckedTextView.
        return (0 until list.childCount).map { list.getChildAt(it) as CheckedTextView }
    }

    @Test
    fun pickingARecordReturnsItsIdAndLabel() {
        val activity = openLookup()
        // takeIf keeps the wait going until all three rows are bound.
        val labels = waitFor("the pick list") { rows(activity).map { it.text.toString() }.takeIf { it.size == 3 } }
        assertEquals(listOf("Submitted", "In Progress", "Resolved"), labels)

        // Clicking In Progress sets its id, 2, and its label as the result without any OK step.
        rows(activity)[1].performClick()
        val result = shadowOf(activity).resultIntent
        assertEquals(2L, result.getLongExtra("selectedId", -1))
        assertEquals("In Progress", result.getStringExtra("selectedLookUp"))
    }

    @Test
    fun searchListsOnlyTheMatchingRecords() {
        val activity = openLookup()
        waitFor("the pick list") { rows(activity).takeIf { it.size == 3 } }
        // Passing true submits the query instead of only typing it into the box.
        activity.findViewById<SearchView>(R.id.ui_lookup_search).setQuery("progress", true)
        val labels = waitFor("the search result") { rows(activity).map { it.text.toString() }.takeIf { it.size == 1 } }
        assertEquals(listOf("In Progress"), labels)
        // The latest picklist request is the search, and its filters parameter must carry the
        // typed text.
        val sent = session.server.requests().last { it.path().contains("/picklist/ticketstatus") }
        assertTrue(sent.path(), sent.param("filters")!!.contains("progress"))
    }

    /** As AssetSpaceWidget opens it for an asset-only field (filterValue 2) whose value is [selectedId]. */
    private fun openAssetChooser(selectedId: Long): Activity {
        // selectedId is the field's current value, and the chooser shows that asset checked.
        val bundle = Intent().putExtra("filterValue", 2).putExtra("siteId", -1L)
            .putExtra("selectedId", selectedId).putExtra("params", "")
        val intent = Intent(RuntimeEnvironment.getApplication(), AssetSpaceActivity::class.java).putExtra("bundle", bundle.extras)
        return Robolectric.buildActivity(AssetSpaceActivity::class.java, intent).setup().get()
    }

    private fun assetRows(activity: Activity): List<CheckedTextView> {
        val root = activity.window.decorView
        // Unlike rows, the whole window is measured with EXACTLY specs, and the rows are gathered
        // from every view in it rather than from a list by id.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        return views(root).filterIsInstance<CheckedTextView>()
    }

    @Test
    fun assetChooserShowsTheFieldsAssetCheckedAndReturnsTheNewPick() {
        val activity = openAssetChooser(9001L)
        val rows = waitFor("the asset list") { assetRows(activity).takeIf { it.size == 2 } }
        // 9001 is Chiller 1, so only that row starts checked.
        assertEquals(listOf("Chiller 1" to true, "Lift A" to false), rows.map { it.text.toString() to it.isChecked })

        rows[1].performClick()
        // The checked state is read from fresh rows after the click: Lift A is now checked and
        // Chiller 1 is not.
        assertEquals(listOf(false, true), waitFor("the new pick") { assetRows(activity).takeIf { it.size == 2 } }.map { it.isChecked })
        activity.findViewById<Button>(R.id.dialog_ok).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // 9002 is Lift A's id, and selectedType gives the kind that was picked.
        assertEquals(9002L, shadowOf(activity).resultIntent.getLongExtra("selectedId", -1))
        assertEquals("asset", shadowOf(activity).resultIntent.getStringExtra("selectedType"))
    }

    @Test
    fun assetChooserOkWithoutAPickWarnsAndStaysOpen() {
        val activity = openAssetChooser(-1L)
        waitFor("the asset list") { assetRows(activity).takeIf { it.size == 2 } }
        // With selectedId -1 and no row clicked, OK shows the select_any_one toast and the
        // activity keeps running.
        activity.findViewById<Button>(R.id.dialog_ok).performClick()
        assertEquals(activity.getString(R.string.select_any_one), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }
}
