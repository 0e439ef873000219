/*
 * Holds one custom button's ids, position type, names and optional nested form and config, and
 * converts it to and from an Android Parcel. writeToParcel writes the fields in a fixed order and
 * puts an int marker, 0 for null and 1 for present, before each nullable nested object.
 * CREATOR.createFromParcel reads them back in exactly that order, so any change to one side must
 * be made on the other.
 */
package com.cyvalix.mobile.cyvalixCore.model

import android.os.Parcel
import android.os.Parcelable

data class CustomButton(
    val id: Long,
    val formId: Long,
    val moduleId: Long,
    val positionType: Long,
    val name: String,
    val form: Form? = null,
    val formModuleName: String? = null,
    val moduleName: String,
    val config: Config? = null
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(formId)
        parcel.writeLong(moduleId)
        parcel.writeLong(positionType)
        parcel.writeString(name)
        // After marker 1, the form writes its own fields inline, and the reader uses the marker to
        // decide whether to call Form.CREATOR or to leave form null.
        if (form == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            form.writeToParcel(parcel, flags)
        }
        parcel.writeString(formModuleName)
        parcel.writeString(moduleName)
        if (config == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            config.writeToParcel(parcel, flags)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcel looks up to
     * rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<CustomButton> {
        override fun createFromParcel(parcel: Parcel): CustomButton {
            // A leading int flags whether the nullable form and config follow
            return CustomButton(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else Form.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString()!!,
                if(parcel.readInt() == 0) null else Config.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CustomButton?> {
            return arrayOfNulls(size)
        }
    }
}
