/*
 * Holds one module's metadata as an immutable value that Android can pass between components
 * through a Parcel. The parcel constructor reads fields in exactly the order writeToParcel writes
 * them, and the CREATOR companion sends unparcelling through that constructor. Any field that is
 * added, removed or reordered must therefore change on both sides in step. Booleans travel as
 * ints, with 1 for true and 0 for false.
 */
package com.cyvalix.mobile.cyvalixCore.model

import android.os.Parcel
import android.os.Parcelable

data class Module(
    val createdTime: Long = -1,
    val criteriaId: Int = -1,
    val custom: Boolean = false,
    val dataInterval: Int = -1,
    val description: String? = "",
    val displayName: String = "",
    val extendedModuleIds: List<Int> = listOf(),
    val hideFromParents: Boolean = false,
    val moduleId: Long = -1,
    val name: String = "",
    val orgId: Int = -1,
    val showAsView: Boolean = false,
    val stateFlowEnabled: Boolean = false,
    val tableName: String = "",
    val trashEnabled: Boolean = false,
    val type: Int = -1,
    val typeEnum: String? = ""
): Parcelable{
    /**
     * The non-null string fields are never written as null, which is what the !! on displayName,
     * name and tableName relies on.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()!!,
        // size-prefixed list of ints
        List(parcel.readInt()) { parcel.readInt() },
        parcel.readInt() != 0,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeLong(createdTime)
            writeInt(criteriaId)
            writeInt(if (custom) 1 else 0)
            writeInt(dataInterval)
            // description and typeEnum are nullable and are written as they are, so readString can
            // hand null back for them.
            writeString(description)
            writeString(displayName)
            // The size goes first so the constructor knows how many ints to read. For example, [4,
            // 9] is written as 2, 4, 9.
            writeInt(extendedModuleIds.size)
            extendedModuleIds.forEach {
                writeInt(it)
            }
            writeInt(if (hideFromParents) 1 else 0)
            writeLong(moduleId)
            writeString(name)
            writeInt(orgId)
            writeInt(if (showAsView) 1 else 0)
            writeInt(if (stateFlowEnabled) 1 else 0)
            writeString(tableName)
            writeInt(if (trashEnabled) 1 else 0)
            writeInt(type)
            writeString(typeEnum)
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Module> {
        override fun createFromParcel(parcel: Parcel): Module {
            return Module(parcel)
        }

        override fun newArray(size: Int): Array<Module?> {
            return arrayOfNulls(size)
        }
    }

}
