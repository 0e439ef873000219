/*
 * Reads typed values out of Gson elements, giving a fixed default when a member is not a JSON
 * primitive, and resolves reference fields through SubModule. getStringData and getStringSubData
 * take the id of the nested element at key, ask SubModule.getData for the stored JSON string, and
 * pass it to parseItem or parseSubItem to pick one display field; rawData returns the string
 * before that step. The function forms at the end forward to the extension forms.
 */
package com.cyvalix.mobile.cyvalixCore.util

import com.cyvalix.mobile.cyvalixCore.SubModule
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * A non-primitive id (object, array or JSON null) gives 0 instead of a number.
 */
fun JsonElement.getID (): Int {
    return if(this.get("id").isJsonPrimitive){
        this.get("id").asInt
    }else{
        0
    }
}

/**
 * Parses the unprocessed SubModule string into a tree, so callers can read any field rather than
 * the one display field parseItem picks.
 */
fun JsonElement.getJsonData(key:String): JsonElement
{
    return getStringData(key, true).asJsonElement()
}

fun JsonElement.getStringSubData (key: String, subKey:String, rawData:Boolean = false) : String {
    // The id of the nested element at key selects which stored record SubModule returns.
    val data =  SubModule.getData(key, this[key].getID())
    return if (rawData) data else parseSubItem(data, subKey)
}

/** The same as parseSubItem(this, subKey), in the extension form some callers use. */
@JvmName("parseSubItemOf") fun String?.parseSubItem(subKey: String) = parseSubItem(this, subKey)

/**
 * Null data becomes "", which Gson parses to JSON null, so a missing record returns "". Otherwise
 * the subKey member is turned to text and every double quote is dropped: {"name":"Desk 4"} with
 * subKey name gives Desk 4. A member that is an empty object gives "" instead of "{}".
 */
fun parseSubItem (data: String?, subKey:String) : String {
    var response = data ?: ""
    val asJsonObject = JsonParser.parseString(response)
    response = if(asJsonObject.isJsonNull){
        response
    }else {
        asJsonObject[subKey].toString().replace("\"", "")
    }
    if(response == "{}")
    {
        response = ""
    }
    return response
}


fun JsonElement.getStringData (key: String, rawData:Boolean = false) : String {
    val data =  SubModule.getData(key, this[key].getID())
    return if (rawData) data else parseItem(data, key)
}

/**
 * Picks the display field by key; null data parses to JSON null, giving "" for most keys and "0,
 * 0" for location. Space, facility, category and sysCreatedBy fall back to "" when their field is
 * missing, while the other listed keys read it directly. Keys not listed return data unchanged.
 */
fun parseItem (data: String?, key: String) : String {
    var response = data ?: ""
    val asJsonObject = JsonParser.parseString(response)
    response = when (key) {
        "moduleState", "status" -> if (asJsonObject.isJsonNull) {
            response
        } else {
           asJsonObject["displayName"].asString
        }
        "priority", "urgency" -> if (asJsonObject.isJsonNull) {
            response
        } else {
            asJsonObject["displayName"].asString
        }
        "space", "facility" -> if (asJsonObject.isJsonNull) {
            ""
        } else {
            if(asJsonObject.contains("name")){
                asJsonObject["name"].asString
            }else{
                ""
            }
        }
        "category" -> if (asJsonObject.isJsonNull) {
            ""
        } else {
            if(asJsonObject.contains("displayName")){
                asJsonObject["displayName"].asString
            }else{
                ""
            }
        }
        "assignedTo" -> if (asJsonObject.isJsonNull) {
            response
        } else {
            asJsonObject["name"].asString
        }
        "neighbourhood" -> if (asJsonObject.isJsonNull) {
            response
        } else {
            asJsonObject["title"].asString
        }
        "sysCreatedBy" -> if (asJsonObject.isJsonNull) {
            ""
        } else {
            if(asJsonObject.contains("name")){
                asJsonObject["name"].asString
            }else{
                ""
            }
        }
        "location" -> if (asJsonObject.isJsonNull) {
            "0, 0"
        } else {
            // Each coordinate keeps its first 8 characters: lat 12.3456789 and lng 77.123456789
            // give "12.34567, 77.12345".
            asJsonObject["lat"].asString.take(8) + ", " + asJsonObject["lng"].asString.take(8)
        }
        else -> response
    }
    return response
}

/**
 * -1 marks a non-primitive value; a string primitive that is not a number makes asInt throw
 * NumberFormatException.
 */
fun JsonElement.getInt(key: String): Int {
    return if(this[key].isJsonPrimitive){
        this[key].asInt
    }else{
        -1
    }
}

fun JsonElement.getLong(key: String): Long {
    return if(this[key].isJsonPrimitive){
        this[key].asLong
    }else{
        -1L
    }
}

/**
 * 0.0 for a non-primitive value, so it cannot be told apart from a real zero.
 */
fun JsonElement.getDouble(key:String): Double {
    return if (this[key].isJsonPrimitive){
        this[key].asDouble
    }else{
        0.0
    }
}

fun JsonElement.getBoolean(key:String): Boolean {
    return if (this[key].isJsonPrimitive){
        this[key].asBoolean
    }else{
        false
    }
}

/**
 * Gives default unless the member passes isNotEmptyOrNull and is a primitive, so an object or
 * array at key also gives default.
 */
fun JsonElement.getString(key: String, default: String = ""): String {
    return when{
        isNotEmptyOrNull(key) && this[key].isJsonPrimitive -> this[key].asString
        else -> default
    }
}

/**
 * A JSON null at key, a non-object value or a missing subKey all give defaultValue.
 */
fun JsonElement.getStringObject(key:String, subKey: String, defaultValue: String = ""): String {
    return if(!this[key].isJsonNull) {
        if(this[key].isJsonObject) {
            if ((this[key] as JsonObject).get(subKey) != null) {
                ((this[key] as JsonObject).get(subKey)).asString
            } else {
                defaultValue
            }
        }else{
            defaultValue
        }
    }else{
        return defaultValue
    }
}

/**
 * The same lookup fixed to the name member, with "" as default.
 */
fun JsonElement.getStringObject(key:String): String {
    return if(!this[key].isJsonNull) {
        if(this[key].isJsonObject) {
            if ((this[key] as JsonObject).get("name") != null) {
                ((this[key] as JsonObject).get("name")).asString
            } else {
                ""
            }
        }else{
            ""
        }
    }else{
        return ""
    }
}

/**
 * Reads subKey of the first array element as JSON text, so a string keeps its quotes; the member
 * must be a non-empty array.
 */
fun JsonElement.getStringArraySubKey(key:String, subKey: String): String {
    return ((this[key] as JsonArray)[0])[subKey].toString()
}

fun JsonElement.getStringArray(key: String): String{
    return (this[key] as JsonArray).toString()
}

fun JsonElement.getObject(key: String): JsonObject {
    return this[key] as JsonObject
}

fun JsonElement.getStringElement(key:String): JsonObject {
    return this[key] as JsonObject
}

/**
 * Only an absent key gets a new empty JsonObject; a present member must be an object for the cast
 * to succeed.
 */
fun JsonObject.getJsonObject(key:String): JsonObject {
    return if ( this[key] != null ) {
        (this[key]) as JsonObject
    } else {
        JsonObject()
    }
}

/**
 * Same rule for arrays: an absent key gives a new empty JsonArray.
 */
fun JsonObject.getJsonArray(key:String): JsonArray {
    var finalResp = JsonArray()
    if ( this[key] != null ) {
        finalResp = (this[key]) as JsonArray
    }
    return finalResp
}

/**
 * Shorter form than parseItem's location: each coordinate keeps 5 characters, joined by a comma
 * and line break, so lat 12.3456 gives "12.34".
 */
fun JsonObject.getStringLocation(key:String): String {
    return if ( this[key] != null ) {
        (this[key] as JsonObject)["lat"].asString.take(5)+ ",\n" + (this[key] as JsonObject)["lng"].asString.take(5)
    } else {
        "0,\n0"
    }
}

/**
 * Malformed text makes Gson throw JsonSyntaxException; "" parses to JSON null.
 */
fun String.asJsonElement(): JsonElement {
    return JsonParser.parseString(this)
}

// Null check function
fun JsonElement.isNotEmptyOrNull(key: String): Boolean{
    // Only a present member whose text is neither null nor [] counts; an empty object {} or an
    // empty string still returns true.
    return (this.contains(key) && this[key].toString() != "null" && this[key].toString() != "[]" && !this[key].isJsonNull)
}

// Function forms of the readers above, for callers that pass the element first, e.g.
// getLong(parsed, "id") for parsed.getLong("id").
@JvmName("getOf") fun get(element: JsonElement?, key: String): JsonElement = element[key]
@JvmName("getIntOf") fun getInt(element: JsonElement, key: String): Int = element.getInt(key)
@JvmName("getIntOrDefaultOf") fun getInt(element: JsonElement, key: String, default: Int): Int = element.getInt(key, default)
@JvmName("getLongOf") fun getLong(element: JsonElement, key: String): Long = element.getLong(key)
@JvmName("getStringOf") fun getString(element: JsonElement, key: String, default: String = ""): String = element.getString(key, default)
@JvmName("getStringDataOf") fun getStringData(element: JsonElement, key: String): String = element.getStringData(key)
@JvmName("getStringSubDataOf") fun getStringSubData(element: JsonElement, key: String, subKey: String): String =
    element.getStringSubData(key, subKey)
@JvmName("isNotEmptyOrNullOf") fun isNotEmptyOrNull(element: JsonElement, key: String): Boolean = element.isNotEmptyOrNull(key)
