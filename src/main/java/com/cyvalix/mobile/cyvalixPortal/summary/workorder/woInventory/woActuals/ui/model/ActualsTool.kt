/*
 * Represents one tool line of work-order actuals. parse turns a record's JSON response into an
 * instance, and Parcelable lets Android pass it between components. Subject, store room and
 * duration are stored as display strings; quantity, rate, cost and id stay numeric. Equality and
 * hashing use only the id, and the parcel write order must match the CREATOR read order.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woActuals.ui.model

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.util.DurationUtil
import com.cyvalix.mobile.cyvalixCore.util.contains
import com.cyvalix.mobile.cyvalixCore.util.getDouble
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.getStringSubData
import com.cyvalix.mobile.facilioframework.list.model.BaseItem
import com.google.gson.JsonParser

data class ActualsTool(

    val subject: String = "",
    var storeRoom: String = "",
    var duration: String = "",
    val qty: Double = 0.0,
    val ratePrHr: Double = 0.0,
    val totalCost: Double = 0.0,
    override val id: Long = -1L

) : BaseItem(), Parcelable {

    override fun parse(
        baseModule: BaseModule,
        primaryMeta: MetaModel,
        metaModel: List<MetaModel>,
        bundle: Bundle
    ): BaseItem {

        // The record response is parsed once, and each field below is read from this tree by key.
        val json = JsonParser.parseString(baseModule.response)

        return ActualsTool(
            if (primaryMeta.displayType == Constants.FORM_DISPLAYTYPE.LOOKUP_SIMPLE.name)
                json.getStringSubData(primaryMeta.name, "primaryValue")
            else
                json.getString(primaryMeta.name),

            if (json.contains("storeRoom"))
                json.getStringSubData("storeRoom", "primaryValue")
            else
                "",

            if (json.contains("duration") && !TextUtils.isEmpty(
                    DurationUtil.secondsToDuration(
                        json.getLong(
                            "duration"
                        )
                    ).durationDisplayType
                )
            ) DurationUtil.secondsToDuration(json.getLong("duration")).durationDisplayType!!
            else "",

            json.getDouble("quantity"),
            json.getDouble("rate"),
            json.getDouble("cost"),
            json.getLong("id")
        )
    }

    /**
     * Two tools with the same id are equal even when their other fields differ, which matches
     * hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActualsTool) return false

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun describeContents() = 0


    /**
     * This field order is the contract for createFromParcel, so moving or adding a field needs the
     * same change there.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest!!.writeString(subject)
        dest.writeString(storeRoom)
        dest.writeString(duration)
        dest.writeDouble(qty)
        dest.writeDouble(ratePrHr)
        dest.writeDouble(totalCost)
        dest.writeLong(id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActualsTool> = object : Parcelable.Creator<ActualsTool> {
            override fun createFromParcel(source: Parcel?) = ActualsTool(
                source!!.readString()!!,
                source.readString()!!,
                source.readString()!!, source.readDouble(),
                source.readDouble(),
                source.readDouble(),
                source.readLong()
            )


            override fun newArray(size: Int): Array<ActualsTool?> = arrayOfNulls(size)
        }
    }
}
