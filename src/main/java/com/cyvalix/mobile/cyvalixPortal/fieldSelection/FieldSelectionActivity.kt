/*
 * Shows a checkbox for each field of a module, ticked when its id is already stored in
 * UserSelectedFields. It saves the ticked ids back as a bracketed comma list, then finishes with
 * RESULT_OK. Field metadata is fetched first, but only when none is cached locally for the module.
 * Loading and saving run on the IO dispatcher, while the views are built on the main thread.
 */
package com.cyvalix.mobile.cyvalixPortal.fieldSelection

import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.base.BaseActivity
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.meta.LocalDataSource
import com.cyvalix.mobile.cyvalixCore.meta.MetaUseCase
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Lets the user pick which of a module's fields the list rows show. The pick is stored per module
 * (UserSelectedFields, a JSON list of field ids) and read by the list when it rebuilds rows;
 * RESULT_OK tells the list to do so.
 */
class FieldSelectionActivity : BaseActivity() {

    private var moduleName = ""
    /**
     * Pairs each field with its checkbox so saveSelection can read the ticks in display order.
     */
    private val checkBoxes = mutableListOf<Pair<MetaModel, CheckBox>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        moduleName = intent.getStringExtra("module") ?: ""
        updateAnalyticsTracker()
        val content = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val padding = (16 * resources.displayMetrics.density).toInt()
        content.setPadding(padding, padding, padding, padding)
        content.addView(TextView(this).apply { setText(R.string.portal1_select_fields) })
        val fieldsLl = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        content.addView(fieldsLl)
        content.addView(Button(this).apply {
            setText(R.string.save)
            setOnClickListener { saveSelection() }
        })
        setContentView(ScrollView(this).apply { addView(content) })

        lifecycleScope.launch {
            val (fields, selected) = withContext(Dispatchers.IO) {
                // Fetches metadata only when the module has no cached fields, then reads the
                // fields again below so any new rows are used.
                if (LocalDataSource.getAllByModule(moduleName).isEmpty()) MetaUseCase.metaResult(moduleName)
                val stored = CyvalixUtil.instance.coreDb.userSelectedFieldsDao().getData(moduleName)
                // Pulls every run of digits from the stored text, so "[3,15,42]" gives {3, 15,
                // 42}; no stored row gives an empty set.
                val ids = stored?.fields?.let { Regex("\\d+").findAll(it).map { id -> id.value.toInt() }.toSet() } ?: emptySet()
                LocalDataSource.getAllByModule(moduleName) to ids
            }
            fields.forEach { field ->
                val checkBox = CheckBox(this@FieldSelectionActivity).apply {
                    text = field.displayName
                    isChecked = field.id in selected
                }
                fieldsLl.addView(checkBox)
                checkBoxes.add(field to checkBox)
            }
        }
    }

    private fun saveSelection() {
        // Builds the same shape that the loader parses; for example, ticking fields 3 and 42 gives
        // "[3,42]", and ticking none gives "[]".
        val ids = checkBoxes.filter { it.second.isChecked }.joinToString(",", "[", "]") { it.first.id.toString() }
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // A row that conflicts on a unique column is replaced rather than causing an
                // error.
                CyvalixUtil.instance.coreDb.openHelper.writableDatabase.execSQL(
                    "INSERT OR REPLACE INTO UserSelectedFields(moduleName, fields) VALUES(?, ?)",
                    arrayOf<Any>(moduleName, ids)
                )
            }
            // Setting the result and finishing wait for the write, so the list rereads the stored
            // pick only after it is saved.
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun updateAnalyticsTracker() {
        TrackerUtil.getInstance()?.postScreenName("fieldSelection", moduleName)
    }
}
