/*
 * Base type for list items, whose id the adapters' diffing compares.
 */
package com.cyvalix.mobile.cyvalixPortal.list.baseList

abstract class AbstractItem {
    
    abstract val id: Long
    
}
