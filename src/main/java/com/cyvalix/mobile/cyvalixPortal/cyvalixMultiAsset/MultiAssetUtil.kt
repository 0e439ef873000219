/*
 * Builds the two equality filters that select the child records of one parent, one on
 * Parent_Module_Id and one on Parent_Record_Id. Each filter comes from
 * FilterFieldUtil.constructFilter with a one-element string list.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixMultiAsset

import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixCore.util.FilterFieldUtil

object MultiAssetUtil {

    fun getFilters(moduleId : Long , recordId : Long): MutableList<MetaFields> {
        val filterFields = ArrayList<MetaFields>()
        val parentModuleId = ArrayList<String>()
        val parentRecordId = ArrayList<String>()

        // The same list is passed as both value arguments. Each call returns a new list holding
        // the module filter first and the record filter second.
        parentModuleId.add(moduleId.toString())
        val moduleIdFilter = FilterFieldUtil.constructFilter(
            "Parent_Module_Id",
            "parentModuleId",
            9,
            "=",
            parentModuleId,
            parentModuleId
        )
        filterFields.add(moduleIdFilter)

        parentRecordId.add(recordId.toString())
        val parentFilter = FilterFieldUtil.constructFilter(
            "Parent_Record_Id",
            "parentRecordId",
            9,
            "=",
            parentRecordId,
            parentRecordId
        )
        filterFields.add(parentFilter)

        return  filterFields
    }
}
