/*
 * An enum option passed between Android components as a hand-written Parcelable. writeToParcel
 * writes id, index, value and visible in that order, and CREATOR reads them back in the same
 * order. Any field added or moved must change in both places.
 */
package com.cyvalix.mobile.cyvalixCore.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One option of an enum field, as the meta gives it:
 * {"id":3,"index":1,"value":"High","visible":true}.
 */
data class EnumValue(
    var id: Long? = null,
    var index: Int? = null,
    var value: String? = null,
    var visible: Boolean? = null,
) : Parcelable {

    /**
     * Copies all four fields into a new instance, so later changes to one do not show in the
     * other.
     */
    constructor(other: EnumValue) : this(other.id, other.index, other.value, other.visible)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue stores a type tag with each value, so a null id, index or visible survives
        // the round trip.
        parcel.writeValue(id)
        parcel.writeValue(index)
        parcel.writeString(value)
        parcel.writeValue(visible)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<EnumValue> {
        override fun createFromParcel(parcel: Parcel): EnumValue {
            val loader = EnumValue::class.java.classLoader
            return EnumValue(
                parcel.readValue(loader) as Long?,
                parcel.readValue(loader) as Int?,
                parcel.readString(),
                parcel.readValue(loader) as Boolean?,
            )
        }

        override fun newArray(size: Int): Array<EnumValue?> = arrayOfNulls(size)
    }
}
