package com.cyvalix.mobile.cyvalixPortal.formactivity.fragment

import android.widget.Toast
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.model.Error
import org.json.JSONObject

/**
 * Fills the edit form with the record's summary, then loads the form; a failed summary is shown
 * as a toast.
 */
internal fun summaryResponseHandler(fragment: EditFormFragment): suspend (ResponseWrapper<BaseModule?, Error>?) -> Unit =
    { response ->
        when (response) {
            is ResponseWrapper.Success -> {
                response.body?.let { fragment.formView.summaryResponse = JSONObject(it.response) }
                fragment.getForm()
            }
            is ResponseWrapper.Error -> Toast.makeText(fragment.context, response.error.message, Toast.LENGTH_SHORT).show()
            else -> {}
        }
    }
