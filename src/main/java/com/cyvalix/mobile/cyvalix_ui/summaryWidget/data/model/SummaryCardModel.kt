package com.cyvalix.mobile.cyvalix_ui.summaryWidget.data.model

/**
 * What the summary card shows: the status row, the subject with its description, and the first
 * summary fields. SummaryCardModel() is the "not loaded yet" value.
 */
data class SummaryCardModel(
    val statusId: Long = -1,
    val status: String = "",
    val subject: String = "",
    val description: String = "",
    val fields: List<SummaryItem> = emptyList()
)
