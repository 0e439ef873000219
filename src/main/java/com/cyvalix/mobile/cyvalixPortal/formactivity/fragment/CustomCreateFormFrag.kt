/*
 * Saves a submitted form on the device instead of sending it. A non-empty submission is wrapped by
 * getRequestBody into a JSON string keyed by module name. It is then inserted as a
 * CyvalixCommonStorage row on the IO dispatcher, after which the host activity closes with
 * RESULT_OK.
 */
package com.cyvalix.mobile.cyvalixPortal.formactivity.fragment

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.db.model.CyvalixCommonStorage
import com.cyvalix.mobile.cyvalixCore.util.isEmptyJSONObject
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.fragments.BaseFormFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class CustomCreateFormFrag : BaseFormFragment() {

    companion object {

        @JvmStatic
        fun newInstance(): CustomCreateFormFrag = CustomCreateFormFrag()
    }

    override fun onClickAction(submitData: JSONObject) {
        if (!submitData.isEmptyJSONObject()) {
            // The work runs in the fragment's lifecycleScope, so the finish step is skipped if the
            // fragment is destroyed first; the insert itself runs in a separate IO scope.
            this.lifecycleScope.launch {
                val dao = CyvalixUtil.getInstance().coreDb.cyvalixCommonStorageDao()
                val isDataInserted = CoroutineScope(Dispatchers.IO).async {
                    dao.insertData(
                        CyvalixCommonStorage(
                            formId = formId,
                            moduleName = moduleName,
                            data = getRequestBody(submitData)
                        )
                    )
                    // The flag is true once insertData returns; an exception from the insert
                    // propagates through await instead.
                    return@async true
                }.await()

                if (isDataInserted) {
                    // activity can be null if the fragment was detached during the insert, hence
                    // the null-safe calls.
                    activity?.setResult(Activity.RESULT_OK)
                    activity?.finish()
                }
            }

        }
    }

    // Wraps the submitted data as { moduleName: [ { "data": [ submitData ] } ] }
    fun getRequestBody(submitData: JSONObject?): String {
        val data = JSONArray()
        data.put(0, submitData)

        val moduleNameObj = JSONObject()
        moduleNameObj.put("data", data)

        val moduleNameArray = JSONArray()
        moduleNameArray.put(0, moduleNameObj)

        val requestBody = JSONObject()
        requestBody.put(moduleName, moduleNameArray)

        // For moduleName "tasks" and submitData {"a":1} this returns
        // {"tasks":[{"data":[{"a":1}]}]}.
        return requestBody.toString()
    }
}
