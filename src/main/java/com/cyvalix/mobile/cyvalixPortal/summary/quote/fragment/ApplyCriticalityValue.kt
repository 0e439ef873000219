/*
 * Maps criticalityValue to its enum label the same way, then calls loadFromToData with the
 * response on every branch.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.quote.fragment

import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.google.gson.JsonElement
import org.json.JSONObject

suspend fun QfmSummaryOverviewFragment.applyCriticalityValue(model: MetaModel?, response: JsonElement) {
    if (model != null) {
        if (!criticalityValue.isNullOrEmpty() && criticalityValue != "--") {
            // If the code is not a key, getString throws JSONException, and loadFromToData is then
            // skipped.
            criticalityValue = JSONObject(model.enumMap).getString(criticalityValue)
            loadFromToData(response)
        } else {
            criticalityValue = "--"
            loadFromToData(response)
        }
    } else {
        criticalityValue = "--"
        loadFromToData(response)
    }
}
