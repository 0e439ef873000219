/*
 * Holds one related-record module's identifiers, display names, update permissions and optional
 * relation link names, and lets Android pass it between components as a Parcelable. writeToParcel
 * writes the fields in a fixed order and Creator.createFromParcel reads them back in exactly that
 * order, so both must change together.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixRelatedRecord.model

import android.os.Parcel
import android.os.Parcelable

data class RelatedRecordModule(
    val id: Long,
    val lookup : String ,
    val lookupDisplayName: String,
    val moduleName: String,
    val moduleDisplayName: String,
    val moduleId: Long?,
    val childModuleUpdatePermission: Boolean = false,
    val parentModuleUpdatePermission: Boolean = false,
    val relationTypeEnum: String? = null,
    val forwardRelationLinkName: String? = null,
    val reverseRelationLinkName: String? = null,
    val relationName: String? = null,
    val relationTypeName: String? = null
): Parcelable {

    class Creator : Parcelable.Creator<RelatedRecordModule> {
        override fun createFromParcel(parcel: Parcel): RelatedRecordModule {
            return RelatedRecordModule(
                id = parcel.readLong(),
                lookup = parcel.readString()!!,
                lookupDisplayName = parcel.readString()!!,
                moduleName = parcel.readString()!!,
                moduleDisplayName = parcel.readString()!!,
                moduleId = if (parcel.readInt() == 0) null else parcel.readLong(),
                childModuleUpdatePermission = parcel.readInt() != 0,
                parentModuleUpdatePermission = parcel.readInt() != 0,
                relationTypeEnum = parcel.readString(),
                forwardRelationLinkName = parcel.readString(),
                reverseRelationLinkName = parcel.readString(),
                relationName = parcel.readString(),
                relationTypeName = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<RelatedRecordModule?> {
            // The framework fills the returned array, so it starts with every slot null.
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RelatedRecordModule> = Creator()
    }

    override fun describeContents(): Int {
        // 0 declares that the parcel carries no file descriptors.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(lookup)
        parcel.writeString(lookupDisplayName)
        parcel.writeString(moduleName)
        parcel.writeString(moduleDisplayName)
        // For example, moduleId 42 is written as int 1 then long 42, while null is written as int
        // 0 alone.
        if (moduleId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(moduleId)
        }
        // Booleans are stored as 1 or 0, and the reader treats any non-zero value as true.
        parcel.writeInt(if (childModuleUpdatePermission) 1 else 0)
        parcel.writeInt(if (parentModuleUpdatePermission) 1 else 0)
        parcel.writeString(relationTypeEnum)
        parcel.writeString(forwardRelationLinkName)
        parcel.writeString(reverseRelationLinkName)
        parcel.writeString(relationName)
        parcel.writeString(relationTypeName)
    }

}
