/*
 * Holds an optional id and name and passes them through an Android Parcel. The CREATOR companion
 * rebuilds instances through the parcel constructor, which must read the presence flag, the id and
 * the name in the same order writeToParcel writes them.
 */
package com.cyvalix.mobile.cyvalixCore.model

import android.os.Parcel
import android.os.Parcelable

data class SpaceName(
    val id: Long? = -1,
    val name: String? = ""
) : Parcelable {

    /**
     * A leading 0 means the id was null and no long follows; any other int means a long comes
     * next.
     */
    constructor(parcel: Parcel) : this(
        id = if (parcel.readInt() == 0) null else parcel.readLong(),
        name = parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable longs are written as a presence flag followed by the value
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SpaceName> {
        override fun createFromParcel(parcel: Parcel): SpaceName {
            return SpaceName(parcel)
        }

        override fun newArray(size: Int): Array<SpaceName?> {
            return arrayOfNulls(size)
        }
    }
}
