/*
 * Pairs a reassignable sub-form id with a SubFormSectionBuilder that may be null.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel

import com.cyvalix.mobile.cyvalix_ui.newform.ui.SubFormSectionBuilder

data class LiveFormData(
    var subFormId: Long,
    val subFormSectionBuilder: SubFormSectionBuilder?
)
