/*
 * Shows a bottom sheet with Edit and Delete actions for one record, whose title, record and form
 * details come from a view model owned by the parent fragment. Edit opens EditFormActivity with
 * the record's identifiers and waits for its result. Delete asks for confirmation, shows a
 * progress dialog and hands the record to the sheet's own API view model; an observer on its
 * delete status closes the progress dialog and reports the outcome. A successful edit, or a
 * deletion the user acknowledges, calls setResult on the shared view model so the parent can
 * react, and every path ends by dismissing the sheet.
 */
package com.cyvalix.mobile.cyvalixPortal.bottomList

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.base.AlertUtil
import com.cyvalix.mobile.cyvalixCore.model.BottomListItem
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixCustomDialog.CustomDialogFragment
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixCustomDialog.CustomDialogListener
import com.cyvalix.mobile.cyvalixPortal.formactivity.activities.EditFormActivity

open class DMLBottomList : BaseBottomList(), CustomDialogListener {
    protected lateinit var viewModel: DMLBottomViewModel
    /**
     * Scoped to this sheet rather than the parent, so its delete status lives and dies with the
     * sheet.
     */
    protected lateinit var apiViewModel: APIBottomViewModel
    protected val alertUtil = AlertUtil
    override fun onCreate(savedInstanceState: Bundle?) {
        // Shared with the parent fragment so it can observe the result
        val bottomListViewModel: DMLBottomViewModel by viewModels(ownerProducer = { requireParentFragment() })
        // Both view models are assigned before super.onCreate runs.
        viewModel = bottomListViewModel
        val apiVM by lazy { ViewModelProvider(this)[APIBottomViewModel::class.java] }
        apiViewModel = apiVM
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setTitle()
        attachObservers()
        super.onViewCreated(view, savedInstanceState)
    }

    private fun setTitle() {
        // With an empty title the title view keeps whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(viewModel.title)) {
            bottomSheetTitleTv?.visibility = View.VISIBLE
            val typeface = ResourcesCompat.getFont(requireContext(), R.font.proxima_nova_semibold)
            bottomSheetTitleTv?.typeface = typeface
            bottomSheetTitleTv?.text = viewModel.title
        }
    }

    /**
     * Edit is listed first, then Delete; their action constants are what executeAction switches
     * on.
     */
    override fun getItems(): List<BottomListItem> {
        val items = ArrayList<BottomListItem>()
        items.add(
            BottomListItem(
                getString(R.string.edit),
                R.drawable.ic_edit,
                Constants.ItemAction.EDIT,
            ),
        )
        items.add(
            BottomListItem(
                getString(R.string.delete),
                R.drawable.ic_delete_item_black,
                Constants.ItemAction.DELETE,
            ),
        )
        return items
    }

    open fun attachObservers() {
        // Bound to viewLifecycleOwner, so delivery stops once the sheet's view is destroyed;
        // states other than Success and Error are ignored.
        apiViewModel.deleteStatus.observe(viewLifecycleOwner) {
            when (it) {
                is ResponseWrapper.Success -> {
                    alertUtil.hideProgressDialog()
                    showAlertDialog(getString(R.string.delete_success_msg))
                }
                is ResponseWrapper.Error -> {
                    alertUtil.hideProgressDialog()
                    Toast.makeText(requireContext(), it.error.message, Toast.LENGTH_SHORT).show()
                    dismiss()
                }

                else -> {}
            }
        }
    }

    open fun showConfirmDialog() {
        // This sheet is passed as the listener, so the dialog's buttons come back to onClickOk and
        // onClickCancel.
        val dialogFragment = CustomDialogFragment.newInstance(
            "",
            getString(R.string.delete_alert),
            this
        )
        dialogFragment.show(childFragmentManager, "ConfirmDialogView")
    }

    override fun onClickOk() {
        // The progress dialog is opened before the request and closed by the deleteStatus observer
        // on either outcome.
        showAlert()
        apiViewModel.delete(viewModel.data)
    }

    override fun onClickCancel() {
        dismiss()
    }

    protected open fun showAlert() {
        alertUtil.showProgressDialog(
            requireActivity(),
            "",
            getString(R.string.delete_msg),
            false,
        )
    }

    override fun executeAction(item: BottomListItem) {
        // The base handling runs first, then the action-specific step.
        super.executeAction(item)
        when (item.action) {
            Constants.ItemAction.EDIT -> {
                val intent = Intent(activity, EditFormActivity::class.java)
                intent.putExtra("moduleName", viewModel.data.moduleName)
                intent.putExtra("formId", viewModel.formId)
                intent.putExtra("formName", viewModel.formName)
                intent.putExtra("recordId", viewModel.data.id)
                intent.putExtra("enableFormSwitch", viewModel.disable_form_switch)
                // Request code 0 is what onActivityResult checks for.
                startActivityForResult(intent, 0)
            }
            Constants.ItemAction.DELETE -> {
                showConfirmDialog()
            }
            else -> {}
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request 0 notifies the parent; a cancelled edit still dismisses
        // the sheet below.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            viewModel.setResult()
        }
        dismiss()
    }

    fun showAlertDialog(msg: String) {
        val builder = AlertDialog.Builder(
            context,
            R.style.customAlertTheme,
        )
        builder.setMessage(msg)
        // Not cancelable, so OK is the only way out and setResult always runs before the sheet
        // closes.
        builder.setCancelable(false)
        builder.setPositiveButton(R.string.ok) { _, _ ->
            viewModel.setResult()
            dismiss()
        }
        builder.create().show()
    }
}
