/*
 * Holds one task's data in a form Android can pass between components as a Parcelable. Only id
 * must be given; every other field has a default, mostly null or empty. The var fields, such as
 * inputValue, status and remarks, can change after construction.
 */
package com.cyvalix.mobile.cyvalixCore.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code from the constructor properties, so Resource, ReadingField
 * and Status must also be parcelable types. readingFieldUnit uses -1 as its default where other
 * fields use null.
 */
@Parcelize
data class Tasks(
    val id: Long,
    val modifiedTime: Long? = null,
    var noOfAttachments: Int? = null,
    val parentTicketId: Long? = null,
    val subject: String? = "",
    val inputType: Int? = null,
    val inputEnum: String? = null,
    var inputValue: String? = null,
    val resource: Resource? = null,
    val options: List<String>? = listOf(),
    val trueValue: String? = null,
    val falseValue: String? = null,
    val readingField: ReadingField? = null,
    var status: Status? = null,
    var statusNew: Int? = null,
    var statusNewEnum: String? = null,
    val lastReading: String? = null,
    val sectionId: Long? = null,
    val sequence: Int? = null,
    var remarks: String? = "",
    val attachmentRequired: Boolean = false,
    val remarksRequired: Boolean = false,
    var inputTime: Long? = null,
    val preRequest: String? = null,
    var readingFieldUnit: Long = -1,
    val description: String? = null,
    var consumptionValue: String? = null
) : Parcelable
