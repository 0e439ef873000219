/*
 * Shows one sub-form record in a full-width bottom sheet and keeps it open until the record's data
 * can be collected. The form comes from SubFormViewModel, and SubFormSectionBuilder turns it into
 * section widgets that are stacked in the sheet. The done button, the back key and a tap outside
 * all go through checkAndDismiss. That method closes the sheet only when the builder's collected
 * data is not judged empty by isEmptyJSONObject. Delete removes the record through the view model
 * and closes at once, with no data check. For an "addSubForm" sheet, a SubFormAdd action rule is
 * run through BaseFormViewModel once the widgets are shown.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.ui

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.model.Form
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixCore.util.isEmptyJSONObject
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.databinding.SubFormBottomLayoutBinding
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.viewModel.BaseFormViewModel
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.viewModel.FormRule
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.DeleteSubForm
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.LiveFormData
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.SubFormViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SubFormBottomSheet : Hilt_SubFormBottomSheet() {

    private var titleTv: TextView? = null
    private var parentLl: LinearLayout? = null
    private var doneTv: TextView? = null
    private var deleteTv: TextView? = null
    private var subFormViewBinding: SubFormBottomLayoutBinding? = null
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private var form: Form? = null
    @Inject
    lateinit var subFormViewModel: SubFormViewModel
    @Inject
    lateinit var formViewModel: BaseFormViewModel
    @Inject
    lateinit var subFormSectionBuilder: SubFormSectionBuilder


    companion object {
        const val TAG = "SubFormBottomSheet"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, so it is done here and not in
        // onCreateView.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        updateAnalyticsTracker()
    }

    override fun isCancelable(): Boolean {
        return super.isCancelable()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val dialog = dialog
        // The sheet's container is looked up when the dialog is shown. Its height is set to 85% of
        // the window height, so a window 2000 px tall gives a sheet 1700 px tall.
        dialog?.setOnShowListener { di ->
            val layout: FrameLayout? =
                (di as BottomSheetDialog).findViewById(com.google.android.material.R.id.design_bottom_sheet)
            val layoutParams = layout?.layoutParams
            layoutParams?.height = (getWindowHeight() * 0.85).toInt()
            layout?.layoutParams = layoutParams
            bottomSheetBehavior = layout?.let { BottomSheetBehavior.from(it) }
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            // With dragging off, the sheet cannot be swiped down, which would skip the check in
            // checkAndDismiss.
            bottomSheetBehavior?.isDraggable = false
            val ll = this@SubFormBottomSheet.dialog?.window?.decorView
                ?.findViewById<View>(com.google.android.material.R.id.touch_outside)
            // This replaces the click listener on the outside-touch area, so a tap outside the
            // sheet only closes it when checkAndDismiss allows it.
            ll?.setOnClickListener {
                checkAndDismiss()
            }
        }
        subFormViewBinding = SubFormBottomLayoutBinding.inflate(inflater)
        titleTv = subFormViewBinding?.subFormTitle
        parentLl = subFormViewBinding?.subFormParent
        doneTv = subFormViewBinding?.doneSubFormTv
        deleteTv = subFormViewBinding?.deleteSubFormTv
        // The binding was assigned just above, so the non-null assertion holds here.
        return subFormViewBinding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the ACTION_DOWN of the back key is consumed and sent to checkAndDismiss; every
        // other key event returns false.
        dialog?.setOnKeyListener { di, i, event ->
            if (i == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                checkAndDismiss()
                true
            } else false
        }
        form = subFormViewModel.getCurrentForm()
        form?.let {
            // A fresh LiveFormData, keyed by the form id, is attached each time the view is
            // created.
            subFormViewModel.liveFormData = LiveFormData(it.id, subFormSectionBuilder)
            // The sheet index is zero-based, so index 0 is shown as record 1.
            titleTv?.text = getString(R.string.record_no, subFormViewModel.subFormSheetType.index+1)
            // If the view model has no current observer, widgets stays null. Then nothing is
            // added, progress is not hidden and no add rule runs.
            val widgets = subFormViewModel.getCurrentObserver()?.let { lifecycleOwner ->
                subFormSectionBuilder.getSubFormWidgets(
                    form = form!!, formId = form!!.id, observer = lifecycleOwner)
            }
            // Old rows are cleared first so that recreating the view does not add the widgets
            // twice.
            parentLl?.removeAllViews()
            if (!widgets.isNullOrEmpty()) {
                for (i in widgets.indices) {
                    parentLl?.addView(widgets[i].view, i)
                }
                subFormSectionBuilder.hideProgress()
                // The add rule runs only when at least one widget was built and placed in the
                // sheet.
                if (subFormViewModel.subFormSheetType.type == "addSubForm") {
                    form?.let { f ->
                        formViewModel.executeActionRule(
                            FormRule(
                                Constants.TriggerType.SubFormAdd,
                                -1L,
                                f.id
                            )
                        )
                    }
                }
            }
            doneTv?.setOnClickListener {
                checkAndDismiss()
            }
            // Delete skips checkAndDismiss and does not call clearLiveForm before dismissing.
            deleteTv?.setOnClickListener {
                form?.let { it1 ->
                    subFormViewModel.deleteSubFormItem(
                        DeleteSubForm(
                            index = subFormViewModel.subFormSheetType.index,
                            subFormId = it1.id
                        )
                    )
                }
                this.dismiss()
            }
        }

    }

    private fun checkAndDismiss() {
        val data = subFormSectionBuilder.getFormData()
        if (!data.isEmptyJSONObject()) {
            subFormViewModel.clearLiveForm()
            this.dismiss()
        }
    }

    /**
     * Returns the default display height in pixels. If the fragment has no activity, the metrics
     * stay at their default of 0, and the sheet height becomes 0.
     */
    private fun getWindowHeight(): Int {
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    override fun updateAnalyticsTracker() {
        // Called from onCreate, before onViewCreated assigns form, so the current form is read
        // from the view model at that point.
        TrackerUtil.getInstance()?.postScreenName(TAG, subFormViewModel.getCurrentForm()?.module?.name)
    }


}
