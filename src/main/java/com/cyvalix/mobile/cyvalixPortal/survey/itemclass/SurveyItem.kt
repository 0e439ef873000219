/*
 * Models one survey row as a Parcelable list item built from a module's JSON response. parse reads
 * id, name, isRetakeAllowed and responseStatus from that JSON and takes size from the passed
 * bundle. The parcel constructor and writeToParcel must handle the five fields in the same order.
 */
package com.cyvalix.mobile.cyvalixPortal.survey.itemclass

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.util.getBoolean
import com.cyvalix.mobile.cyvalixCore.util.getInt
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.facilioframework.list.model.BaseItem
import com.google.gson.JsonParser

data class SurveyItem(
    override val id: Long = -1L,
    val title: String = "",
    val isRetake: Boolean = false,
    val responseStatus :Int = 0,
    val size : Int = 0,
) : BaseItem(), Parcelable {

    override fun parse(
        baseModule: BaseModule,
        primaryMeta: MetaModel,
        metaModel: List<MetaModel>,
        bundle: Bundle
    ): BaseItem {
        // The receiver's own field values are ignored, because a fresh item is returned from
        // inside also, so the result depends only on baseModule and bundle; a bundle without
        // "size" gives size 0.
        with(baseModule) {
            JsonParser.parseString(response).also {
                return SurveyItem(
                    id = it.getLong("id"),
                    title = it.getString("name"),
                    isRetake = it.getBoolean("isRetakeAllowed")
                    , responseStatus = it.getInt("responseStatus"),
                    size = bundle.getInt("size")
                )
            }
        }
    }

    /**
     * Reads a long, a string, then three ints, matching writeToParcel; the first int is the retake
     * flag, and any non-zero value means true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeInt(if (isRetake) 1 else 0)
        parcel.writeInt(responseStatus)
        parcel.writeInt(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the class exposes the static CREATOR field that Parcel looks up when
     * unparceling.
     */
    companion object CREATOR : Parcelable.Creator<SurveyItem> {

        override fun createFromParcel(parcel: Parcel): SurveyItem {
            return SurveyItem(parcel)
        }

        override fun newArray(size: Int): Array<SurveyItem?> {
            return arrayOfNulls(size)
        }
    }
}
