/*
 * Adds the chosen labour records to a work order. RecordPickerActivity builds the checklist for
 * module "labour" and calls onPicked with the checked ids; onPicked sends them as
 * workorderLabourList rows through V2ViewList.addUpdateInventory and reads the reply's
 * responseCode to decide between showing a message and finishing.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.activities

import android.app.Activity
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.util.getInt
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.v2ViewList.V2ViewList
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityAddWorkOrderInventoryBinding
import com.google.gson.JsonParser
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Picks labour records and adds them to the work order of extra "workorder". RESULT_OK tells the
 * list to reload; a responseCode of 1 shows the server's message instead.
 */
class AddWorkorderLaborActivity : RecordPickerActivity() {

    override val moduleName = "labour"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityAddWorkOrderInventoryBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_add_work_order_inventory)
        title = getString(R.string.portal2_add_labour)
        // The inflated root must be a LinearLayout for this cast.
        setUpPicker(binding.root as LinearLayout)
    }

    override fun onPicked(ids: List<Long>) {
        // -1 when the extra is missing; it is still sent as each row's parentId.
        val woId = intent.getLongExtra("workorder", -1L)
        val rows = JSONArray()
        // One row per id, e.g. ids [5, 9] give two rows, each with the work order id, the labour
        // id and a duration of -1.
        ids.forEach { rows.put(JSONObject().put("parentId", woId).put("labour", JSONObject().put("id", it)).put("duration", -1)) }
        lifecycleScope.launch {
            // A Loading reply does nothing, so the screen stays open and the ids can be saved
            // again.
            when (val response = V2ViewList.addUpdateInventory(JSONObject().put("workorderLabourList", rows), "workorderLabour")) {
                is ResponseWrapper.Success -> {
                    val element = JsonParser.parseString(response.body.string())
                    // Any responseCode other than 1 is treated as success.
                    if (element.getInt("responseCode") == 1) {
                        Toast.makeText(this@AddWorkorderLaborActivity, element.getString("message", ""), Toast.LENGTH_SHORT).show()
                    } else {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
                is ResponseWrapper.Error ->
                    Toast.makeText(this@AddWorkorderLaborActivity, response.error.message, Toast.LENGTH_SHORT).show()
                else -> {}
            }
        }
    }
}
