/*
 * Holds one asset row for the portal list and builds it from a server record. parser reads the
 * JSON text in baseModule.response, adjusts the retire and warranty dates through DateFilterUtil,
 * turns a photo id into a relative preview path and looks up the site id under the space object.
 * It then returns a new AssetItem rather than filling this one. Fields left at their defaults
 * (empty strings, 0 times, -1 ids) mark values the record lacked, and AssetListViewHolder checks
 * them to decide what to show. @Parcelize makes every constructor property part of the parcel.
 */
package com.cyvalix.mobile.cyvalixPortal.list.assetList

import android.os.Parcelable
import android.util.Log
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.util.DateFilterUtil
import com.cyvalix.mobile.cyvalixCore.util.contains
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.getStringData
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseItem
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.google.gson.JsonParser
import kotlinx.parcelize.Parcelize

@Parcelize
data class AssetItem(
    val asset_id: String = "",
    val asset_status: String = "",
    var asset_name: String = "",
    val asset_space_name: String = "",
    val asset_category: String = "",
    val asset_expiry: Long = 0,
    val asset_warranty_time: Long = 0,
    val asset_avatar_url: String = "",
    var siteId : Long = -1L,
    override var id: Long = -1,
    override val optionalList: List<String>? = mutableListOf(),
) : BaseItem(), Parcelable {

    /**
     * Builds and returns a new AssetItem from the response text; the receiver's own fields are
     * neither read nor changed.
     */
    override fun parser(
        baseModule: BaseModule,
        primaryMeta: MetaModel?,
        optional: List<MetaModel>?,
        meta: List<MetaModel>?,
        isStateFlowEnabled: Boolean
    ): BaseItem {

        val data = JsonParser.parseString(baseModule.response)

        // One entry per optional meta, in the same order, each resolved against the parsed record
        // by CyvalixListUtil.getValue; the list stays null when optional is null.
        val optionalField = optional?.map {
            CyvalixListUtil.getValue(it, data)
        }

        // Zero stands for a missing date, and the view holder hides the warranty row when
        // asset_warranty_time is not above zero.
        var asset_expiry_time = 0L
        var asset_warranty_expiry_time = 0L
        var avatar_url: String = ""

        // The retire date becomes asset_expiry after the DST adjustment; without retireDate it
        // stays 0.
        if (data.contains("retireDate")) {
            asset_expiry_time =
                DateFilterUtil.getDSTCalculatedDateTimeMillis(data.getLong("retireDate"))
        }

        if (data.contains("warrantyExpiryDate")) {
            asset_warranty_expiry_time = data.getLong("warrantyExpiryDate")
            asset_warranty_expiry_time = DateFilterUtil.getDSTCalculatedDateTimeMillis(asset_warranty_expiry_time)

            Log.d("AssetItem", "**** Warranty expiry date = $asset_warranty_expiry_time")
        }

        if (data.contains("photoId")) {
            val avatarId = data.getString("photoId")
            // Only a relative path is stored, and AssetListViewHolder adds the base URL. For a
            // photoId of abc and a portalAppType of x the result is /x/api/v2/files/preview/abc.
            avatar_url = "/${CyvalixUtil.getInstance().portalAppType}/api/v2/files/preview/$avatarId"
        }

        var siteId = -1L
        // siteId is read here only when space is a JSON object whose siteId is present and not
        // JSON null; otherwise it keeps -1.
        if ( data.contains("space") && data["space"].isJsonObject ) {
            val spaceObj = JsonParser.parseString(data.getStringData("space", true)).asJsonObject
            if ( spaceObj != null && spaceObj.has("siteId") && !spaceObj["siteId"].isJsonNull ) { siteId = spaceObj.getLong("siteId") }
        }
        // Second lookup: when the text of the space field mentions siteId and that value is not
        // JSON null, siteId is read again directly from data; otherwise the value found above is
        // kept.
        siteId = if( ( data.getStringData("space").contains("siteId") && !data["space"]["siteId"].isJsonNull) ) data["space"].getLong("siteId") else siteId

        // asset_id is the raw id element prefixed with #, so a numeric id 42 gives #42, while id
        // holds the same value as a Long.
        return AssetItem(
            asset_id = "#${data["id"]}",
            asset_status = data.getStringData("moduleState"),
            asset_name = data.getString("name"),
            asset_space_name = data.getStringData("space"),
            asset_category = data.getStringData("category"),
            asset_expiry = asset_expiry_time,
            asset_warranty_time = asset_warranty_expiry_time,
            asset_avatar_url = avatar_url,
            siteId = siteId,
            id = data.getLong("id"),
            optionalList = optionalField
        )
    }

    /**
     * Compares every constructor property, with optionalList compared by list equality, so two
     * items parsed from the same record are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AssetItem

        if (asset_id != other.asset_id) return false
        if (asset_name != other.asset_name) return false
        if (asset_status != other.asset_status) return false
        if (asset_category != other.asset_category) return false
        if (asset_space_name != other.asset_space_name) return false
        if (asset_expiry != other.asset_expiry) return false
        if (asset_warranty_time != other.asset_warranty_time) return false
        if (asset_avatar_url != other.asset_avatar_url) return false
        if (siteId != other.siteId) return false
        if (id != other.id) return false
        if (optionalList != other.optionalList) return false

        return true
    }

    /**
     * Combines the same properties that equals compares, using the 31 multiplier, so equal items
     * hash alike; a null optionalList counts as 0.
     */
    override fun hashCode(): Int {
        var result = asset_id.hashCode()
        result = 31 * result + asset_name.hashCode()
        result = 31 * result + asset_status.hashCode()
        result = 31 * result + asset_category.hashCode()
        result = 31 * result + asset_space_name.hashCode()
        result = 31 * result + asset_expiry.hashCode()
        result = 31 * result + asset_warranty_time.hashCode()
        result = 31 * result + asset_avatar_url.hashCode()
        result = 31 * result + siteId.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (optionalList?.hashCode() ?: 0)
        return result
    }

}
