package com.cyvalix.mobile.cyvalixPortal.summary.workorder.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixCore.util.FilterFieldUtil
import com.cyvalix.mobile.cyvalixPortal.R
import java.io.Serializable

/**
 * Picks the individual assets of a rotating item or tool (extras inventory_id, inventory_name,
 * cost_type "items" or "tools", and the ids picked before in sel_ids_list). The result carries
 * inventory_id and the picked ids; an empty pick drops the inventory.
 */
class IndividualInventoryTrackingActivity : RecordPickerActivity() {

    override val moduleName = "asset"

    private val inventoryId by lazy { intent.getLongExtra(AddWorkOrderItemActivity.INVENTORY_ID, -1L) }

    override val filters: List<MetaFields> by lazy {
        val field = if (intent.getStringExtra("cost_type") == "tools") "rotatingTool" else "rotatingItem"
        val ids = arrayListOf(inventoryId.toString())
        listOf(FilterFieldUtil.constructFilter(field, field, 36, "is", ids, ids))
    }

    @Suppress("UNCHECKED_CAST")
    override val preselected: Collection<Long> by lazy {
        (intent.getSerializableExtra(AddWorkOrderItemActivity.SELECTED_ID_LIST) as? ArrayList<Long>) ?: emptyList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.portal2_select_assets, intent.getStringExtra(AddWorkOrderItemActivity.INVENTORY_NAME) ?: "")
        setContentView(LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }.also { setUpPicker(it) })
    }

    override fun onPicked(ids: List<Long>) {
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra(AddWorkOrderItemActivity.INVENTORY_ID, inventoryId)
            putExtra(AddWorkOrderItemActivity.SELECTED_ID_LIST, ArrayList(ids) as Serializable)
        })
        finish()
    }
}
