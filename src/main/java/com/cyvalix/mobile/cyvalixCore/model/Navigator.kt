/*
 * Pairs a module name with a record id as a Parcelable. It writes the name, then the id, and reads
 * them back in that order.
 */
package com.cyvalix.mobile.cyvalixCore.model

import android.os.Parcel
import android.os.Parcelable

data class Navigator(
    val moduleName: String = "",
    val id: Long = -1
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(moduleName)
            writeLong(id)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Navigator> {
        override fun createFromParcel(parcel: Parcel): Navigator {
            return Navigator(parcel)
        }

        override fun newArray(size: Int): Array<Navigator?> {
            return arrayOfNulls(size)
        }
    }
}
