/*
 * One Robolectric test builds MultiSpinnerAdapter over three options, hands it a pick list, reads
 * the checked state of fresh drop-down rows, then taps a row twice.
 */
package com.cyvalix.mobile.cyvalix_ui.form.formEngine.adapters

import android.view.ContextThemeWrapper
import android.widget.CheckedTextView
import android.widget.FrameLayout
import com.cyvalix.mobile.cyvalix_ui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The multi-select spinner of the filter picker and the old form engine: the picks handed in are
 * the checked rows, and a tap on a row toggles that option and reports it.
 */
@RunWith(RobolectricTestRunner::class)
class MultiSpinnerAdapterTest {

    /**
     * A Material theme wrapper gives the drop-down layout the theme attributes it needs when
     * inflated.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), android.R.style.Theme_Material_Light)

    private fun options() = listOf(
        MultiSpinnerData(1L, "Low", false, 1),
        MultiSpinnerData(2L, "Medium", false, 2),
        MultiSpinnerData(3L, "High", false, 3)
    )

    @Test
    fun tapTogglesTheOptionAndReportsIt() {
        val options = options()
        val adapter = MultiSpinnerAdapter(context, R.layout.multi_spinner_drop_down_list_item, R.id.pickList_name, options)
        // The pick is a separate object with isSelected true; the next check shows it marks the
        // Medium row, the second of three.
        adapter.setSelectedIdList(listOf(MultiSpinnerData(2L, "Medium", true, 2)))
        val parent = FrameLayout(context)

        // Passing null as convertView makes each call inflate a new row, so every check reads
        // state the adapter applies at bind time.
        val checked = (0 until adapter.count).map {
            adapter.getDropDownView(it, null, parent).findViewById<CheckedTextView>(R.id.pickList_name).isChecked
        }
        assertEquals(listOf(false, true, false), checked)

        val reported = mutableListOf<MultiSpinnerData>()
        // copy() is needed because the adapter flips isSelected on the same option object. Stored
        // by reference, both reports would read false by the end instead of true then false.
        adapter.setOnItemClick { reported.add(it.copy()) }
        val row = adapter.getDropDownView(0, null, parent)
        row.performClick()
        // The tap changes the caller's own options list, not a private copy inside the adapter.
        assertTrue(options[0].isSelected)
        assertTrue(row.findViewById<CheckedTextView>(R.id.pickList_name).isChecked)
        row.performClick()
        assertFalse(options[0].isSelected)
        assertEquals(listOf(true, false), reported.map { it.isSelected })
        // After two toggles a freshly built row still shows the option's label.
        assertEquals("Low", adapter.getDropDownView(0, null, parent).findViewById<CheckedTextView>(R.id.pickList_name).text.toString())
    }
}
