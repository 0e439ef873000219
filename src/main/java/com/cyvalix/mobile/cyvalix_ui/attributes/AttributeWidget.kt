package com.cyvalix.mobile.cyvalix_ui.attributes

import com.cyvalix.mobile.cyvalixCore.model.Attribute

/**
 * The state of one attribute field: the attribute, its id, and the value being edited, which
 * starts as the attribute's stored value.
 */
class AttributeWidget(val attribute: Attribute, val id: Long?) {
    var value: String? = attribute.value
}
