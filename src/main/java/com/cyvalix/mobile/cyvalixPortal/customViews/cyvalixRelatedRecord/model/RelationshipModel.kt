/*
 * Describes one relationship from a source module to a target module, with its link names, its
 * relation type as both a number and enum text, and the target's ToModule details.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixRelatedRecord.model

data class RelationshipModel(
    val forwardRelationLinkName: String,
    val fromModuleId: Long,
    val fromModuleName: String,
    val id: Int,
    val linkName: String,
    val name: String,
    val relationName: String,
    val relationType: Int,
    val relationTypeEnum: String,
    val reversePositionFieldName: String,
    val reverseRelationLinkName: String,
    val reverseRelationName: String,
    val toModule: ToModule,
    val toModuleId: Long,
    val toModuleName: String
)
