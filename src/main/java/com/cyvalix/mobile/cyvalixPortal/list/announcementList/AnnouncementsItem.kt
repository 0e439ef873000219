/*
 * Holds one announcement row for the portal list and builds it from a JSON response. parser reads
 * the module's response with Gson and fills the constructor by position, turning the optional meta
 * entries into strings. equals and hashCode decide item identity. writeToParcel and CREATOR move
 * the item through a Parcel, so both must handle the fields in the same order.
 */
package com.cyvalix.mobile.cyvalixPortal.list.announcementList

import android.os.Parcel
import android.os.Parcelable
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.util.contains
import com.cyvalix.mobile.cyvalixCore.util.getBoolean
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.getStringSubData
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseItem
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.google.gson.JsonParser

/**
 * The -1 defaults mark a missing date, photo or id. The view holder reads a photoId of -1 as no
 * photo, and any date not above 0 as no expiry.
 */
data class AnnouncementsItem(

    val new_announcement: Boolean = false,

    val announcement_date: Long = -1,

    val announcement_title: String = "",

    val announcement_subject: String = "",

    val announcer_Tag: String = "",

    val announcer_name: String = "",

    val photoId: Long = -1,

    override val id: Long = -1,
    override val optionalList: List<String>? = arrayListOf()

) : BaseItem(), Parcelable {

    /**
     * Only the response JSON and the optional list are used; primaryMeta, meta and
     * isStateFlowEnabled are ignored.
     */
    override fun parser(
        baseModule: BaseModule,
        primaryMeta: MetaModel?,
        optional: List<MetaModel>?,
        meta: List<MetaModel>?,
        isStateFlowEnabled: Boolean
    ): BaseItem {
        val jsonObject = JsonParser.parseString(baseModule.response)
        // This is null when optional is null; otherwise it holds one value per meta entry, in the
        // same order.
        val optionalValue = optional?.map { CyvalixListUtil.getValue(it, jsonObject) }

        // photoId may be absent from the response, so it falls back to -1, which the view holder
        // treats as no photo. The other keys are read without this presence check.
        val photoId = if(jsonObject.contains("photoId") ) jsonObject.getLong("photoId") else -1
        // Arguments go by position. isRead is negated so unread items show as new, expiryDate
        // becomes announcement_date, longDescription becomes the subject, and sysCreatedBy.name
        // fills both announcer_Tag and announcer_name.
        return AnnouncementsItem (
            !jsonObject.getBoolean("isRead"),
            jsonObject.getLong("expiryDate"),
            jsonObject.getString("title"),
            jsonObject.getString("longDescription"),
            jsonObject.getStringSubData("sysCreatedBy", "name"),
            jsonObject.getStringSubData("sysCreatedBy", "name"),
            photoId,
            jsonObject.getLong("id"),
            optionalValue)
    }

    // photoId is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes rather than using an is-check keeps an instance of a subclass
        // from equalling an AnnouncementsItem.
        if (javaClass != other?.javaClass) return false

        other as AnnouncementsItem

        if (new_announcement != other.new_announcement) return false
        if (announcement_date != other.announcement_date) return false
        if (announcement_title != other.announcement_title) return false
        if (announcement_subject != other.announcement_subject) return false
        if (announcer_Tag != other.announcer_Tag) return false
        if (announcer_name != other.announcer_name) return false
        if (id != other.id) return false
        if (optionalList != other.optionalList) return false

        return true
    }

    /**
     * Each step multiplies the running value by 31 and adds the next field's hash, so field order
     * changes the result. Every field hashed here is also compared in equals, so items that are
     * equal always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = new_announcement.hashCode()
        result = 31 * result + announcement_date.hashCode()
        result = 31 * result + announcement_title.hashCode()
        result = 31 * result + announcement_subject.hashCode()
        result = 31 * result + announcer_Tag.hashCode()
        result = 31 * result + announcer_Tag.hashCode()
        result = 31 * result + (optionalList?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is written as 1 or 0 and read back as readInt() != 0.
        parcel.writeInt(if (new_announcement) 1 else 0)
        parcel.writeLong(announcement_date)
        parcel.writeString(announcement_title)
        parcel.writeString(announcement_subject)
        parcel.writeString(announcer_Tag)
        parcel.writeString(announcer_name)
        parcel.writeLong(photoId)
        parcel.writeLong(id)
        // A null optionalList is written so that createStringArrayList reads it back as null.
        parcel.writeStringList(optionalList)
    }

    companion object CREATOR : Parcelable.Creator<AnnouncementsItem> {
        override fun createFromParcel(parcel: Parcel): AnnouncementsItem {
            return parcel.run {
                // Reads must follow writeToParcel's order exactly. The !! on each string holds
                // because writeToParcel only writes the non-null String fields.
                AnnouncementsItem(
                        new_announcement = readInt() != 0,
                        announcement_date = readLong(),
                        announcement_title = readString()!!,
                        announcement_subject = readString()!!,
                        announcer_Tag = readString()!!,
                        announcer_name = readString()!!,
                        photoId = readLong(),
                        id = readLong(),
                        optionalList = createStringArrayList()
                )
            }
        }

        override fun newArray(size: Int): Array<AnnouncementsItem?> {
            return arrayOfNulls(size)
        }
    }
}
