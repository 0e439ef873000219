/*
 * Turns a module record's JSON response into an InspectionItem row for the inspection list, and
 * lets that row travel between Android components as a Parcelable. parser reads the response and
 * asks SubModule for the linked primary, assignedTo, people and resource records. It then folds
 * the returned data into display strings, the record id and the resolved optional values. The
 * Parcel constructor and writeToParcel must keep the same field order, and equals and hashCode
 * cover the same subset of fields.
 */
package com.cyvalix.mobile.cyvalixPortal.list.inspectionList

import android.os.Parcel
import android.os.Parcelable
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.SubModule
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getID
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.getStringData
import com.cyvalix.mobile.cyvalixCore.util.parseSubItem
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseItem
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.google.gson.JsonParser

/**
 * Empty strings and -1 are the defaults for values not yet parsed; field5 holds createdTime, which
 * the view holder shows only when it is above zero.
 */
data class InspectionItem(
    val field1: String = "",
    val field2: String = "",
    val field3: String = "",
    val resourceTypeEnum: String = "",
    val field4: String = "",
    val field5: Long = -1L,
    val nameTag: String = "",
    override val id: Long = -1L,
    override val optionalList: List<String>? = ArrayList(),
) : BaseItem(), Parcelable {

    /**
     * Acts as a factory: the receiver's values are not read, and a new item is built from
     * baseModule alone. A null primaryMeta gives an empty primary key.
     */
    override fun parser(
        baseModule: BaseModule,
        primaryMeta: MetaModel?,
        optional: List<MetaModel>?,
        meta: List<MetaModel>?,
        isStateFlowEnabled: Boolean,
    ): BaseItem {

        val element = JsonParser.parseString(baseModule.response)
        // ids and urls are filled in the same order, so the id at each index belongs to the key at
        // the same index.
        val ids = ArrayList<Long>()
        val primaryKey = primaryMeta?.name ?: ""

        ids.add(element.get(primaryKey).getID().toLong())
        ids.add(element.get("assignedTo").getID().toLong())
        ids.add(element.get("people").getID().toLong())
        ids.add(element.get("resource").getID().toLong())

        val urls = ArrayList<String>()
        urls.add(primaryKey)
        urls.add("assignedTo")
        urls.add("people")
        urls.add("resource")

        // A null optional list leaves optionalList null, which both the parcel code and the view
        // holder accept.
        val nullishOptional = optional?.map { metaModel ->
            CyvalixListUtil.getValue(metaModel, element)
        }
        var firstField = ""
        var fourthField = ""
        var fiftField = ""
        var seventhField = ""
        // Entries are handled in the order getData returns them, so when both assignedTo and an
        // inductionResponse people entry arrive, the later one sets nameTag. The primary branch is
        // tried first and wins if its key matches another case.
        SubModule.getData(ids, urls).forEach { subModuleData ->
            when (subModuleData.moduleName) {
                primaryMeta?.name -> {
                    // LOOKUP_SIMPLE values point at another record, so the label comes from that
                    // record's primaryValue; other display types keep the raw response value.
                    firstField = if (primaryMeta?.displayType == Constants.FORM_DISPLAYTYPE.LOOKUP_SIMPLE.name) {
                        subModuleData.data.parseSubItem("primaryValue")
                    } else {
                        element.getString(primaryKey)
                    }
                }
                "assignedTo" -> {
                    seventhField = subModuleData.data.parseSubItem("name")
                }

                "people" -> {
                    val userName = subModuleData.data.parseSubItem("name")
                    if (baseModule.moduleName == "inductionResponse") {
                        seventhField = userName
                    }
                }
                "resource" -> {
                    fourthField = subModuleData.data.parseSubItem("resourceTypeEnum")
                    val value = subModuleData.data.parseSubItem("primaryValue")
                    fiftField = value
                }
                else -> {
                    // A module name matching no case still fills field3 from the response.
                    firstField = element.getString(primaryKey)
                }
            }

        }
        // Covers a missing primary entry, or a lookup whose primaryValue came back empty.
        if (firstField.isEmpty()){
            firstField = element.getString(primaryKey)
        }
        // A positive localId wins for the label: localId 7 and id 42 give "#7", localId 0 and id
        // 42 give "#42". The id property always keeps the server id.
        val id = if (element.getLong("localId") > 0) element.getLong("localId") else element.getLong("id")
        return InspectionItem(
            field1 = "#".plus(id),
            field2 = element.getStringData("moduleState"),
            field3 = firstField,
            resourceTypeEnum = fourthField,
            field4 = fiftField,
            field5 = element.getLong("createdTime"),
            nameTag = seventhField,
            id = element.getLong("id"),
            optionalList = nullishOptional,
        )
    }

    /**
     * Reads in exactly the order writeToParcel writes. A null optionalList is written as null and
     * comes back null from createStringArrayList.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.createStringArrayList()
    )

    /**
     * resourceTypeEnum and id are left out, so two items that differ only there compare equal;
     * hashCode uses the same fields to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InspectionItem) return false
        if (field1 != other.field1) return false
        if (field2 != other.field2) return false
        if (field3 != other.field3) return false
        if (field4 != other.field4) return false
        if (field5 != other.field5) return false
        if (nameTag != other.nameTag) return false
        if (optionalList != other.optionalList) return false
        return true
    }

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

    override fun toString(): String {
        return "InspectionItem(" +
                "field1=$field1, " +
                "field2=$field2, " +
                "field3=$field3, " +
                "resourceTypeEnum=$resourceTypeEnum, " +
                "field4=$field4, " +
                "field5=$field5, " +
                "nameTag=$nameTag, " +
                "id=$id, optionalList=$optionalList)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(field1)
        dest.writeString(field2)
        dest.writeString(field3)
        dest.writeString(resourceTypeEnum)
        dest.writeString(field4)
        dest.writeLong(field5)
        dest.writeString(nameTag)
        dest.writeLong(id)
        dest.writeStringList(optionalList)

    }

    /**
     * The companion must be named CREATOR for Android to rebuild items from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<InspectionItem> {
        override fun createFromParcel(parcel: Parcel): InspectionItem {
            return InspectionItem(parcel)
        }

        override fun newArray(size: Int): Array<InspectionItem?> {
            return arrayOfNulls(size)
        }
    }
}
