/*
 * Holds one multi-asset row and builds it from a record's JSON response. parse reads the row's
 * fields, and the CREATOR companion rebuilds an item from a Parcel. writeToParcel and
 * createFromParcel must keep the same field order: sequence, resource, resourceId, description,
 * id.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixMultiAsset.list

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.util.contains
import com.cyvalix.mobile.cyvalixCore.util.getInt
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getObject
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.getStringSubData
import com.cyvalix.mobile.facilioframework.list.model.BaseItem
import com.google.gson.JsonParser

data class MultiAssetItem(val sequence : Int = 0 , val resource : String = "" , val resourceId :Long = -1L , val description : String = "" , override val id: Long = -1L) : BaseItem(), Parcelable {

    /**
     * Returns a new item instead of filling this one, so the default instance only serves as a
     * parser. primaryMeta, metaModel and bundle are not read.
     */
    override fun parse(baseModule: BaseModule, primaryMeta: MetaModel, metaModel: List<MetaModel>, bundle: Bundle): BaseItem {
        val jsonResponse = JsonParser.parseString(baseModule.response)
        // Records reference either an asset or a space
        val assetData = if (jsonResponse.contains("asset")) "asset" else "space"
        // resource and resourceId both come from the chosen asset or space object. The top-level
        // id becomes the item id.
        return MultiAssetItem(jsonResponse.getInt("sequence"),jsonResponse.getStringSubData(assetData, "primaryValue") ,jsonResponse.getObject(assetData).getLong("id") ,jsonResponse.getString("description") , jsonResponse.getLong("id"))
    }

    /**
     * Any change to this order must be made in createFromParcel too, or fields are read into the
     * wrong slots.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sequence)
        parcel.writeString(resource)
        parcel.writeLong(resourceId)
        parcel.writeString(description)
        parcel.writeLong(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MultiAssetItem> {
        override fun createFromParcel(parcel: Parcel): MultiAssetItem {
            // Both readString() results are asserted non-null. writeToParcel only writes them from
            // non-null String properties.
            return MultiAssetItem(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<MultiAssetItem?> {
            return arrayOfNulls(size)
        }
    }
}
