/*
 * Bottom sheet that offers only a Delete action for a safety plan record and asks for confirmation
 * before deleting. On OK it calls showAlert and sends the delete through apiViewModel. The
 * "workorderHazard" module gets an explicit request body and every other module uses the default
 * delete call. An observer on deleteStatus hides the progress dialog when a result arrives. On
 * success it records a result and closes the sheet; on error it shows a toast and also closes. Any
 * other state is ignored.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan

import android.widget.Toast

import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.BottomListItem
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.bottomList.DMLBottomList
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixCustomDialog.CustomDialogFragment

import org.json.JSONArray
import org.json.JSONObject

class SafetyPlanBottomSheet : DMLBottomList() {

    /**
     * The list always holds exactly one item, so Delete is the only action shown.
     */
    override fun getItems(): List<BottomListItem> {
        val list = ArrayList<BottomListItem>()
        list.add(
            BottomListItem(
                getString(R.string.delete),
                R.drawable.ic_baseline_delete_black, Constants.ItemAction.DELETE
            )
        )
        return list
    }

    override fun showConfirmDialog() {
        // The fragment passes itself to the dialog. The "ConfirmDialogView" tag names the dialog
        // within childFragmentManager.
        CustomDialogFragment.newInstance(viewModel.dialogTitle, viewModel.dialogCaption, this, resources.getString(R.string.delete)).show(childFragmentManager,"ConfirmDialogView")
    }

    override fun attachObservers() {
        // Observing with viewLifecycleOwner stops updates once the sheet's view is destroyed.
        apiViewModel.deleteStatus.observe(viewLifecycleOwner) { responseWrapper ->
            when (responseWrapper) {
                is ResponseWrapper.Success -> {
                    alertUtil.hideProgressDialog()
                    viewModel.setResult()
                    dismiss()
                }
                is ResponseWrapper.Error -> {
                    alertUtil.hideProgressDialog()
                    Toast.makeText(
                        requireContext(),
                        responseWrapper.error.message,
                        Toast.LENGTH_SHORT
                    ).show()
                    // The sheet is dismissed on error as well, so it never stays open after a
                    // success or error result.
                    dismiss()
                }
                else -> {}
            }
        }
    }

    override fun onClickOk() {
        // showAlert runs before the request is sent. Both result branches in attachObservers call
        // hideProgressDialog.
        showAlert()
        when (viewModel.data.moduleName) {
            "workorderHazard" -> {
                // Builds the same body shape as SafetyPlanBaseViewModel.deleteHazard: the module
                // name maps to a one-element id array, under both "data" and "params".
                val requestBody = JSONObject()
                val params = JSONObject()
                params.put(viewModel.data.moduleName, JSONArray().put(viewModel.data.id))
                requestBody.put("data", params)
                requestBody.put("params", params)
                requestBody.put("moduleName", viewModel.data.moduleName)
                apiViewModel.delete(viewModel.data, requestBody)
            }
            else -> apiViewModel.delete(viewModel.data)
        }

    }
}
