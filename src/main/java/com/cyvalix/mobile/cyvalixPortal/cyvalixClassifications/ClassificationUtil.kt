package com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications

import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.model.Attribute
import com.cyvalix.mobile.cyvalixCore.util.DateFilterUtil

object ClassificationUtil {

    /**
     * Attribute name to the value shown for it, in the given order: date-times formatted, other
     * values with their unit appended, and "---" for an empty value.
     */
    fun getAttributesMap(attributes: List<Attribute>): LinkedHashMap<String, String> {
        val map = LinkedHashMap<String, String>()
        attributes.forEach { attribute ->
            val value = attribute.value
            map[attribute.name ?: ""] = when {
                value.isNullOrEmpty() -> "---"
                attribute.fieldType == Constants.ClassificationFieldTypes.DATE_TIME ->
                    value.toLongOrNull()?.let { DateFilterUtil.getFormattedDateTimeText(DateFilterUtil.dateTimePattern, it) } ?: value
                attribute.unit.isNullOrEmpty() -> value
                else -> "$value ${attribute.unit}"
            }
        }
        return map
    }
}
