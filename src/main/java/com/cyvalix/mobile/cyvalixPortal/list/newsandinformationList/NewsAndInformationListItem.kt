/*
 * Parses one news record's JSON response into a list row: title, description, creation time, the
 * creator's name from its sub-item, and the text of the notes, attachments and audience arrays.
 * arrayText turns a missing key or a non-array value into an empty string. Each of those three
 * fields therefore still gets a value when the record lacks the array.
 */
package com.cyvalix.mobile.cyvalixPortal.list.newsandinformationList

import android.os.Parcelable
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.util.contains
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.getStringArray
import com.cyvalix.mobile.cyvalixCore.util.getStringData
import com.cyvalix.mobile.cyvalixCore.util.parseSubItem
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseItem
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import kotlinx.parcelize.Parcelize

/**
 * Row of the news and information list. notes, attachments and news_sharing_type hold the
 * record's JSON arrays as text, "" when the record has none.
 */
@Parcelize
data class NewsAndInformationListItem(
    val news_title: String = "",
    val news_subject: String = "",
    val news_date: Long = 0,
    val news_name: String = "",
    val notes: String = "",
    val attachments: String = "",
    val news_sharing_type: String = "",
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
        // news_sharing_type comes from the audience array, and news_date comes from
        // sysCreatedTime.
        return NewsAndInformationListItem(
            json.getString("title", "---"),
            json.getString("description"),
            json.getLong("sysCreatedTime"),
            parseSubItem(json.getStringData("sysCreatedBy", true), "name"),
            json.arrayText("newsandinformationnotes"),
            json.arrayText("newsandinformationattachments"),
            json.arrayText("audience"),
            json.getLong("id"),
            optional?.map { CyvalixListUtil.getValue(it, json) }
        )
    }

    /**
     * contains is checked first because JsonObject.get returns null for an absent key, and calling
     * isJsonArray on that null would throw. A JSON null or an object under the key also gives "",
     * for example with "audience": null.
     */
    private fun JsonElement.arrayText(key: String): String =
        if (contains(key) && this.asJsonObject[key].isJsonArray) getStringArray(key) else ""
}
