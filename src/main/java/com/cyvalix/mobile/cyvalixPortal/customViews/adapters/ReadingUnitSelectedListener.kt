/*
 * Reacts to a change of the reading-unit spinner by resending the entered reading with the newly
 * chosen unit. This only happens when the chosen position differs from the recorded one and the
 * input field already holds text. It then looks up the unit id for the selected label, stores it
 * on the task and in the shared LongRef, and passes the text and id to the adapter's
 * onInputReceived. The Ref holders are shared with the code that built the listener, so those
 * updates are seen there too.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.adapters

import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.Spinner
import com.cyvalix.mobile.cyvalixCore.model.Tasks
import kotlin.jvm.internal.Ref

class ReadingUnitSelectedListener(
    private var readingUnitSpinner: Ref.ObjectRef<Spinner>,
    private val adapter: TaskSectionListAdapter,
    private val selectedSpinnerPosition: Ref.IntRef,
    private val etInput: Ref.ObjectRef<EditText>,
    private val readingFieldUnitId: Ref.LongRef,
    private var readingSymbolUnitMap: Map<String, Long>,
    private val task: Tasks
) : AdapterView.OnItemSelectedListener {
    override fun onNothingSelected(parent: AdapterView<*>?) {
        readingUnitSpinner.element?.isSelected = false
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        Log.i(adapter.TAG, "onItemSelected: $position ${selectedSpinnerPosition.element}")
        if (position != selectedSpinnerPosition.element) {
            // Only resend the reading when a value has already been entered
            if (!etInput.element!!.text.isNullOrEmpty()) {
                val unitId = readingSymbolUnitMap[readingUnitSpinner.element!!.selectedItem.toString()]
                readingFieldUnitId.element = unitId!!
                task.readingFieldUnit = readingFieldUnitId.element
                // The position is recorded only after a resend, so a change made while the field
                // is empty is not remembered.
                selectedSpinnerPosition.element = position
                adapter.onInputReceived(task, etInput.element!!.text.toString(), readingFieldUnitId.element)
            }
        }
    }
}
