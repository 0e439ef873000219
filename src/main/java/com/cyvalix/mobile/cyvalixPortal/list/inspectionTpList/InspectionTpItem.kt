/*
 * Turns one module record's JSON response into a list row item, which can also travel between
 * Android components as a Parcelable. parser reads BaseModule.response into a JSON tree once and
 * pulls every value from it: display id, state, title, resource, category, assignee and optional
 * column values. It returns a new instance and does not read the receiver's own fields.
 * writeToParcel and CREATOR must list the fields in the same order, because a Parcel stores its
 * values by position only.
 */
package com.cyvalix.mobile.cyvalixPortal.list.inspectionTpList

import android.os.Parcel
import android.os.Parcelable
import android.util.Log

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

data class InspectionTpItem(
    val field1: String ="",
    val field2: String = "",
    val field3: String = "",
    val resourceTypeEnum:String="",
    val field4: String="",
    val field5: String="",
    val nameTag : String = "",
    override val id: Long = -1,
    override val optionalList: List<String>? = mutableListOf()
) : BaseItem(), Parcelable {

    override fun parser(
        baseModule: BaseModule,
        primaryMeta: MetaModel?,
        optional: List<MetaModel>?,
        meta: List<MetaModel>?,
        isStateFlowEnabled: Boolean
    ): BaseItem {
        // The tree is parsed once here and shared by every field lookup below, including the
        // optional column values.
        val jsonElement = JsonParser.parseString(baseModule.response)
        // Each optional meta gives one entry, in meta order; with a null optional list,
        // optionalList becomes null rather than empty.
        val optionalValues = optional?.map {
            CyvalixListUtil.getValue(it, jsonElement)
        }

        Log.i("InspectionTpItem", "parser: PrimaryMeta $primaryMeta")

        val title = primaryMeta?.let {
            // LOOKUP_SIMPLE fields hold a nested object, so the title is its primaryValue; any
            // other display type is read as a plain string. With no primary meta the title is
            // empty.
            if (it.displayType == Constants.FORM_DISPLAYTYPE.LOOKUP_SIMPLE.name) {
                jsonElement.getStringSubData(it.name, "primaryValue")
            } else {
                jsonElement.getString(it.name)
            }
        } ?: ""
        // Prefer the local id when the record has one, otherwise fall back to the server id
        val localId = if (jsonElement.getLong("localId") > 0) jsonElement.getLong("localId") else jsonElement.getLong("id")
        // For example, localId 0 and id 57 give field1 "#57", while id stays 57 whichever value is
        // shown.
        return InspectionTpItem(
            field1 = "#${localId}",
            field2 = jsonElement.getStringData("moduleState"),
            field3 = title,
            resourceTypeEnum = jsonElement.getStringSubData("resource", "resourceTypeEnum"),
            field4 = jsonElement.getStringSubData("resource", "primaryValue"),
            field5 = jsonElement.getStringSubData("category", "primaryValue"),
            nameTag = jsonElement.getStringSubData("assignedTo", "name"),
            id = jsonElement.getLong("id"),
            optionalList = optionalValues
        )
    }

    /**
     * Equality covers the displayed text fields, nameTag and optionalList but not id or
     * resourceTypeEnum, so two records that differ only there compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InspectionTpItem) return false

        if (field1 != other.field1) return false
        if (field2 != other.field2) return false
        if (field3 != other.field3) return false
        if (field4 != other.field4) return false
        if (field5 != other.field5) return false
        if(nameTag != other.nameTag) return false
        if (optionalList != other.optionalList) return false

        return true
    }

    /**
     * Folds exactly the fields that equals compares, keeping equal items on equal hashes.
     */
    override fun hashCode(): Int {
        var result = field1.hashCode()
        result = 31 * result + field2.hashCode()
        result = 31 * result + field3.hashCode()
        result = 31 * result + field4.hashCode()
        result = 31 * result + field5.hashCode()
        result = 31 * result + nameTag.hashCode()
        result = 31 * result + (optionalList?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here is the contract for createFromParcel; adding a field means adding it at the
     * same position in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(field1)
        parcel.writeString(field2)
        parcel.writeString(field3)
        parcel.writeString(resourceTypeEnum)
        parcel.writeString(field4)
        parcel.writeString(field5)
        parcel.writeString(nameTag)
        parcel.writeLong(id)
        parcel.writeStringList(optionalList)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InspectionTpItem> {
            override fun createFromParcel(parcel: Parcel): InspectionTpItem {
                // The reads follow writeToParcel's order one for one, and the non-null assertions
                // expect every written string to be present.
                return InspectionTpItem(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.createStringArrayList()
                )
            }

            override fun newArray(size: Int): Array<InspectionTpItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
