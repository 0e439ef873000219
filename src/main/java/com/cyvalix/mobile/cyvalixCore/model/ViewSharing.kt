/*
 * One View sharing entry, holding Double ids for app, company, group, role, site and user, plus
 * typeEnum.
 */
package com.cyvalix.mobile.cyvalixCore.model

data class ViewSharing(
    val appType: Double,
    val companyId: Double,
    val fieldId: Double,
    val groupId: Double,
    val id: Double,
    val orgId: Double,
    val parentId: Double,
    val roleId: Double,
    val siteId: Double,
    val type: Double,
    val typeEnum: String,
    val userId: Double
)
