/*
 * Builds the fallback list row from a record's JSON response: an id label, the module state when
 * state flow is on, the primary field's value, the creator and the optional columns' values. The
 * primary field is read under the primary meta's name, through its primaryValue sub-field when the
 * meta's display type is a simple lookup.
 */
package com.cyvalix.mobile.cyvalixPortal.list.defaultList

import android.os.Parcelable
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.getStringData
import com.cyvalix.mobile.cyvalixCore.util.getStringSubData
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseItem
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.google.gson.JsonParser
import kotlinx.parcelize.Parcelize

/**
 * Row of a module without its own row type: field1 is "#id", field2 the state, field3 the primary
 * field's value and nameTag the creator.
 */
@Parcelize
data class DefaultListItem(
    val field1: String = "",
    val field2: String = "",
    val field3: String = "",
    val nameTag: String = "",
    override val id: Long = -1,
    override val optionalList: List<String>? = arrayListOf()
) : BaseItem(), Parcelable {

    override fun parser(
        baseModule: BaseModule,
        primaryMeta: MetaModel?,
        optional: List<MetaModel>?,
        meta: List<MetaModel>?,
        isStateFlowEnabled: Boolean
    ): BaseItem {
        val json = JsonParser.parseString(baseModule.response)
        // A null primaryMeta gives an empty primary value rather than failing.
        val primaryValue = primaryMeta?.let {
            if (it.displayType == Constants.FORM_DISPLAYTYPE.LOOKUP_SIMPLE.name) json.getStringSubData(it.name, "primaryValue")
            else json.getString(it.name)
        } ?: ""
        // The id serves as the row id and, prefixed with "#", as field1; for example, id 42 shows
        // as "#42".
        val id = json.getLong("id")
        return DefaultListItem(
            "#$id",
            if (isStateFlowEnabled) json.getStringData("moduleState") else "",
            primaryValue,
            json.getStringData("sysCreatedBy"),
            id,
            optional?.map { CyvalixListUtil.getValue(it, json) }
        )
    }
}
