/*
 * Describes an item type, with name, rotation flag, last purchase price and description, and sends
 * it through an Android Parcel. isRotating and lastPurchasedPrice each get an int presence flag
 * followed by their value, while the strings go through writeString directly.
 */
package com.cyvalix.mobile.cyvalixCore.model

import android.os.Parcel
import android.os.Parcelable

data class ItemType(
    var name: String? = "",
    var isRotating: Boolean? = null,
    var lastPurchasedPrice: Double? = 0.0,
    var description: String? = ""
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        isRotating.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            }
        }

        // A price of 0.0 is not null, so it is written as flag 1 followed by 0.0.
        lastPurchasedPrice.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeDouble(it)
            }
        }
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ItemType> {
        override fun createFromParcel(parcel: Parcel): ItemType {
            // Kotlin evaluates these arguments left to right, so the reads happen in the same
            // order as the writes. The price check tests for nonzero instead of zero, but it
            // decodes the same flag.
            return ItemType(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ItemType?> {
            return arrayOfNulls(size)
        }
    }

}
