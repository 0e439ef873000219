/*
 * Holds one key/value row of a summary list, with an optional link, attachment, type strings and
 * lookup status, and can be passed through Android Parcels. The parcel constructor reads the
 * fields in exactly the order writeToParcel writes them, ending with the LookupStatus written
 * inline. A change to either method must be mirrored in the other.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.adapters

import android.os.Parcel
import android.os.Parcelable
import com.cyvalix.mobile.cyvalixCore.model.Attachment
import com.cyvalix.mobile.cyvalixPortal.list.baseList.AbstractItem

data class SummaryItem(var key: String, var value: String, var urlLink: String = "", var dataTypeEnum: String = "",
                       val file: Attachment? = null, override val id: Long = -1, val type: Int = 1, var moduleName: String = "",
                       var displayTypeEnum: String = "",val lookupStatus: LookupStatus = LookupStatus()): AbstractItem(), Parcelable {

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<SummaryItem> = object : Parcelable.Creator<SummaryItem> {

            override fun createFromParcel(source: Parcel): SummaryItem {
                return SummaryItem(source)
            }

            override fun newArray(size: Int): Array<SummaryItem?> {
                return arrayOfNulls(size)
            }

        }
    }

    // Only key and value take part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SummaryItem) return false
        return this.key == other.key && this.value == other.value
    }

    /**
     * Uses only key and value, matching equals, so equal items hash alike; for example, key "a"
     * and value "b" give "a".hashCode() * 31 + "b".hashCode().
     */
    override fun hashCode(): Int {
        return this.key.hashCode() * 31 +  this.value.hashCode()
    }

    /**
     * Because of the non-null assertions, a parcel holding a null in any of these string slots
     * throws instead of building an item.
     */
    constructor(parcel: Parcel): this(parcel.readString()!!,parcel.readString()!!,
            parcel.readString()!!,parcel.readString()!!, parcel.readParcelable<Attachment>(SummaryItem::class.java.classLoader),
            parcel.readLong(), parcel.readInt(), parcel.readString()!!, parcel.readString()!!, LookupStatus.CREATOR.createFromParcel(parcel))

    override fun describeContents(): Int = 0
    
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(key)
            writeString(value)
            writeString(urlLink)
            writeString(dataTypeEnum)
            writeParcelable(file,flags)
            writeLong(id)
            writeInt(type)
            writeString(moduleName)
            writeString(displayTypeEnum)
            lookupStatus.writeToParcel(parcel,flags)
        }
    }
}
