package com.cyvalix.mobile.cyvalixCore.model

/**
 * A row of a matrix question and the answers given in its columns.
 */
data class Row(
    val id: Long = 0,
    val name: String? = null,
    var columns: List<ColumnAnswer> = emptyList(),
)

/**
 * The answer in one column: the column's name and the answer shown (null when none).
 */
data class ColumnAnswer(
    val name: String? = null,
    val answer: String? = null,
)
