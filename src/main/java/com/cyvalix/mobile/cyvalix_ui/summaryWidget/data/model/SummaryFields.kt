package com.cyvalix.mobile.cyvalix_ui.summaryWidget.data.model

/**
 * The summary widget's field layout for one record, as stored and as the server sends it: its
 * groups in order. The empty default stands for "no fields".
 */
data class SummaryFields(
    val groups: List<Groups?> = emptyList()
)
