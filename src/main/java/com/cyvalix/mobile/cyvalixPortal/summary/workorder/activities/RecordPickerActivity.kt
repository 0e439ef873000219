/*
 * Shared checklist screen for picking records by id. A subclass sets moduleName and may override
 * filters and preselected, calls setUpPicker from onCreate, and receives the ids in onPicked when
 * save is pressed. setUpPicker seeds the checked set from preselected, loads page 1 of the module
 * through DataSourceRemote with the filters, and adds one checkbox per record that adds or removes
 * its id in checked.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.activities

import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.base.BaseActivity
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.v3List.DataSourceLocal
import com.cyvalix.mobile.cyvalixCore.v3List.DataSourceRemote
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.google.gson.JsonParser
import kotlinx.coroutines.launch

/**
 * Base of the screens that pick records of one module from a checklist (first page of the list,
 * names from each record's "name") and then do something with the picked ids.
 */
abstract class RecordPickerActivity : BaseActivity() {

    protected abstract val moduleName: String
    protected open val filters: List<MetaFields> = emptyList()
    /** Ids checked when the list shows. */
    protected open val preselected: Collection<Long> = emptyList()

    protected abstract fun onPicked(ids: List<Long>)

    /**
     * Insertion-ordered with no duplicates, so onPicked gets ids in the order they were first
     * checked, preselected ones first; unchecking and rechecking an id moves it to the end.
     */
    private val checked = LinkedHashSet<Long>()

    /** Builds the checklist under [root] and a done button that hands the picked ids on. */
    protected fun setUpPicker(root: LinearLayout) {
        val pad = (16 * resources.displayMetrics.density).toInt()
        root.setPadding(pad, pad, pad, pad)
        val progress = ProgressBar(this)
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        root.addView(progress)
        // Height 0 with weight 1 lets the list take the leftover space while the save button stays
        // below it.
        root.addView(ScrollView(this).apply { addView(list) }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        root.addView(Button(this).apply {
            setText(R.string.save)
            setOnClickListener {
                // Refused only when nothing is checked and nothing was preselected, so a screen
                // opened with preselected ids can return an empty list after all of them are
                // unchecked.
                if (checked.isEmpty() && preselected.isEmpty()) {
                    Toast.makeText(this@RecordPickerActivity, R.string.portal2_select_one, Toast.LENGTH_SHORT).show()
                } else {
                    onPicked(checked.toList())
                }
            }
        })
        // Filled before the load so that boxes of preselected records start checked; preselected
        // ids missing from page 1 still reach onPicked.
        checked.addAll(preselected)
        lifecycleScope.launch {
            val response = DataSourceRemote.getData(
                "", moduleName, 1, DataSourceLocal.getTable(moduleName), listFilters = filters
            )
            progress.hide()
            if (response is ResponseWrapper.Success) {
                response.body.forEach { (_, record) ->
                    val json = JsonParser.parseString(record.response)
                    val id = json.getLong("id")
                    list.addView(CheckBox(this@RecordPickerActivity).apply {
                        // A record without a name shows its id, e.g. "#42".
                        text = json.getString("name", "#$id")
                        isChecked = id in checked
                        setOnCheckedChangeListener { _, on -> if (on) checked.add(id) else checked.remove(id) }
                    })
                }
            } else if (response is ResponseWrapper.Error) {
                list.addView(TextView(this@RecordPickerActivity).apply { text = response.error.message })
            }
        }
    }

    override fun updateAnalyticsTracker() {}
}
