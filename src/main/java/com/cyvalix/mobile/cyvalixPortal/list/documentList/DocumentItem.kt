/*
 * Holds one document row for a list: its title, description, author line, preview and download
 * paths, file type, attachment and optional extra values. parser turns a module's JSON response
 * into a new item, and the view layer reads its fields. The Parcelable members carry an item
 * between screens or processes. They write and read the fields in one fixed order, and the two
 * sides must stay in step.
 */
package com.cyvalix.mobile.cyvalixPortal.list.documentList

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.model.Attachment
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.getStringObject
import com.cyvalix.mobile.cyvalixCore.util.getStringSubData
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseItem
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.google.gson.JsonParser

/**
 * The defaults give an empty placeholder item with id -1 on which parser can be called; parser
 * never changes this instance and returns a new one.
 */
data class DocumentItem(
    val field1: String = "",
    val desc: String = "",
    val field2: String = "",
    val previewUrl: String = "",
    val downloadUrl: String = "",
    val fileType: String = "",
    val attachment: Attachment = Attachment(),
    override val id: Long = -1,
    override val optionalList: List<String>? = mutableListOf(),
) : BaseItem(), Parcelable {

    /**
     * Every value is read from the parsed response text, so the result depends only on baseModule
     * and the metas. Each optional meta yields one entry in optionalList, in the same order. A
     * null optional list gives a null optionalList.
     */
    override fun parser(baseModule: BaseModule, primaryMeta: MetaModel?, optional: List<MetaModel>?, meta: List<MetaModel>?, isStateFlowEnabled: Boolean): BaseItem {
        val json = JsonParser.parseString(baseModule.response)
        val arr = optional?.map {
            CyvalixListUtil.getValue(it, json)
        }
        Log.i("DocumentItem", "parser: PrimaryMeta $primaryMeta")
        // With no primary meta the title is empty. A simple lookup field is an object, so its
        // title is read from the nested primaryValue under the meta's name. Any other display type
        // reads that name as a plain string.
        val field1 = when (primaryMeta) {
            null -> ""
            else -> if (primaryMeta.displayType == Constants.FORM_DISPLAYTYPE.LOOKUP_SIMPLE.name) json.getStringSubData(primaryMeta.name, "primaryValue") else json.getString(primaryMeta.name)
        }
        Log.i("DocumentItem", "parser: $json")
        // The creator's name is read from the sysCreatedBy object and prefixed, so a creator named
        // Ann gives "By Ann".
        val field2 = "By ${json.getStringObject("sysCreatedBy", "name")}"


        return DocumentItem(
            field1,
            field2 = field2,
            desc = json.getString("description"),
            previewUrl = json.getString("fileUrl"),
            downloadUrl = json.getString("fileDownloadUrl"),
            fileType = json.getString("fileContentType"),
            id = json.getLong("id"),
            attachment = Attachment(json.getString("fileFileName"), json.getString("fileDownloadUrl"), json.getString("fileUrl"), json.getString("fileContentType")),
            optionalList = arr
        )

    }

    /**
     * Equality ignores desc, attachment and id, so two items that differ only in those count as
     * the same.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DocumentItem) return false

        if (field1 != other.field1) return false
        if (field2 != other.field2) return false
        if (previewUrl != other.previewUrl) return false
        if (downloadUrl != other.downloadUrl) return false
        if (fileType != other.fileType) return false
        if (optionalList != other.optionalList) return false

        return true
    }

    /**
     * Hashes exactly the fields that equals compares, so equal items always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = field1.hashCode()
        result = 31 * result + field2.hashCode()
        result = 31 * result + previewUrl.hashCode()
        result = 31 * result + downloadUrl.hashCode()
        result = 31 * result + fileType.hashCode()
        result = 31 * result + (optionalList?.hashCode() ?: 0)
        return result
    }


    /**
     * The write order here must match the positional read order in CREATOR; swapping two writes
     * would silently put values into the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(field1)
        parcel.writeString(desc)
        parcel.writeString(field2)
        parcel.writeString(previewUrl)
        parcel.writeString(downloadUrl)
        parcel.writeString(fileType)
        parcel.writeParcelable(attachment, flags)
        parcel.writeLong(id)
        // A null optionalList is written as a null list, and createStringArrayList reads it back
        // as null.
        parcel.writeStringList(optionalList)
    }

    override fun toString(): String {
        return "DocumentItem(field1=$field1, desc=$desc, field2=$field2, previewUrl=$previewUrl, downloadUrl=$downloadUrl, fileType=$fileType, attachment=$attachment, id=$id, optionalList=$optionalList)"
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentItem> = object : Parcelable.Creator<DocumentItem> {

            // The string reads are asserted non-null because every written string field is a
            // non-null String.
            override fun createFromParcel(source: Parcel): DocumentItem = DocumentItem(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readParcelable(DocumentItem::class.java.classLoader)!!,
                source.readLong(),
                source.createStringArrayList(),
            )

            override fun newArray(size: Int): Array<DocumentItem?> = arrayOfNulls(size)
        }
    }
}
