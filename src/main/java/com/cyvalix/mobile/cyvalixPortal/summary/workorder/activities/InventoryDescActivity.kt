/*
 * Shows an item or tool description as a single padded text under the title taken from the extras;
 * it returns nothing to the caller.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.activities

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.cyvalix.mobile.cyvalixCore.base.BaseActivity
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.LayoutInventoryDescBinding

/** Full description of an item or tool type (extras inventoryTitle, inventoryDesc). */
class InventoryDescActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: LayoutInventoryDescBinding = DataBindingUtil.setContentView(this, R.layout.layout_inventory_desc)
        // No title extra leaves the title empty.
        title = intent.getStringExtra("inventoryTitle") ?: ""
        val root = binding.root as LinearLayout
        val pad = (16 * resources.displayMetrics.density).toInt()
        root.setPadding(pad, pad, pad, pad)
        // "---" appears only when the extra is absent; an empty string is shown as it is.
        root.addView(TextView(this).apply { text = intent.getStringExtra("inventoryDesc") ?: "---" })
    }

    override fun updateAnalyticsTracker() {}
}
