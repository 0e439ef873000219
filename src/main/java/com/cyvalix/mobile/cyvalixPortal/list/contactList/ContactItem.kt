/*
 * Holds the contact fields that ContactViewHolder shows. parser builds one from a record's JSON
 * response and ignores the primary meta, the full meta and the state-flow flag it is given.
 */
package com.cyvalix.mobile.cyvalixPortal.list.contactList

import android.os.Parcelable
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseItem
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.google.gson.JsonParser
import kotlinx.parcelize.Parcelize

/** Row of the contacts list. */
@Parcelize
data class ContactItem(
    val name: String = "",
    val email: String = "",
    val phone: String = "",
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
        // The response is parsed again with Gson on every call. A malformed response throws from
        // here.
        val json = JsonParser.parseString(baseModule.response)
        // The optional list holds one value per user-selected field, in selection order. It is
        // null when no selection is passed.
        return ContactItem(
            json.getString("name", "---"),
            json.getString("email"),
            json.getString("phone"),
            json.getLong("id"),
            optional?.map { CyvalixListUtil.getValue(it, json) }
        )
    }
}
