/*
 * Models one selectable lookup row and builds it from a record's JSON response. parse decides
 * single or multi select from the bundle, picks subject and description from the primary field or
 * its nested lookup, prefers the nested lookup's id, and maps type to its enum label. The new item
 * always starts unselected, and equality rests on id alone.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.model

import android.os.Bundle
import android.os.Parcelable
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.getStringSubData
import com.cyvalix.mobile.facilioframework.list.model.BaseItem
import com.cyvalix.mobile.facilioframework.list.model.DefaultItem
import com.google.gson.JsonParser
import kotlinx.parcelize.Parcelize

@Parcelize
class LookupItem(
    val subject: String = "",
    val description: String = "",
    val type: String = "",
    var isSelected: Boolean = false,
    val isSingleSelect: Boolean = true,
    override val id: Long = -1,
): BaseItem(), Parcelable {

    override fun parse(baseModule: BaseModule, primaryMeta: MetaModel, metaModel: List<MetaModel>, bundle: Bundle): BaseItem {
        val data = JsonParser.parseString(baseModule.response)

        // selectionMode 2 means multi select, anything else single select
        val isSingleSelect =
            if (bundle.isEmpty.not() && bundle.containsKey("selectionMode")) {
                // Example: selectionMode 2 gives multi select, while 1, any other number, or no
                // key at all gives single select.
                when (bundle.getInt("selectionMode")) {
                    1 -> true
                    2 -> false
                    else -> true
                }
            } else true

        val subject =
            if (primaryMeta.displayType == Constants.FORM_DISPLAYTYPE.LOOKUP_SIMPLE.name) {
              data.getStringSubData(primaryMeta.name, "primaryValue")
            } else {
                data.getString(primaryMeta.name)
            }

        // A non-empty top-level description wins; a null or empty one falls back to the
        // description nested under the primary field.
        val description =
            data.getString("description").let {
                if (it.isNullOrEmpty()) data.getStringSubData(primaryMeta.name, "description") else it
            }

        // Prefer the id of the nested lookup record, fall back to the record's own id
        val lookupId = data.getStringSubData(primaryMeta.name, "id")
        // Example: a nested id of "42" gives 42 even when the record's own id differs, while an
        // empty or null nested id uses data's id.
        val id =
            if (!lookupId.isNullOrEmpty()) lookupId.toLong() else data.getLong("id")

        var type = ""
        if (metaModel.isNotEmpty()) {
            // As in the hazard item, the last meta named type with a non-empty enumMap sets the
            // label, but here the key is the record's top-level type value, not a nested one.
            metaModel.forEach {
                if ("type" == it.name) {
                    if (!it.enumMap.isNullOrEmpty()) {
                        val jsonObject = JsonParser.parseString(it.enumMap)
                        type = jsonObject.getString(data.getString("type"), "")
                    }
                }
            }
        }

        return LookupItem(
            subject = subject,
            description = description,
            type = type,
            isSelected = false,
            isSingleSelect = isSingleSelect,
            id = id
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return (other is DefaultItem &&
                id == other.id)
    }
    override fun hashCode(): Int {
        var result = subject.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }
}
