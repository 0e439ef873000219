/*
 * Groups three LinkedHashMaps from Long keys to BaseFieldWidget, each iterating in the order its
 * entries were added.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.data.model

import com.cyvalix.mobile.cyvalix_ui.newform.domain.base.BaseFieldWidget

import java.util.LinkedHashMap

data class SectionData(
    val fieldMap: LinkedHashMap<Long, BaseFieldWidget>,
    val lookupMap: LinkedHashMap<Long, BaseFieldWidget>,
    val timeSlotMap: LinkedHashMap<Long, BaseFieldWidget>
)
