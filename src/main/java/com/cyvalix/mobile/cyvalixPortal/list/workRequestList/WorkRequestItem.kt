/*
 * Holds one work request row as a parcelable value and builds it from a stored record. parser
 * parses the record's response JSON once, copies fixed keys into the fields and evaluates each
 * optional MetaModel against the same JSON. The hand-written equals and hashCode replace the
 * data-class versions, so two items are compared only on the fields they list.
 */
package com.cyvalix.mobile.cyvalixPortal.list.workRequestList

import android.os.Parcelable

import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.getStringData
import com.cyvalix.mobile.cyvalixCore.util.getStringSubData
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseItem
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import kotlinx.parcelize.Parcelize

@Parcelize
data class WorkRequestItem(
    val work_request_id: String = "",
    val work_request_time: String = "",
    val work_request_title: String = "",
    val work_request_subject: String = "",
    val work_request_urgency: String = "",
    val work_request_status: String = "",
    val work_request_creator: String = "",
    override val id: Long = -1,
    override val optionalList: List<String>? = arrayListOf()
) : BaseItem(), Parcelable {

    override fun parser(
        baseModule: BaseModule,
        primaryMeta: MetaModel?,
        optional: List<MetaModel>?,
        meta: List<MetaModel>?,
        isStateFlowEnabled: Boolean
    ): WorkRequestItem {
        // The whole response is parsed once here and shared by the optional lookups and the
        // fixed-key reads below.
        val jsonObject: JsonElement = JsonParser.parseString(baseModule.response)
        // Yields one value per optional MetaModel, in the same order; a null optional list gives a
        // null optionalList rather than an empty one.
        val optionalList = optional?.map { model->
            CyvalixListUtil.getValue(model, jsonObject)
        }
        val requestID = "#" + jsonObject["localId"]
        // title comes from the "subject" key and subject from "description"; the creator is the
        // name under "assignedTo", and id is read as a long.
        return WorkRequestItem(
            work_request_id = requestID,
            work_request_time = jsonObject.getString("createdTime"),
            work_request_title = jsonObject.getString("subject"),
            work_request_subject = jsonObject.getString("description"),
            work_request_urgency = jsonObject.getString("urgency"),
            work_request_status = jsonObject.getStringData("moduleState"),
            work_request_creator = jsonObject.getStringSubData("assignedTo", "name"),
            optionalList = optionalList,
            id = jsonObject.getLong("id")
        )
    }

    // work_request_creator is left out of equality; id is compared but not hashed
    override fun hashCode(): Int {
        // Uses the usual 31-multiplier chain. Every hashed field is also compared in equals, so
        // items that are equal always get the same hash.
        var result = work_request_id.hashCode()
        result = 31 * result + work_request_time.hashCode()
        result = 31 * result + work_request_title.hashCode()
        result = 31 * result + work_request_subject.hashCode()
        result = 31 * result + work_request_urgency.hashCode()
        result = 31 * result + work_request_status.hashCode()
        result = 31 * result + (optionalList?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as WorkRequestItem
        if (work_request_id != other.work_request_id) return false
        if (work_request_time != other.work_request_time) return false
        if (work_request_title != other.work_request_title) return false
        if (work_request_subject != other.work_request_subject) return false
        if (work_request_urgency != other.work_request_urgency) return false
        if (work_request_status != other.work_request_status) return false
        // Because id is compared here, two items with identical text but different ids are unequal
        // while still sharing a hash code.
        if (id != other.id) return false
        if (optionalList != other.optionalList) return false
        return true
    }
}
