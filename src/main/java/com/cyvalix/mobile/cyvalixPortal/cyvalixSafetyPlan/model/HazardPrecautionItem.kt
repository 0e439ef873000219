/*
 * Models one hazard precaution row and builds it from a record's JSON response. parse reads the
 * subject, description, type label and id, choosing how by the primary field's display type, and
 * returns a new item while leaving its receiver unchanged. Equality rests on id alone.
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
data class HazardPrecautionItem(
    val subject: String = "",
    val description: String = "",
    val moduleName: String = "",
    val type: String = "",
    override val id: Long = -1
): BaseItem(), Parcelable {

    override fun parse(baseModule: BaseModule, primaryMeta: MetaModel, metaModel: List<MetaModel>, bundle: Bundle): BaseItem {
        val data = JsonParser.parseString(baseModule.response)
        var type = ""

        // Resolve the display label of the nested "type" value through the field's enum map
        if (metaModel.isNotEmpty()) {
            // Every meta named type with a non-empty enumMap reassigns type, so the last such meta
            // wins; with none, type stays empty.
            metaModel.forEach {
                if ("type" == it.name) {
                    if (!it.enumMap.isNullOrEmpty()) {
                        val jsonObject = JsonParser.parseString(it.enumMap)
                        // The nested type value is the key into the parsed enum map, with an empty
                        // default; e.g. a value 3 in a map {"3":"Chemical"} gives Chemical.
                        type = jsonObject.getString(data.getStringSubData(primaryMeta.name, "type"), "")
                    }
                }
            }
        }

        // For LOOKUP_SIMPLE the subject is the primaryValue nested under the primary field's name;
        // otherwise it is the value stored directly under that name.
        val subject =
            if (primaryMeta.displayType == Constants.FORM_DISPLAYTYPE.LOOKUP_SIMPLE.name) {
                data.getStringSubData(primaryMeta.name, "primaryValue")
            }
            else {
                data.getString(primaryMeta.name)
            }

        return HazardPrecautionItem(
            subject = subject,
            description = if (primaryMeta.displayType == Constants.FORM_DISPLAYTYPE.LOOKUP_SIMPLE.name) {
                // Only LOOKUP_SIMPLE records carry a description; every other display type gets an
                // empty one.
                data.getStringSubData(primaryMeta.name, "description")
            } else {
                ""
            },
            moduleName = primaryMeta.name,
            type = type,
            id = data.getLong("id")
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
