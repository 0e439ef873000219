/*
 * Edits an existing record through a form. init asks the shared form view model for a summary, and
 * attachEditObservers feeds each emission to summaryResponseHandler. On submit, the edited data is
 * sent through EditFormViewModel.patch while a progress dialog shows. The patchStatus observer
 * hides that dialog on success or error. It shows a toast for a failed update, and otherwise sets
 * RESULT_OK and finishes the activity.
 */
package com.cyvalix.mobile.cyvalixPortal.formactivity.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.base.AlertUtil
import com.cyvalix.mobile.cyvalixCore.util.getInt
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.isEmptyJSONObject
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.formactivity.viewmodel.EditFormViewModel
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.fragments.BaseFormFragment
import com.google.gson.JsonParser
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.json.JSONObject

class EditFormFragment : BaseFormFragment() {

    private val alertUtil = AlertUtil
    private val editFormViewModel by viewModels<EditFormViewModel>()

    override fun init() {
        formViewModel.getSummary()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observers are registered before super.onViewCreated runs the base fragment's own view
        // setup.
        attachEditObservers()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun attachEditObservers() {
        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and are attached again on the next onViewCreated.
        this.viewLifecycleOwner.lifecycleScope.launch {
            // collect() suspends for the life of the view's lifecycleScope, passing every summary
            // emission to the handler.
            formViewModel.summaryResponse.onEach(summaryResponseHandler(this@EditFormFragment)).collect()
        }
        editFormViewModel.patchStatus.observe(this.viewLifecycleOwner) {
            // States other than Success and Error fall through and leave the progress dialog
            // showing.
            when (it) {
                is ResponseWrapper.Success -> {
                    val response = JsonParser.parseString(it.body.string())
                    // A responseCode of 1 marks a failed update; its message is shown to the user
                    if (response.getInt("responseCode", 0) == 1) {
                        alertUtil.hideProgressDialog()
                        Toast.makeText(context, "${response.getString("message", "")}", Toast.LENGTH_SHORT).show()
                    } else {
                        alertUtil.hideProgressDialog()
                        // RESULT_OK is set before finish so the launching activity receives it.
                        requireActivity().setResult(Activity.RESULT_OK)
                        requireActivity().finish()
                    }
                }
                is ResponseWrapper.Error -> {
                    alertUtil.hideProgressDialog()
                    Toast.makeText(context, it.error.message, Toast.LENGTH_SHORT).show()
                }
                else -> { }
            }
        }
    }

    override fun onClickAction(submitData: JSONObject) {
        if (!submitData.isEmptyJSONObject()) {
            alertUtil.showProgressDialog(requireActivity(), "" ,this.resources.getString(R.string.updating_alert))
            // formId and siteId are removed from the caller's submitData object itself before it
            // is nested under data.
            submitData.remove("formId")
            submitData.remove("siteId")

            val body = JSONObject()
            // The body becomes {"data": submitData, "id": recordId, "moduleName": moduleName};
            // putOpt adds data only when it is non-null.
            body.putOpt("data", submitData)
            body.put("id",    recordId)
            body.put("moduleName",    moduleName)
            editFormViewModel.patch(body)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): EditFormFragment = EditFormFragment()
    }
}
