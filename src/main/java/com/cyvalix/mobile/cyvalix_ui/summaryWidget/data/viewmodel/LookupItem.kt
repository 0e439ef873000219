package com.cyvalix.mobile.cyvalix_ui.summaryWidget.data.viewmodel

/**
 * One record linked by a lookup field (or one value of a multi-enum field, then only name is
 * set). clickable tells whether the user may open the record.
 */
data class LookupItem(
    val formId: Long? = null,
    val subject: String? = null,
    val name: String? = null,
    val siteId: Long? = null,
    val id: Long? = null,
    val moduleId: Long? = null,
    val orgId: Long? = null,
    val moduleName: String? = null,
    val clickable: Boolean = false
)
