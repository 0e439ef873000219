/*
 * Resolves a module name to an icon resource by turning known aliases into IconMapper constant
 * names, and falls back when no constant matches.
 */
package com.cyvalix.mobile.cyvalixPortal.util

fun getIconDrawable(string: String) : Int{
    return try {
        // Branch order matters here: inspection-tp must be tested before the inspection substring
        // match, which would otherwise send it to inspectionResponse. Only the floor test ignores
        // case.
        val input = when{
            string == "floor-map" || string.contains("floor", true) -> "floormap"
            string == "work-order" || string == "workorders" || string == "workOrder" -> "workorder"
            string == "inspection-tp" -> "inspectionTp"
            string == "inspections" || string.contains("inspection") -> "inspectionResponse"
            string =="asset" || string.contains("asset") -> "asset"
            else -> string
        }
        IconMapper.valueOf(input).drawable
    }catch (e : Exception){
        if(string == "service-catalog") IconMapper.catalog.drawable
        else if(string == "service-request") IconMapper.workorder.drawable
        else IconMapper.default.drawable
    }
}
