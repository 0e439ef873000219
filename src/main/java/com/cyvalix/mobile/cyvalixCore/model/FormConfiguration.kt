/*
 * Field options passed between Android components as a hand-written Parcelable. writeToParcel
 * writes the five fields in declaration order, and createFromParcel passes them to the constructor
 * in that same order. Adding or reordering a field means changing both.
 */
package com.cyvalix.mobile.cyvalixCore.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Options of a form field, e.g. {"isFiltersEnabled":true,"filterValue":2,"skipSiteFilter":false}.
 * filterValue picks a child lookup module (Constants.CHILD_LOOKUP_MODULE_NAME) when
 * lookupModuleName is not given.
 */
data class FormConfiguration(
    var isFiltersEnabled: Boolean? = null,
    var lookupModuleName: String? = null,
    var filterValue: Int? = null,
    var skipSiteFilter: Boolean? = null,
    var showName: Boolean? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The nullable Booleans and the Int go through writeValue, which keeps a type tag so null
        // reads back as null. lookupModuleName uses writeString, which also allows null.
        parcel.writeValue(isFiltersEnabled)
        parcel.writeString(lookupModuleName)
        parcel.writeValue(filterValue)
        parcel.writeValue(skipSiteFilter)
        parcel.writeValue(showName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FormConfiguration> {
        override fun createFromParcel(parcel: Parcel): FormConfiguration {
            val loader = FormConfiguration::class.java.classLoader
            return FormConfiguration(
                parcel.readValue(loader) as Boolean?,
                parcel.readString(),
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
            )
        }

        override fun newArray(size: Int): Array<FormConfiguration?> = arrayOfNulls(size)
    }
}
