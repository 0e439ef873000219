/*
 * Wraps one mutable, nullable type string and parcels it as a single string, so the parcel
 * constructor gets back exactly what writeToParcel wrote, null included.
 */
package com.cyvalix.mobile.cyvalixCore.model

import android.os.Parcel
import android.os.Parcelable

data class Status(
    var type: String? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        type = parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Status> {
        override fun createFromParcel(parcel: Parcel): Status {
            return Status(parcel)
        }

        override fun newArray(size: Int): Array<Status?> {
            return arrayOfNulls(size)
        }
    }
}
