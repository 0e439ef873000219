/*
 * Turns one deals record's JSON response into a list row by reading the title, description, expiry
 * time and id, then mapping each optional column's meta to its display text. parser builds a new
 * DealsListItem and leaves the receiver unchanged, so any instance can act as the parser.
 */
package com.cyvalix.mobile.cyvalixPortal.list.dealsList

import android.os.Parcelable
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseItem
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.google.gson.JsonParser
import kotlinx.parcelize.Parcelize

/** Row of the deals and offers list; deal_expiry is in milliseconds, 0 when there is none. */
@Parcelize
data class DealsListItem(
    val deal_subject: String = "",
    val deal_desc: String = "",
    val deal_expiry: Long = 0,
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
        // Gson's parseString throws JsonSyntaxException on malformed JSON, so a bad response ends
        // this parse call with an exception.
        val json = JsonParser.parseString(baseModule.response)
        // optionalList keeps the order of optional; a null optional gives null here rather than
        // the empty default list.
        return DealsListItem(
            json.getString("title", "---"),
            json.getString("description", "---"),
            json.getLong("expiryDate"),
            json.getLong("id"),
            optional?.map { CyvalixListUtil.getValue(it, json) }
        )
    }
}
