/*
 * Adds the chosen service records to a work order. The base picker lists module "service" and
 * passes the checked ids to onPicked, which posts them as workorderServiceList rows through
 * V2ViewList.addUpdateInventory; the reply's responseCode then decides between showing its message
 * and closing with RESULT_OK.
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
 * Picks service records and adds them to the work order of extra "workorder". RESULT_OK tells the
 * list to reload; a responseCode of 1 shows the server's message instead.
 */
class AddWorkorderServiceActivity : RecordPickerActivity() {

    override val moduleName = "service"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityAddWorkOrderInventoryBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_add_work_order_inventory)
        title = getString(R.string.portal2_add_service)
        setUpPicker(binding.root as LinearLayout)
    }

    override fun onPicked(ids: List<Long>) {
        // Falls back to -1 when no "workorder" extra is set; that value goes into every row.
        val woId = intent.getLongExtra("workorder", -1L)
        val rows = JSONArray()
        // Each picked id becomes one row with quantity 1, e.g. three ids give three rows, all with
        // the same parentId.
        ids.forEach { rows.put(JSONObject().put("parentId", woId).put("service", JSONObject().put("id", it)).put("quantity", 1)) }
        lifecycleScope.launch {
            // On Error the message is shown and the screen stays open; a Loading reply is ignored.
            when (val response = V2ViewList.addUpdateInventory(JSONObject().put("workorderServiceList", rows), "workorderService")) {
                is ResponseWrapper.Success -> {
                    val element = JsonParser.parseString(response.body.string())
                    // Only a responseCode of exactly 1 keeps the screen open with the server's
                    // message.
                    if (element.getInt("responseCode") == 1) {
                        Toast.makeText(this@AddWorkorderServiceActivity, element.getString("message", ""), Toast.LENGTH_SHORT).show()
                    } else {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
                is ResponseWrapper.Error ->
                    Toast.makeText(this@AddWorkorderServiceActivity, response.error.message, Toast.LENGTH_SHORT).show()
                else -> {}
            }
        }
    }
}
