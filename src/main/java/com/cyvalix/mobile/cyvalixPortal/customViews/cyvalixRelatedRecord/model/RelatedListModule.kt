package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixRelatedRecord.model

/**
 * A module whose records point to the summary's record through one of its lookup fields (field),
 * as the related-tab details list it under "relatedListMeta".
 */
data class RelatedListModule(
    val field: Field,
    val module: Module
) {
    data class Field(val id: Long, val name: String, val displayName: String)

    data class Module(val name: String, val displayName: String)
}
