/*
 * An enum option that fromJSONObject fills from form JSON and the copy constructor duplicates. It
 * is sent as a Parcelable whose write and read order (index, value, visible) must match.
 */
package com.cyvalix.mobile.cyvalixCore.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * One option of a form field's enum, e.g. {"index":1,"value":"High","visible":true}.
 */
data class FormFieldValue(
    var index: Int = 0,
    var value: String? = null,
    var visible: Boolean = true,
) : Parcelable {

    constructor(other: FormFieldValue) : this(other.index, other.value, other.visible)

    /** Fills this value from the JSON option and returns it. */
    fun fromJSONObject(json: JSONObject?): FormFieldValue {
        if (json != null) {
            index = json.optInt("index", index)
            // isNull is true both for a missing key and for JSON null, so either case leaves value
            // null.
            value = if (json.isNull("value")) null else json.optString("value")
            // visible falls back to true, not to its current value, when the key is missing or
            // cannot be read as a boolean.
            visible = json.optBoolean("visible", true)
        }
        return this
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeString(value)
        parcel.writeInt(if (visible) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FormFieldValue> {
        override fun createFromParcel(parcel: Parcel): FormFieldValue =
            FormFieldValue(parcel.readInt(), parcel.readString(), parcel.readInt() == 1)

        override fun newArray(size: Int): Array<FormFieldValue?> = arrayOfNulls(size)
    }
}
