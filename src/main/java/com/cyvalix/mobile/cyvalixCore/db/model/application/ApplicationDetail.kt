/*
 * Carries a server reply's result, response code and message plus a numeric id, and can be passed
 * through a Parcel. Its fields are written and read back in one fixed order.
 */
package com.cyvalix.mobile.cyvalixCore.db.model.application

import android.os.Parcel
import android.os.Parcelable

data class ApplicationDetail(
        var result: String,
        var responseCode: Int = 0,
        var message: String = "",
        var id: Int = 0) : Parcelable {

    /**
     * Copies result, responseCode and message from another instance into this one in place. The id
     * is kept, and this same object is returned for chaining.
     */
    fun fromJSON(response: ApplicationDetail): ApplicationDetail {
        result = response.result
        responseCode = response.responseCode
        message = response.message
        return this
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApplicationDetail> = object : Parcelable.Creator<ApplicationDetail> {
            override fun createFromParcel(source: Parcel): ApplicationDetail = ApplicationDetail(source)
            override fun newArray(size: Int): Array<ApplicationDetail?> = arrayOfNulls(size)
        }
    }

    /**
     * The order must match writeToParcel: string, int, string, int. A null string throws.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(result)
        writeInt(responseCode)
        writeString(message)
        writeInt(id)
    }
}
