package com.cyvalix.mobile.cyvalixPortal.summary.quote

import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixCore.util.FilterFieldUtil

object QuoteUtil {

    /** Limits the quote list to the quotes of one work order (lookup field "workorder" is the id). */
    fun getListFilters(workOrderId: String): List<MetaFields> {
        val ids = arrayListOf(workOrderId)
        return listOf(FilterFieldUtil.constructFilter("Work Order", "workorder", 36, "is", ids, ids))
    }
}
