/*
 * Turns one JSON record into the rows of a summary screen, and opens that screen.
 * openSummaryWidget starts an activity with the module name and record id nested in a "bundle"
 * extra. getSummaryDetailsMap drops fields whose display name is in a filter list. For each
 * remaining field it picks a branch by display type, then by data type, formats a display string,
 * and wraps it in a SummaryItem with any link, attachment, lookup reference and click permission.
 * Multi-lookup fields are expanded by getLookupListItem. Site and permission lookups run on
 * Dispatchers.IO and are awaited, which is why both data functions suspend.
 */
package com.cyvalix.mobile.cyvalix_ui.summaryWidget

import android.content.Context
import android.content.Intent
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.form.FormList
import com.cyvalix.mobile.cyvalixCore.model.Attachment
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.model.PickList
import com.cyvalix.mobile.cyvalixCore.sites.SiteDataSource
import com.cyvalix.mobile.cyvalixCore.util.DateFilterUtil
import com.cyvalix.mobile.cyvalixCore.util.DurationUtil
import com.cyvalix.mobile.cyvalixCore.util.PermissionCheckUtil
import com.cyvalix.mobile.cyvalixCore.util.contains
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getDouble
import com.cyvalix.mobile.cyvalixCore.util.getInt
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getLookUp
import com.cyvalix.mobile.cyvalixCore.util.getMultiLookUp
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.getStringSubData
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.activity.BaseSummaryWidgetActivity
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.data.model.Fields
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.data.model.Groups
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.data.model.SummaryFields
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.data.model.SummaryItem
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.data.viewmodel.LookupItem
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Holds no state, so every call builds its own result lists and Gson instances.
 */
object SummaryWidgetUtil {

    fun openSummaryWidget(
        context: Context,
        activity: BaseSummaryWidgetActivity,
        data: Navigator,
    ) {
        // This Intent is only a carrier: its extras Bundle is copied out and nested under the key
        // "bundle". The receiving activity must first read that bundle, then "moduleName" and
        // "summaryId" from it.
        val bundle = Intent().apply {
            putExtra("moduleName", data.moduleName)
            putExtra("summaryId", data.id)
        }
        // Only the class of the activity argument is used; the passed instance itself is not
        // started or touched.
        val intent = Intent(context, activity::class.java)
        intent.putExtra("bundle", bundle.extras)
        context.startActivity(intent)
    }

    /**
     * A null display type matches none of the four constants, so it returns false rather than
     * throwing.
     */
    private fun Constants.FORM_DISPLAYTYPE?.isFileType(): Boolean =
        this == Constants.FORM_DISPLAYTYPE.FILE || this == Constants.FORM_DISPLAYTYPE.PHOTO
                || this == Constants.FORM_DISPLAYTYPE.IMAGE
                || this == Constants.FORM_DISPLAYTYPE.SIGNATURE

    /**
     * The default filter hides fields whose inner display name is "Description"; passing an empty
     * list keeps every field. Output rows follow the order of formFields after filtering, one
     * SummaryItem per kept field.
     */
    suspend fun getSummaryDetailsMap(
        responseObject: JsonElement,
        formFields: List<Fields>,
        filtersList: List<String> = listOf("Description"),
        summaryId: Long,
    ): List<SummaryItem> {

        val list = mutableListOf<Fields>()
        if (filtersList.isNotEmpty()) {
            for (fields in formFields) {
                // Filtering checks fields.field?.displayName, not the outer displayName used as
                // the row label. A field with a null inner field yields null here, which is never
                // in a list of strings, so it is kept.
                if (fields.field?.displayName !in filtersList) {
                    list.add(fields)
                }
            }
        } else {
            list.addAll(formFields)
        }

        val data = mutableListOf<SummaryItem>()

        list.forEach { fields ->
            val orgTimePattern = DateFilterUtil.getOrgTimeFormatPattern("dd MMM yyyy hh:mm:ss a")

            val label = fields.displayName
            val placeHolder = fields.name
            // These defaults are what a row keeps when no branch fills them: "---" as text, -1 as
            // reference id and module type, no link or file, and not clickable.
            var value = "---"
            var referenceId: Long? = -1L
            var link = ""
            var fieldType = ""
            var lookupModuleType = -1
            var lookupItems = mutableListOf<LookupItem>()
            var isHasPermit = false
            var lookupTypeName = ""
            var fileObject: Attachment? = null
            var isSecondLevelLookup = false

            // Missing or null values are resolved through the second-level lookup
            if (!(placeHolder != null && fields.field?.displayType.isFileType() && responseObject.contains(placeHolder + "Id")) &&
                !(responseObject.contains(placeHolder ?: "")) ||
                responseObject.get(placeHolder ?: "").isJsonNull
            ) {
                // The enclosing condition parses as (A && B) || C, because && binds tighter than
                // ||. It is true when the key is absent and the field is not a file field with a
                // placeholder+"Id" key, or when the key holds JSON null. Only second-level LOOKUP
                // fields get a value here; every other field keeps "---". The id is read from the
                // parent lookup object, then the nested field object, then "id".
                if (fields.secondLevelLookup == true && fields.field?.dataTypeEnum == Constants.DataTypeEnum.LOOKUP.toString()) {
                    isSecondLevelLookup = true
                    val name = fields.field?.lookupModule?.name ?: ""
                    lookupTypeName = name
                    val id = responseObject.get(fields.parentLookupField?.name ?: "")
                        .get(fields.field?.name ?: "").getLong("id")
                    referenceId = id
                    // getPickList returns a JSON array of PickList entries. If several labels
                    // share the id, the last one wins; if none matches, the text stays "---".
                    // referenceId is set but isHasPermit stays false, so these rows are never
                    // clickable.
                    val pickList = FormList().getPickList(name, id)

                    val pickListItem = Gson().fromJson(pickList, Array<PickList>::class.java).toMutableList()

                    for (item in pickListItem) {
                        if (id == item.value) {
                            value = item.label ?: "---"
                        }
                    }
                }
            } else {
                val displayType = fields.field?.displayType
                // siteId is shown as the site name. The async block is awaited at once, so the
                // caller suspends until the query finishes. An empty query result gives "---".
                if (displayType == Constants.FORM_DISPLAYTYPE.LOOKUP_SIMPLE && fields.field?.name == "siteId") {
                    value = CoroutineScope(Dispatchers.IO).async {
                        val site =
                            responseObject.getLong(placeHolder ?: "")
                        val res = SiteDataSource.selectedSite(site)
                        return@async if (res.isNotEmpty()) {
                            res[0].siteName
                        } else {
                            "---"
                        }
                    }.await()
                } else if (displayType == Constants.FORM_DISPLAYTYPE.URGENCY) {
                    // Urgency always reads the fixed key "urgencyEnum", whatever the field's own
                    // name is.
                    value = responseObject.getString("urgencyEnum")
                } else if (displayType == Constants.FORM_DISPLAYTYPE.DURATION) {
                    // The duration is stored as a string of seconds and parsed with toLong, so a
                    // non-numeric string throws NumberFormatException. A null display text becomes
                    // "" rather than "---".
                    val duration = responseObject.getString(placeHolder ?: "").toLong()
                    value = DurationUtil.secondsToDuration(duration).durationDisplayType ?: ""
                } else if (displayType.isFileType()) {
                    responseObject.getLong(placeHolder + "Id")
                    // File-like fields show the file name. The attachment is built from four
                    // sibling keys; for a placeholder "photo" these are "photoFileName",
                    // "photoDownloadUrl", "photoUrl" and "photoContentType".
                    value = responseObject.getString("${placeHolder}FileName")
                    fileObject = Attachment(
                        responseObject.getString("${placeHolder}FileName"),
                        responseObject.getString("${placeHolder}DownloadUrl"),
                        responseObject.getString("${placeHolder}Url"),
                        responseObject.getString("${placeHolder}ContentType"),
                    )
                } else if (displayType == Constants.FORM_DISPLAYTYPE.URL_FIELD) {
                    // The visible text prefers the object's "name" and falls back to "href". The
                    // link is set only when "href" exists, so a name-only URL shows text with an
                    // empty link.
                    value = if (placeHolder != null && responseObject.get(placeHolder).contains("name")) {
                        responseObject.get(placeHolder).getString("name")
                    } else {
                        responseObject.get(placeHolder ?: "").getString("href")
                    }
                    if (responseObject.get(placeHolder ?: "").contains("href")) {
                        link = responseObject.get(placeHolder ?: "").getString("href")
                    }
                } else if (fields.field != null) {
                    // fieldType carries the field's internal name into the row's fieldName. It is
                    // assigned before the MULTI_LOOKUP branch, which uses it to find the same
                    // field again inside getLookupListItem.
                    fieldType = fields.field.name ?: ""
                    val dataType = fields.field.dataTypeEnum

                    if (dataType == Constants.DataTypeEnum.BOOLEAN.toString()) {
                        // The field's own true and false labels are used when present, falling
                        // back to the literals "true" and "false".
                        value = if (responseObject.get(placeHolder ?: "").asBoolean) {
                            fields.field.trueVal ?: "true"
                        } else {
                            fields.field.falseVal ?: "false"
                        }
                    } else if (dataType == Constants.DataTypeEnum.LOOKUP.toString()) {
                        lookupTypeName = fields.field.lookupModule?.name ?: ""
                        val moduleId: Long
                        // The reference id is the "id" inside the lookup object stored under the
                        // field's name.
                        referenceId = if (fields.field.name != null) {
                            responseObject.get(fields.field.name).getLong("id")
                        } else {
                            -1L
                        }

                        // Only BASE_ENTITY lookups keep their reference id and get type 1. Any
                        // other lookup is reset to -1, which later blocks the clickable flag.
                        if (fields.field.lookupModule != null && fields.field.lookupModule.type == Constants.LookupTypes.BASE_ENTITY) {
                            moduleId = fields.field.lookupModule.moduleId
                            lookupModuleType = 1
                        } else {
                            moduleId = -1L
                            referenceId = -1L
                            lookupModuleType = -1
                        }

                        // The permission check starts here and runs in parallel with the text
                        // extraction below. It is awaited only at the end of this branch.
                        val isReadPerm = CoroutineScope(Dispatchers.IO).async {
                            PermissionCheckUtil.checkModulePermission(
                                "READ",
                                moduleId
                            )
                        }

                        // Fallback chain: primaryValue, then name, then "#" plus the id, then
                        // getLookUp. For example, {"id":42} with no primaryValue or name shows
                        // "#42".
                        value = responseObject.getStringSubData(placeHolder ?: "", "primaryValue")
                        if (value.isEmpty()) {
                            value = responseObject.getStringSubData(placeHolder ?: "", "name")
                            if (value.isEmpty()) {
                                value = responseObject.getStringSubData(placeHolder ?: "", "id")
                                if (value.isNotEmpty()) {
                                    value = "#$value"
                                }
                            }
                            if (value.isEmpty()) {
                                value = responseObject.getLookUp(placeHolder ?: "")
                            }
                        }
                        // A row is clickable only with READ permission on the module and a kept
                        // reference id, which, per the reset above, means a BASE_ENTITY lookup.
                        if (isReadPerm.await() && referenceId != -1L) {
                            isHasPermit = true
                        }
                    } else if (dataType == Constants.DataTypeEnum.MULTI_LOOKUP.toString()) {
                        // The single field is wrapped in a one-group SummaryFields so
                        // getLookupListItem can reuse its group walk. The enum's name is passed
                        // because that function compares against name.
                        val summaryFields = SummaryFields(
                            groups = listOf(
                                Groups(
                                    fields =
                                    listOf(fields)
                                )
                            )
                        )
                        lookupItems.addAll(
                            getLookupListItem(
                                responseObject,
                                summaryFields,
                                Constants.DataTypeEnum.MULTI_LOOKUP.name,
                                fieldType
                            )
                        )
                        // The row text is a separate joined string, while lookupItems keeps the
                        // individual entries.
                        value = responseObject.getMultiLookUp(
                            placeHolder ?: ""
                        )
                    } else if (dataType == Constants.DataTypeEnum.DATE.toString()) {
                        // The stored value is read as a Long timestamp and shown as a date only.
                        // DATE_TIME below uses the org pattern, or the given pattern as the
                        // fallback.
                        value = DateFilterUtil.getFormattedDateTimeText(
                            "dd MMM yyyy",
                            responseObject.getLong(placeHolder ?: "")
                        )
                    } else if (dataType == Constants.DataTypeEnum.DATE_TIME.toString()) {
                        value = DateFilterUtil.getFormattedDateTimeText(
                            orgTimePattern,
                            responseObject.getLong(placeHolder ?: "")
                        )
                    } else if (dataType == Constants.DataTypeEnum.ID.toString()) {
                        value = responseObject.getLong(placeHolder ?: "").toString()
                    } else if (dataType == Constants.DataTypeEnum.ENUM.toString() ||
                        dataType == Constants.DataTypeEnum.STRING_SYSTEM_ENUM.toString() ||
                        dataType == Constants.DataTypeEnum.SYSTEM_ENUM.toString()
                    ) {
                        // The text is the label whose index equals the stored int. With no match
                        // it stays "---"; a matching null label gives "".
                        value = "---"
                        for (values in fields.field.values) {
                            if (values.index != null && values.index == responseObject.getInt(
                                    placeHolder ?: ""
                                )
                            ) {
                                value = values.value ?: ""
                            }
                        }
                    } else if (dataType == Constants.DataTypeEnum.MULTI_ENUM.toString()) {
                        // The stored value is a JSON array of ints. Labels come out in the order
                        // of field.values, not the array order. For example, [2,1] with values
                        // 1→"Low" and 2→"High" gives "Low, High". Removing the brackets from
                        // List.toString also removes any brackets inside labels.
                        var enumIdList = Gson().fromJson(
                            responseObject.get(placeHolder ?: ""),
                            Array<Int>::class.java
                        ).toList()
                        val enumValuesList = mutableListOf<String>()
                        for (values in fields.field.values) {
                            if (enumIdList.contains(values.index)) {
                                enumValuesList.add(values.value.toString())
                            }
                        }
                        value =
                            if (enumValuesList.isNotEmpty()) enumValuesList.toString().replace(
                                "[",
                                ""
                            ).replace("]", "") else "---"
                    } else if (dataType == Constants.DataTypeEnum.NUMBER.toString()) {
                        // Integer value plus an optional unit after a space: 5 with unit "kg"
                        // gives "5 kg".
                        value = "${responseObject.getInt(placeHolder ?: "")}${
                            if (fields.field.unit != null) {
                                " ${fields.field.unit}"
                            } else {
                                ""
                            }
                        }"
                    } else if (dataType == Constants.DataTypeEnum.DECIMAL.toString()) {
                        // The value is read as a Double, so a whole number shows with a decimal: 3
                        // gives "3.0".
                        value = "${responseObject.getDouble(placeHolder ?: "")}${
                            if (fields.field.unit != null) {
                                " ${fields.field.unit}"
                            } else {
                                ""
                            }
                        }"
                    } else {
                        // Any other data type is read as a plain string, with "---" as the
                        // default.
                        value = responseObject.getString(placeHolder ?: "", "---")
                    }

                } else {
                    value = "---"
                }
            }

            // key and enumType use toString on nullable values, so a missing name or data type
            // yields the text "null". A null referenceId becomes -1.
            val summaryDataItem = SummaryItem(
                    key = label.toString(),
                    value = value,
                    urlLink = link,
                    enumType = fields.field?.dataTypeEnum.toString(),
                    file = fileObject,
                    id = referenceId ?: -1L,
                    type = lookupModuleType,
                    moduleName = lookupTypeName,
                    clickable = isHasPermit,
                    fieldName = fieldType,
                    secondLevelLookup = isSecondLevelLookup,
                    lookupItemList = lookupItems
                )
            data.add(summaryDataItem)
        }

        return data
    }

    /**
     * Walks every group and field and acts only on the field whose inner name equals fieldName,
     * for MULTI_LOOKUP or MULTI_ENUM. Items are returned in group, field and array order; any
     * other type returns an empty list.
     */
    suspend fun getLookupListItem(
        responseObject: JsonElement,
        summaryFields: SummaryFields,
        dataTypeEnum: String,
        fieldName: String,
    ): MutableList<LookupItem> {
        val itemList = mutableListOf<LookupItem>()

        for (group in summaryFields.groups) {
            for (field in group?.fields ?: emptyList()) {

                if (dataTypeEnum == Constants.DataTypeEnum.MULTI_LOOKUP.name && fieldName == field?.field?.name) {
                    // For each lookup item, the display name comes from "subject", while name is
                    // read separately.
                    val item = responseObject.get(field.field.name)
                    var moduleName: String? = ""
                    if (field.field.lookupModule != null) {
                        moduleName = field.field.lookupModule?.name
                    }
                    // A value that is not a JSON array adds no items.
                    if (item is JsonArray) {
                        for (jsonObject in item) {
                            val formId = jsonObject.getLong("formId")
                            val displayName = jsonObject.getString("subject")
                            val name = jsonObject.getString("name")
                            val siteId = jsonObject.getLong("siteId")
                            val id = jsonObject.getLong("id")
                            val moduleId = jsonObject.getLong("moduleId")
                            val orgId = jsonObject.getLong("orgId")

                            // Each entry is checked for READ permission on its own module. Each
                            // check is awaited before the next entry, so the checks run one after
                            // another.
                            val isReadPerm = CoroutineScope(Dispatchers.IO).async {
                                PermissionCheckUtil.checkModulePermission(
                                    "READ",
                                    moduleId
                                )
                            }.await()

                            val lookupItem = LookupItem(
                                formId,
                                displayName,
                                name,
                                siteId,
                                id,
                                moduleId,
                                orgId,
                                moduleName,
                                isReadPerm
                            )
                            itemList.add(lookupItem)
                        }
                    }
                } else if (dataTypeEnum == Constants.DataTypeEnum.MULTI_ENUM.name && fieldName == field?.field?.name) {
                    // The int array is read from the key given by the outer field's name, while
                    // the match above uses the inner field's name.
                    var enumIdList = Gson().fromJson(
                        responseObject.get(field.name ?: ""),
                        Array<Int>::class.java
                    ).toList()

                    val enumValuesList = mutableListOf<String>()
                    for (values in field.field.values) {
                        if (enumIdList.contains(values.index)) {
                            enumValuesList.add(values.value.toString())
                        }
                    }

                    // Each matched enum label becomes a LookupItem with only its name set.
                    for (string in enumValuesList) {
                        val lookupItem = LookupItem(name = string)
                        itemList.add(lookupItem)
                    }
                }
            }
        }

        return itemList
    }


}
