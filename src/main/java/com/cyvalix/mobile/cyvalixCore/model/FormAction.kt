package com.cyvalix.mobile.cyvalixCore.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One result of the form rules: the action on field fieldId of section sectionId. Sub-form
 * results carry actionType "subFormRuleResultJSON", the sub-form's name and its raw action JSON.
 */
@Parcelize
data class FormAction(
    var action: Action? = null,
    var fieldId: Long = -1,
    var sectionId: Long = -1,
    var actionType: String? = null,
    var subFormName: String? = null,
    var subFormAction: String? = null,
) : Parcelable
