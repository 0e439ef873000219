/*
 * Holds one section of a form, with its ordered fields and an optional nested sub-form, and lets
 * it be deep-copied or passed through an Android Parcel. The copy constructor rebuilds child
 * objects so that edits to the copy do not reach the source. writeToParcel and
 * CREATOR.createFromParcel must handle the same properties in the same order. Each nullable
 * non-String value is preceded by an int flag: 0 means null, and 1 means a value follows.
 */
package com.cyvalix.mobile.cyvalixCore.model

import android.os.Parcel
import android.os.Parcelable

data class FormSection(override var id: Long = -1,
                       var formId: Long = -1,
                       var sequenceNumber: Int = 0,
                       var showLabel: Boolean? = null,
                       var name: String? = "",
                       var fields: List<FormField>? = listOf(),
                       var lookupFieldName: String? = "",
                       var sectionTypeEnum: String? = "",
                       var subForm: Form? = null,
                       var subFormId: Long? = -1,
                       var subFormValueStr: String? = ""
) : Widget(), Parcelable {

    /**
     * Builds a deep copy by rebuilding subForm and each field through their own copy constructors.
     * A null fields list in the source becomes an empty list in the copy, not null.
     */
    constructor(section: FormSection): this() {
        section.let {
            this.id = it.id
            this.formId = it.formId
            this.sequenceNumber = it.sequenceNumber
            this.showLabel = it.showLabel
            this.name = it.name
            this.lookupFieldName = it.lookupFieldName
            this.sectionTypeEnum = it.sectionTypeEnum
            this.subForm = it.subForm?.let { Form(it) }
            this.subFormId = it.subFormId
            this.subFormValueStr = it.subFormValueStr
            val fieldsCopy: MutableList<FormField> = mutableListOf()
            it.fields?.let {
                for (field in it) {
                    fieldsCopy.add(FormField(field))
                }
            }
            this.fields = fieldsCopy.toList()
        }
    }

    /**
     * Parcel data carries no names, so each write here must match the next read in
     * createFromParcel. For example, showLabel=false writes 1 then 0, while showLabel=null writes
     * only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(formId)
        parcel.writeInt(sequenceNumber)
        showLabel.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            }
        }
        // Strings need no presence flag here, because writeString and readString carry null
        // themselves.
        parcel.writeString(name)
        fields.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                // The count is written ahead of the fields so the reader knows how many FormField
                // records to read.
                parcel.writeInt(it.size)
                for (field in it) {
                    field.writeToParcel(parcel, flags)
                }
            }
        }
        parcel.writeString(lookupFieldName)
        parcel.writeString(sectionTypeEnum)
        subForm.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        // The default of -1 is not null, so it is written as flag 1 followed by -1. Only an
        // explicit null takes the lone 0 flag.
        subFormId.let {
            if (it ==  null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeLong(it)
            }
        }
        parcel.writeString(subFormValueStr)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FormSection> {
        override fun createFromParcel(parcel: Parcel): FormSection {
            // Reads run in exactly the order writeToParcel wrote, so moving any line misaligns
            // every later value.
            val id = parcel.readLong()
            val formId = parcel.readLong()
            val sequenceNumber = parcel.readInt()
            val showLabel = if (parcel.readInt() == 0) null else {
                parcel.readInt() != 0
            }
            val name = parcel.readString()
            // A 0 flag restores null. Otherwise the count sizes the list, and each field consumes
            // its own bytes through FormField's creator.
            val fields = if (parcel.readInt() == 0) null else {
                val fieldsCount = parcel.readInt()
                val fieldsTemp: MutableList<FormField> = ArrayList(fieldsCount)
                for (i in 0 until fieldsCount) {
                    fieldsTemp.add(FormField.CREATOR.createFromParcel(parcel))
                }
                fieldsTemp
            }
            val lookupFieldName = parcel.readString()
            val sectionTypeEnum = parcel.readString()
            // The nested form is read in place, before the trailing strings, to match where
            // writeToParcel put it.
            val subForm = if (parcel.readInt() == 0) null else Form.CREATOR.createFromParcel(parcel)
            val subFormId = if (parcel.readInt() == 0) null else {
                parcel.readLong()
            }
            val subFormValueStr = parcel.readString()
            return FormSection(id, formId, sequenceNumber, showLabel, name, fields, lookupFieldName,
                    sectionTypeEnum, subForm, subFormId, subFormValueStr)
        }

        /**
         * Standard Parcelable array factory: it returns an array of nulls with the requested
         * length.
         */
        override fun newArray(size: Int): Array<FormSection?> {
            return arrayOfNulls(size)
        }
    }
}
