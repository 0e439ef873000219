/*
 * Turns a JSON response into one of the app's error codes, and lists the fixed error codes with
 * their default text. Only a responseCode of 1 counts as an error here.
 */
package com.cyvalix.mobile.cyvalixCore.util

import org.json.JSONObject

object CheckError {

    fun constructErrorCode(jObject: JSONObject): CyvalixErrorCodes?{
        // Example: {"responseCode":1,"message":"Bad field"} gives invalid_data with the
        // description "Bad field". {"responseCode":0} or a missing key gives null. optInt also
        // accepts the string "1".
        return if(jObject.has("responseCode") && jObject.optInt("responseCode") == 1) {
            var message = ""
            if(jObject.has("message")) {
                // When "message" is absent, the description is set to an empty string.
                message = jObject.optString("message")
            }
            CyvalixErrorCodes.invalid_data.apply { description = message }
        }else{
            null
        }
    }

    enum class CyvalixErrorCodes(var description: String){
        no_internet("No Internet Connection"),
        missing_params("Missing Request Parameters"),
        invalid_credentials("Invalid Credentials"),
        empty_token("Empty Token"),
        network_call_failed("Network Call Failed"),
        invalid_data("Invalid Data"),
        parser_error("JSON ResponseParser Failed"),
        database_error("Database transaction error"),
        logour_failed("Logout failed"),
        invalid_token("Invalid Token"),
        unauth_user("Unauthorized User"),
        timeout("Check internet connection"),
        unexpected_error("Unexpected Error");

        /**
         * The exception is built from the description the constant had when it was created.
         */
        var exception: Exception = Exception(description)

    }

}
