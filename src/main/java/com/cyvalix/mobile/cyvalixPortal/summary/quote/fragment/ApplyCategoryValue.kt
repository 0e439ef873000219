/*
 * Replaces the categoryValue code with its label from the meta model's enum map, or sets "--" when
 * the model or value is missing.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.quote.fragment

import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import org.json.JSONObject

suspend fun QfmSummaryOverviewFragment.applyCategoryValue(model: MetaModel?) {
    if (model != null) {
        if (!categoryValue.isNullOrEmpty() && categoryValue != "--") {
            // JSONObject.getString throws when the code has no matching key.
            categoryValue = JSONObject(model.enumMap).getString(categoryValue)
        } else {
            categoryValue = "--"
        }
    } else {
        categoryValue = "--"
    }
}
