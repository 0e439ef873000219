package com.cyvalix.mobile.cyvalixCore.db.model.summaryFieldDetails

/** Cached summary-field widget JSON of one summary widget; id 0 lets the table assign one. */
data class SummaryFieldDetails(
    var id: Long = 0,
    var summaryId: Long = 0,
    var moduleName: String = "",
    var data: String = ""
)
