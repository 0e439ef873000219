/*
 * Makes sure a work-order cost list has the items, tools and service cost types. Any type that is
 * missing gets a placeholder with a 0.0 amount. The input is copied rather than changed, and the
 * result comes back sorted by cost type.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.util

import com.cyvalix.mobile.cyvalixCore.model.WOCost

object V3WOCostUtil {
    fun addDefaultCosts(list: List<WOCost>): List<WOCost> {
        val listWithDefaultCosts = list.toMutableList()
        var isItems = false
        var isTools = false
        var isService = false
        // Cost types: 1 = items, 2 = tools, 4 = service
        for (costObj in listWithDefaultCosts) {
            when (costObj.costType) {
                1 -> isItems = true
                2 -> isTools = true
                4 -> isService = true
            }
        }
        if (!isItems) {
            listWithDefaultCosts.add(WOCost("Items", 0.0, 1, -1L))
        }
        if (!isTools) {
            listWithDefaultCosts.add(WOCost("Tools", 0.0, 2, -1L))
        }
        if (!isService) {
            listWithDefaultCosts.add(WOCost("Service", 0.0, 4, -1L))
        }
        // Sorting orders the entries 1, 2, 4. For example, an input holding only a service cost
        // returns [Items 0.0, Tools 0.0, that service cost].
        return listWithDefaultCosts.sortedBy { it.costType }
    }
}
