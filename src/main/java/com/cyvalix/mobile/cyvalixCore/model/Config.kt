package com.cyvalix.mobile.cyvalixCore.model

import android.os.Parcel
import android.os.Parcelable

/**
 * What a custom button does: an actionType ("Redirect URL", "Connected App") or a navigateTo
 * target (form, summary), with the values the server fills into its placeholders.
 */
data class Config(
    var actionType: String? = null,
    var navigateTo: String? = null,
    var widgetId: String? = null,
    var url: String? = null,
    var moduleName: String? = null,
    var recordId: String? = null,
    var formDataJson: String? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(actionType)
        parcel.writeString(navigateTo)
        parcel.writeString(widgetId)
        parcel.writeString(url)
        parcel.writeString(moduleName)
        parcel.writeString(recordId)
        parcel.writeString(formDataJson)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Config> {
        override fun createFromParcel(parcel: Parcel): Config = Config(
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString()
        )

        override fun newArray(size: Int): Array<Config?> = arrayOfNulls(size)
    }
}
