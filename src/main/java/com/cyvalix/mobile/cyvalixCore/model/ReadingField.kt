package com.cyvalix.mobile.cyvalixCore.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The reading a task records: its field id, data type, metric and unit, with the texts of a
 * boolean reading (trueVal, falseVal) and the options of an enum one (enumMap).
 */
@Parcelize
data class ReadingField(
    val id: Long? = null,
    val dataTypeEnum: String? = null,
    val metric: Int? = null,
    val unit: String? = null,
    val trueVal: String? = null,
    val falseVal: String? = null,
    val enumMap: Map<String, String>? = null,
) : Parcelable
