/*
 * Writes a select-box choice into a task. On a user-flagged selection other than position 0, the
 * mapped value of the selected label becomes the task's inputValue and is sent to the adapter's
 * onFocusListener.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.adapters

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import com.cyvalix.mobile.cyvalixCore.model.Tasks
import kotlin.jvm.internal.Ref

class SelectBoxItemSelectedListener(
    private val userSelect: Ref.BooleanRef,
    private val valuesMap: LinkedHashMap<String, String>,
    private val spinnerInput: Spinner?,
    private val workorderTask: Tasks,
    private val adapter: TaskSectionListAdapter
) : AdapterView.OnItemSelectedListener {
    override fun onNothingSelected(adapterView: AdapterView<*>?) {
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, spPosition: Int, id: Long) {
        if (userSelect.element) {
            if (spPosition != 0) {
                workorderTask.inputValue = valuesMap[spinnerInput?.selectedItem]
                adapter.onFocusListener(workorderTask, valuesMap[spinnerInput?.selectedItem])
                // Clearing the shared flag makes later selections be ignored until other code sets
                // it again.
                userSelect.element = false
            }
        }
    }
}
