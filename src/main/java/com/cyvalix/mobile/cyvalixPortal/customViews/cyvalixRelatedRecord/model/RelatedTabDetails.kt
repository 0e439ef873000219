package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixRelatedRecord.model

/** What the related tab of a record shows: its relationships and the modules that look it up. */
data class RelatedTabDetails(
    val relationshipMeta: List<RelationshipModel>? = null,
    val relatedListMeta: List<RelatedListModule>? = null
)
