/*
 * Holds the icon resource for each module name. getIconDrawable looks up constants by name through
 * valueOf, so renaming a constant changes which names resolve. Several names share one drawable,
 * such as home, overview and summary, or floormap, floormp and floor.
 */
package com.cyvalix.mobile.cyvalixPortal.util

import com.cyvalix.mobile.cyvalixPortal.R

enum class IconMapper(val drawable: Int = 0) {
    home(R.drawable.ic_bn_overview),
    overview(R.drawable.ic_bn_overview),
    dashboard(R.drawable.icon_dashboard),
    workorder(R.drawable.icon_maintenance),
    workpermit(R.drawable.ic_bn_permits),
    vendor(R.drawable.ic_bn_vendor),
    notifications(R.drawable.ic_bn_invites),
    visits(R.drawable.ic_visits),
    summary(R.drawable.ic_bn_overview),
    jobs(R.drawable.ic_jobs),
    billing(R.drawable.ic_billing),
    booking(R.drawable.ic_booking),
    facilities(R.drawable.ic_booking),
    catalog(R.drawable.ic_bn_service),
    community(R.drawable.ic_community),
    contracts(R.drawable.ic_contract),
    documents(R.drawable.ic_document),
    floormap(R.drawable.ic_floormap),
    floormp(R.drawable.ic_floormap),
    floor(R.drawable.ic_floormap),
    inspectionTp(R.drawable.ic_bn_inspection_tp),
    inspectionResponse(R.drawable.icon_inspection),
    deliveries(R.drawable.ic_delivery),
    asset(R.drawable.icon_asset),
    inventory(R.drawable.icon_inventory),
    /**
     * This is the icon getIconDrawable returns when a name matches no constant.
     */
    default(R.drawable.ic_default_module)
}
