/*
 * Parcelable widget group holding its column count, sequence number, colour code and a list of
 * Fields entries that may be null.
 */
package com.cyvalix.mobile.cyvalix_ui.summaryWidget.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The fields list defaults to empty and is never null itself.
 */
@Parcelize
data class Groups(
    val colorCode: String? = "",
    val columns: Int? = -1,
    val displayName: String? = "",
    val fields: List<Fields?> = emptyList(),
    val id: Long? = -1,
    val name: String? = "",
    val sequenceNumber: Int? = -1,
    val widgetId: Int? = -1
) : Parcelable
