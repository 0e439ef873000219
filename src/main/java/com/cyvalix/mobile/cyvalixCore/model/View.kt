/*
 * Describes a view of a module with its Criteria, sort fields and ViewSharing entries, plus
 * default, hidden and primary flags. Every field is required, and all ids are Doubles.
 */
package com.cyvalix.mobile.cyvalixCore.model

data class View(
    val criteria: Criteria,
    val criteriaId: Double,
    val default: Boolean,
    val displayName: String,
    val hidden: Boolean,
    val id: Double,
    val includeParentCriteria: Boolean,
    val moduleId: Double,
    val moduleName: String,
    val name: String,
    val orgId: Double,
    val primary: Boolean,
    val sequenceNumber: Double,
    val sortFields: List<SortField>,
    val type: Double,
    val viewSharing: List<ViewSharing>
)
