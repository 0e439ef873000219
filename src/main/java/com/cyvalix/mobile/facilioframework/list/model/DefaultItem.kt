/*
 * Models one list row as a subject, an avatar string and a record id, built from a module record's
 * JSON response and passed between Android components as a Parcelable. Equality compares all three
 * fields, while hashing uses only the id.
 */
package com.cyvalix.mobile.facilioframework.list.model

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.getStringData
import com.cyvalix.mobile.cyvalixCore.util.getStringSubData
import com.google.gson.JsonParser

data class DefaultItem(val subject: String = "",
                       val avatar : String = "",
                       override val id: Long = -1
) : BaseItem(), Parcelable {
    override fun parse(baseModule: BaseModule, primaryMeta: MetaModel, metaModel: List<MetaModel>, bundle: Bundle): BaseItem {
            val jsonElement = JsonParser.parseString(baseModule.response)
            // A simple lookup field holds a nested object, so the subject comes from its
            // primaryValue; other display types are read as a plain string.
            val subject: String = if(primaryMeta.displayType == Constants.FORM_DISPLAYTYPE.LOOKUP_SIMPLE.name){
                jsonElement.getStringSubData(primaryMeta.name,"primaryValue")
            }else{
                jsonElement.getString(primaryMeta.name)
            }

            // Returns a new item instead of filling this one, so the receiver only acts as a
            // parser.
            return DefaultItem(subject,jsonElement.getStringData("sysCreatedBy"),jsonElement.getLong("id") )
    }

    // Items are considered equal when they share the same id and show the same subject and avatar
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        return if(other is DefaultItem)id == other.id && subject == other.subject && avatar == other.avatar else false
    }

    override fun hashCode(): Int {
        // Hashing by id alone stays consistent with equals, because equal items always share an
        // id.
        return id.hashCode()
    }

    companion object CREATOR : Parcelable.Creator<DefaultItem> {
        override fun createFromParcel(parcel: Parcel): DefaultItem {
            // Reads fields in the order writeToParcel writes them: subject, avatar, id.
            return DefaultItem(parcel.readString()!!, parcel.readString()!!, parcel.readLong())
        }

        override fun newArray(size: Int): Array<DefaultItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(subject)
        parcel.writeString(avatar)
        parcel.writeLong(id)
    }
}
