/*
 * Parses one neighbourhood record's JSON response into a row holding its title, description,
 * address, id and the optional columns' values, and returns a new item on each call.
 */
package com.cyvalix.mobile.cyvalixPortal.list.neighbourList

import android.os.Parcelable
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseItem
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.google.gson.JsonParser
import kotlinx.parcelize.Parcelize

/** Row of the neighbourhood list. */
@Parcelize
data class NeighboursItem(
    val neighbour_subject: String = "",
    val neighbour_desc: String = "",
    val neighbour_location: String = "",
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
        // A malformed response makes Gson's parseString throw, which ends the parse for this
        // record.
        val json = JsonParser.parseString(baseModule.response)
        // Title and description pass "---" to getString; address passes no second argument.
        // optionalList is null when optional is null.
        return NeighboursItem(
            json.getString("title", "---"),
            json.getString("description", "---"),
            json.getString("address"),
            json.getLong("id"),
            optional?.map { CyvalixListUtil.getValue(it, json) }
        )
    }
}
