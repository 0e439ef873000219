/*
 * Bundles nullable ids, names, an optional nested Form and an array of untyped confirmation
 * entries into one Parcelable value. writeToParcel writes each nullable long and the Form as an
 * int presence flag followed by the value, and each string directly. The array goes out as a count
 * followed by each element. The parcel constructor reads them back in the same sequence, so adding
 * or reordering a field means changing both places together.
 */
package com.cyvalix.mobile.cyvalixCore.model

import android.os.Parcel
import android.os.Parcelable

data class States(
    val formId: Long? = null,
    val stateFlowId: Long? = null,
    val name: String? = null,
    val form: Form? = null,
    val id: Long? = null,
    val toStateId: Long? = null,
    val formModuleName: String? = null,
    val locationFieldId: Long? = null,
    val confirmationDialogs: Array<Any?> = arrayOf(),
    val moduleName: String? = null,
    val qrFieldId: Long? = null
) : Parcelable {

    /**
     * A flag of 0 means null and nothing else was written for that field. For example, a null
     * formId is just 0, while formId 5 is 1 then 5.
     */
    constructor(parcel: Parcel) : this(
        formId = if (parcel.readInt() == 0) null else parcel.readLong(),
        stateFlowId = if (parcel.readInt() == 0) null else parcel.readLong(),
        name = parcel.readString(),
        form = if (parcel.readInt() == 0) null else Form.CREATOR.createFromParcel(parcel),
        id = if (parcel.readInt() == 0) null else parcel.readLong(),
        toStateId = if (parcel.readInt() == 0) null else parcel.readLong(),
        formModuleName = parcel.readString(),
        locationFieldId = if (parcel.readInt() == 0) null else parcel.readLong(),
        confirmationDialogs = Array(parcel.readInt()) { parcel.readValue(States::class.java.classLoader) },
        moduleName = parcel.readString(),
        qrFieldId = if (parcel.readInt() == 0) null else parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are written as a presence flag followed by the value
        if (formId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(formId)
        }
        if (stateFlowId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(stateFlowId)
        }
        parcel.writeString(name)
        if (form == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            form.writeToParcel(parcel, flags)
        }
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        if (toStateId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(toStateId)
        }
        parcel.writeString(formModuleName)
        if (locationFieldId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(locationFieldId)
        }
        // Each element must be a type Parcel.writeValue supports, or writing throws at runtime.
        parcel.writeInt(confirmationDialogs.size)
        confirmationDialogs.forEach { parcel.writeValue(it) }
        parcel.writeString(moduleName)
        if (qrFieldId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(qrFieldId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<States> {
        override fun createFromParcel(parcel: Parcel): States {
            return States(parcel)
        }

        override fun newArray(size: Int): Array<States?> {
            return arrayOfNulls(size)
        }
    }
}
