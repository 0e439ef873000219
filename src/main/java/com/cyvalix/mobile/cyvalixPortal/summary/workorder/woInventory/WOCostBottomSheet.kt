/*
 * Gives the shared bottom list one Delete entry and reacts to the outcome of the delete call,
 * using the base class's view models. Both end states hide the progress dialog and close the
 * sheet; only success reports a result.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory

import android.widget.Toast

import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.BottomListItem
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.bottomList.DMLBottomList

/**
 * Bottom sheet of an additional work order cost: delete only. A successful delete reports the
 * result to the parent, which reloads its costs.
 */
class WOCostBottomSheet : DMLBottomList() {

    override fun getItems(): List<BottomListItem> = listOf(
        BottomListItem(getString(R.string.delete), R.drawable.ic_baseline_delete_black, Constants.ItemAction.DELETE)
    )

    override fun attachObservers() {
        // Observed with the view lifecycle, so callbacks stop when the sheet's view is destroyed.
        // States other than Success and Error are ignored.
        apiViewModel.deleteStatus.observe(viewLifecycleOwner) { response ->
            when (response) {
                is ResponseWrapper.Success -> {
                    alertUtil.hideProgressDialog()
                    viewModel.setResult()
                    dismiss()
                }
                is ResponseWrapper.Error -> {
                    alertUtil.hideProgressDialog()
                    Toast.makeText(requireContext(), response.error.message, Toast.LENGTH_SHORT).show()
                    dismiss()
                }
                else -> {}
            }
        }
    }
}
