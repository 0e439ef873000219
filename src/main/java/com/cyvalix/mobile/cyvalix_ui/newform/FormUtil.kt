package com.cyvalix.mobile.cyvalix_ui.newform

import com.cyvalix.mobile.cyvalixCore.Constants.FORM_DISPLAYTYPE
import com.cyvalix.mobile.cyvalixCore.auth.JsonUtil.asJSONObject
import com.cyvalix.mobile.cyvalixCore.model.FormField
import com.cyvalix.mobile.cyvalixCore.util.getBooleanOrNull
import com.cyvalix.mobile.cyvalixCore.util.getFile
import com.cyvalix.mobile.cyvalixCore.util.getLookUp
import com.cyvalix.mobile.cyvalixCore.util.getMultiLookUpForm
import org.json.JSONException
import org.json.JSONObject

/**
 * Utility class for form-related operations.
 */
object FormUtil {

    /**
     * Updates the field value with the summary value based on the given default value and field type.
     *
     * @param defaultValue The JSONObject containing the default values.
     * @param field The FormField to be updated.
     * @return The updated FormField with the summary value.
     */
    @Throws(JSONException::class)
    fun updateWithSummaryValue(defaultValue: JSONObject, field: FormField): FormField {
        // Key used to test presence in defaultValue; a null name becomes an empty key.
        var summaryKey = field.name.orEmpty()

        if (field.displayTypeEnum == FORM_DISPLAYTYPE.FILE ||
            field.displayTypeEnum == FORM_DISPLAYTYPE.PHOTO ||
            field.displayTypeEnum == FORM_DISPLAYTYPE.IMAGE ||
            field.displayTypeEnum == FORM_DISPLAYTYPE.SIGNATURE) {
            // File-like fields are checked under name plus "Id", e.g. "attachment" becomes
            // "attachmentId".
            summaryKey += "Id"
        }

        // field.value changes only when the key exists and is not JSON null; otherwise the
        // existing value stays.
        if (defaultValue.has(summaryKey) && defaultValue. get(summaryKey) != JSONObject.NULL) {
            field.value = when (field.displayTypeEnum) {
                // siteId is kept as its raw string instead of a lookup value.
                FORM_DISPLAYTYPE.LOOKUP_SIMPLE -> if (field.name == "siteId") defaultValue.getString(field.name!!) else defaultValue.getLookUp(field.name!!)
                FORM_DISPLAYTYPE.MULTI_LOOKUP_SIMPLE -> defaultValue.getMultiLookUpForm(field.name!!).toString()
                FORM_DISPLAYTYPE.DATETIME, FORM_DISPLAYTYPE.DATE, FORM_DISPLAYTYPE.DURATION -> defaultValue.getLong(field.name!!).toString()
                FORM_DISPLAYTYPE.SELECTBOX -> { defaultValue.get(field.name!!).toString() }
                // Urgency always reads the fixed "urgencyEnum" key, not the field name.
                FORM_DISPLAYTYPE.URGENCY -> defaultValue.getString("urgencyEnum")
                FORM_DISPLAYTYPE.RADIO -> defaultValue.getBooleanOrNull(field.name!!).toString()
                FORM_DISPLAYTYPE.WOASSETSPACECHOOSER -> defaultValue.getLookUp(field.name!!)
                FORM_DISPLAYTYPE.FILE, FORM_DISPLAYTYPE.IMAGE, FORM_DISPLAYTYPE.PHOTO, FORM_DISPLAYTYPE.SIGNATURE -> defaultValue.getFile(field.name!!)
                FORM_DISPLAYTYPE.URL_FIELD -> {
                    // The value is a JSON string with "href" and optional "name"; urlLinkName is
                    // set only when "name" is non-null, and a missing "href" throws JSONException.
                    if (!defaultValue.getString(field.name!!).asJSONObject().isNull("name")) field.urlLinkName = defaultValue.getString(field.name!!).asJSONObject().getString("name")
                    defaultValue.getString(field.name!!).asJSONObject().getString("href")
                }
                else -> defaultValue.getString(field.name!!)
            }
        }

        // Runs after the branch above and overwrites any value it set, so assignment fields always
        // carry both keys.
        if (field.displayTypeEnum == FORM_DISPLAYTYPE.TEAMSTAFFASSIGNMENT) {
            // With nothing in defaultValue the result is
            // {"assignedTo":{"id":null},"assignmentGroup":{"id":null}}.
            val defaultjsonPostValue = JSONObject()
            defaultjsonPostValue.put("assignedTo", JSONObject().put("id", JSONObject.NULL))
            defaultjsonPostValue.put("assignmentGroup", JSONObject().put("id", JSONObject.NULL))

            if (defaultValue.has("assignedTo") && defaultValue.isNull("assignedTo").not()) {
                defaultjsonPostValue.remove("assignedTo")
                defaultjsonPostValue.put("assignedTo", defaultValue.get("assignedTo"))
            }

            if (defaultValue.has("assignmentGroup") && defaultValue.isNull("assignmentGroup").not()) {
                defaultjsonPostValue.remove("assignmentGroup")
                defaultjsonPostValue.put("assignmentGroup", defaultValue.get("assignmentGroup"))
            }

            field.value = defaultjsonPostValue.toString()
        }

        return field
    }

    /**
     * Checks if the given value is either "true" or "false".
     *
     * @param value The string to be checked.
     * @return True if the value is "true" or "false", otherwise false.
     */
    fun checkIsBoolean(value: String?): Boolean = value == "true" || value == "false"

    /**
     * Returns the boolean value of the given value.
     *
     * @param value The string to be converted to a boolean.
     * @return The boolean value of the string.
     */
    fun getBooleanValue(value: String?): Boolean = (value == "true")

    /**
     * Checks if the given value is a valid long value.
     *
     * @param value The string to be checked.
     * @return True if the value is a valid long value, otherwise false.
     */
    fun isDateValue(value: String?): Boolean = value?.toLongOrNull() != null
}
