/*
 * Holds SubFormFieldWidget entries keyed by Int, iterated in insertion order through
 * LinkedHashMap.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.data.model

import com.cyvalix.mobile.cyvalix_ui.newform.domain.SubFormFieldWidget

import java.util.LinkedHashMap

data class SubFormData(
    val subFormMap: LinkedHashMap<Int, SubFormFieldWidget>
)
