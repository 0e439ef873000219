/*
 * Holds one delivery row for the list and builds it from stored data. parser reads a BaseModule's
 * JSON response and picks the subject, ids, carrier, time, tracking number and photo path. It
 * returns a new DeliveryItem and leaves the instance it is called on untouched. The Parcel
 * constructor and writeToParcel move the same eight fields in the same order, so an item can pass
 * through a Bundle or Intent, and equals and hashCode share one field set.
 */
package com.cyvalix.mobile.cyvalixPortal.list.deliveryList

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.util.contains
import com.cyvalix.mobile.cyvalixCore.util.getInt
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.getStringSubData
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseItem
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.google.gson.JsonParser

data class DeliveryItem(
    val localId : String = "" ,
    val subject: String = "",
    val carrier : Int = 0 ,
    val receivedTime : Long = -1 ,
    val trackingNumber : String = "v",
    val avatarUrl : String = "",
    override val id: Long = -1,
    override val optionalList: List<String>? = ArrayList<String>(),
) : BaseItem() , Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later value. The non-null assertions hold for parcels written by writeToParcel, since
     * those string fields are non-nullable.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readLong() ,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong() ,
        parcel.createStringArrayList()
    )

    override fun parser(
        baseModule: BaseModule,
        primaryMeta: MetaModel?,
        optional: List<MetaModel>?,
        meta: List<MetaModel>?,
        isStateFlowEnabled: Boolean
    ): BaseItem {
        val data = JsonParser.parseString(baseModule.response)

        // One value per optional meta, in that list's order; a null optional list gives a null
        // optionalList.
        val optionVal = optional?.map {
            CyvalixListUtil.getValue(it,data)
        }

        Log.i(
            "DeliveryItem",
            "parser: PrimaryMeta $primaryMeta",
        )

        // LOOKUP_SIMPLE fields hold an object, so the shown text is its primaryValue sub-field;
        // other types are read as plain strings, and a missing primaryMeta or name yields an empty
        // subject.
        var subject = primaryMeta?.name?.let {
            if(primaryMeta.displayType == Constants.FORM_DISPLAYTYPE.LOOKUP_SIMPLE.name) {
                data.getStringSubData(it,"primaryValue")
            } else {
                data.getString(it)
            }
        } ?: ""


        // Prefers localId when positive and falls back to id: localId 0 and id 42 give the label
        // "#42".
        val localId = if (data.getLong("localId") > 0)
            data.getLong("localId") else data.getLong("id")

        // Keeps only a relative preview path; DeliveryViewHolder prepends the base URL, and an
        // empty path means no photo.
        val photoId = if (data.contains("photoId")) {
            val id = data.getString("photoId")
            "/${CyvalixUtil.getInstance().getPortalAppType()}/api/v2/files/preview/${id}"
        } else {
            ""
        }

        return DeliveryItem(
            "#${localId}",
            subject,
            data.getInt("carrier"),
            data.getLong("receivedTime"),
            data.getString("trackingNumber"),
            photoId,
            data.getLong("id"),
            optionVal,
        )
    }

    /**
     * avatarUrl and id are not compared, so items differing only in those fields are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeliveryItem) return false

        if (localId != other.localId) return false
        if (subject != other.subject) return false
        if (carrier != other.carrier) return false
        if (receivedTime != other.receivedTime) return false
        if (trackingNumber != other.trackingNumber) return false
        if (optionalList != other.optionalList) return false

        return true
    }

    /**
     * Uses the same six fields equals compares, so equal items get equal hash codes.
     */
    override fun hashCode(): Int {
        var result = localId.hashCode()
        result = 31 * result + subject.hashCode()
        result = 31 * result + carrier.hashCode()
        result = 31 * result + receivedTime.hashCode()
        result = 31 * result + trackingNumber.hashCode()
        result = 31 * result + (optionalList?.hashCode() ?: 0)
        return result
    }


    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryItem> = object : Parcelable.Creator<DeliveryItem> {
            override fun createFromParcel(parcel: Parcel): DeliveryItem {
                return DeliveryItem(parcel)
            }

            override fun newArray(size: Int): Array<DeliveryItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(localId)
        parcel.writeString(subject)
        parcel.writeInt(carrier)
        parcel.writeLong(receivedTime)
        parcel.writeString(trackingNumber)
        parcel.writeString(avatarUrl)
        parcel.writeLong(id)
        // A null optionalList is written as null and comes back as null from
        // createStringArrayList.
        parcel.writeStringList(optionalList)
    }

    override fun describeContents(): Int {
        return 0
    }
}
