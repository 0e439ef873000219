/*
 * Describes a form with its module, rule field ids, id and sections, and can be deep-copied or
 * written to and read from a Parcel. The copy constructor builds a new FormSection for each
 * section but passes on the same module and rule field id list. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order: name, displayName, module flag and
 * module, rule ids, id, sections.
 */
package com.cyvalix.mobile.cyvalixCore.model

import android.os.Parcel
import android.os.Parcelable

data class Form(
    val name: String? = null,
    val displayName: String? = null,
    val module: Module? = null,
    var ruleFieldIds: List<Long>? = listOf(),
    override var id: Long = 0,
    var sections: List<FormSection>? = listOf()
) : Widget(), Parcelable {
    // Copies the form, duplicating each of its sections
    constructor(form: Form) : this(
        name = form.name,
        displayName = form.displayName,
        module = form.module,
        ruleFieldIds = form.ruleFieldIds,
        id = form.id,
        sections = mutableListOf<FormSection>().apply {
            // A null sections list gives an empty list in the copy.
            form.sections?.forEach {
                add(FormSection(it))
            }
        }.toList()
    )

    // Written by hand (not @Parcelize) so that the readers of nested forms can call Form.CREATOR.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(displayName)
        // The 0 or 1 flag tells the reader whether module data follows.
        if (module == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            module.writeToParcel(parcel, flags)
        }
        parcel.writeList(ruleFieldIds)
        parcel.writeLong(id)
        parcel.writeTypedList(sections)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Form> {
        /**
         * readArrayList returns an untyped list, so casting it to List<Long> is unchecked.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Form = Form(
            name = parcel.readString(),
            displayName = parcel.readString(),
            module = if (parcel.readInt() == 0) null else Module.CREATOR.createFromParcel(parcel),
            ruleFieldIds = parcel.readArrayList(Form::class.java.classLoader) as List<Long>?,
            id = parcel.readLong(),
            sections = parcel.createTypedArrayList(FormSection.CREATOR)
        )

        override fun newArray(size: Int): Array<Form?> = arrayOfNulls(size)
    }
}
