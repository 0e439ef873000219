/*
 * Creates a new module record from a submitted form. onClickAction shows a progress dialog and
 * passes {"data": submitData, "moduleName": moduleName} to ModuleCreateViewModel.create. The
 * createStatus observer registered in onViewCreated then handles the reply. A success with
 * responseCode 1, or an error, hides the dialog and shows the message in a snackbar. Any other
 * success sets RESULT_OK and finishes the activity.
 */
package com.cyvalix.mobile.cyvalixPortal.formactivity.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.base.AlertUtil
import com.cyvalix.mobile.cyvalixCore.util.getInt
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.isEmptyJSONObject
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.formactivity.viewmodel.ModuleCreateViewModel
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.fragments.BaseFormFragment
import com.google.gson.JsonParser
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONObject

@AndroidEntryPoint
class ModuleCreateFragment : Hilt_ModuleCreateFragment() {

    private val alertUtil = AlertUtil
    private val moduleCreateViewModel by viewModels<ModuleCreateViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The observer is registered before super.onViewCreated and against viewLifecycleOwner, so
        // it lives only as long as the fragment's view.
        attachCreateObservers()
        super.onViewCreated(view, savedInstanceState)
    }

    private fun attachCreateObservers() {
        moduleCreateViewModel.createStatus.observe(this.viewLifecycleOwner) {
            // Only Success and Error are handled; any other state leaves the progress dialog
            // showing.
            when(it) {
                is ResponseWrapper.Success -> {
                    val response = JsonParser.parseString(it.body.string())
                    // A responseCode of 1 marks a failed create; its message is shown to the user
                    if (response.getInt("responseCode", 0) == 1) {
                        alertUtil.hideProgressDialog()
                        alertUtil.showSnackBar(requireActivity(), "${response.getString("message", "")}", Toast.LENGTH_SHORT)
                    } else {
                        alertUtil.hideProgressDialog()
                        requireActivity().setResult(Activity.RESULT_OK)
                        requireActivity().finish()
                    }
                }
                is ResponseWrapper.Error -> {
                    alertUtil.hideProgressDialog()
                    alertUtil.showSnackBar(requireActivity(), it.error.message, Toast.LENGTH_SHORT)
                }
                else -> { }
            }
        }
    }

    override fun onClickAction(submitData: JSONObject) {
        // An empty submission sends nothing and shows no dialog, so the form stays open.
        if (!submitData.isEmptyJSONObject()) {
            alertUtil.showProgressDialog(requireActivity(), "", this.resources.getString(R.string.create_alert), false)
            val body = JSONObject()
            // submitData is sent whole here, with no fields removed and no record id added.
            body.put("data",    submitData)
            body.put("moduleName",    moduleName)
            moduleCreateViewModel.create(body)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): ModuleCreateFragment = ModuleCreateFragment()
    }
}
