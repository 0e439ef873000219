/*
 * Opens the summary screen for one record. openSummary packs the module name, a "summary" navigate
 * value, an empty view name and the record id into a Bundle. onDrillDownNavigation then starts
 * DrillDownActivity with that Bundle under the "Bundle" extra.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.cyvalix.mobile.cyvalixPortal.drillActivity.DrillDownActivity
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.data.model.SummaryItem

object SummaryUtil {
    fun openSummary(context: Context, item: SummaryItem) {
        // An id of -1 stands for no record, so nothing is opened.
        if (item.id != -1L) {
            val bundle = Bundle()
            bundle.putString(
                "moduleName", item.moduleName
            )
            bundle.putString("navigate", "summary")
            bundle.putString("viewName", "")
            bundle.putLong("recordId", item.id)
            onDrillDownNavigation(context, bundle)
        }
    }

    fun onDrillDownNavigation(context: Context, bundle: Bundle) {
        val intent = Intent(context, DrillDownActivity::class.java)
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("Bundle",bundle)
        context.startActivity(intent)
    }
}
