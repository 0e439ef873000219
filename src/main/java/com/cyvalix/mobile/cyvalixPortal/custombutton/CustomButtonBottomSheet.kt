/*
 * Shows a bottom sheet of custom buttons for one record and turns each button tap into navigation,
 * a form launch or a server patch. Launch arguments are read in onCreate, and the button view
 * reports taps back through the listener callbacks. Config-driven taps are sent through a view
 * model shared with the parent fragment. The resolved result comes back on replacePlaceHolderData,
 * where the config saved in the config field decides which screen to open. Closing goes through
 * the sheet's behavior rather than the fragment's own dismissal, so the behavior must exist before
 * dismiss does anything.
 */
package com.cyvalix.mobile.cyvalixPortal.custombutton

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import com.cyvalix.mobile.cyvalixCore.model.Config
import com.cyvalix.mobile.cyvalixCore.model.CustomButton
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixCustomButton.CyvalixCustomButtonListener
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixCustomButton.CyvalixCustomButtonView
import com.cyvalix.mobile.cyvalixPortal.drillActivity.DrillDownActivity
import com.cyvalix.mobile.cyvalixPortal.formactivity.activities.StateflowFormActivity
import com.cyvalix.mobile.cyvalixPortal.list.WO_SUMMARY_BRIEF
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.fragments.WOOverViewFragment
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.cyvalix.mobile.cyvalixPortal.widgets.data.model.WidgetNavigator
import com.cyvalix.mobile.cyvalixPortal.widgets.domain.OfflineSupportListWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.json.JSONArray
import org.json.JSONObject

/**
 * Acts as listener for both the button view and the offline widget, so every path out of the sheet
 * ends in the overridden dismiss below.
 */
@AndroidEntryPoint
class CustomButtonBottomSheet : Hilt_CustomButtonBottomSheet(), CyvalixCustomButtonListener,
    BottomSheetListener {

    /**
     * Stays null until the dialog's show listener runs, and dismiss is a no-op while it is null.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    // Getter renamed so it does not clash with Fragment.getContext()
    @Inject
    @get:JvmName("getContext_2")
    lateinit var context: FragmentActivity

    /**
     * Filled from the arguments in onCreate; onViewCreated reads it, so the arguments must be read
     * first or the lateinit access throws.
     */
    lateinit var customButtonArrayList: ArrayList<CustomButton>
    lateinit var customButtonView: CyvalixCustomButtonView
    lateinit var widgetsParentLayout: LinearLayout
    /**
     * Bundle.getLong returns 0 for a missing key, so recordId and siteId become 0 when the caller
     * omits them.
     */
    var recordId: Long = 0L
    var siteId: Long = 0L
    var stateTransitionId: Long = 0L
    var moduleName: String? = null
    var moduleDisplayName: String? = null
    /**
     * Overwritten only when the WO key is present, and it selects the work-order request code and
     * the array form of the patch id.
     */
    var isWorkOrder: Boolean = false
    /**
     * Not used inside the sheet; it is forwarded unchanged to the form activity.
     */
    var summaryResponse: Boolean = false
    var idArray = ArrayList<Long>()

    /**
     * Runs at the end of onCreate, after moduleName is read, so the screen name is posted with the
     * real module.
     */
    override fun updateAnalyticsTracker() {
        TrackerUtil.instance?.postScreenName("CustomButtonSheet", moduleName)
    }

    @Inject
    lateinit var observer: LifeCycleResultObserver
    /**
     * Scoped to the parent fragment, so this sheet must be shown as a child fragment or
     * requireParentFragment throws. Its data is shared with anything else that scopes this view
     * model to the same parent.
     */
    private val customButtonViewModel: CustomButtonViewModel by viewModels(
        ownerProducer = {
            requireParentFragment()
        }
    )

    /**
     * Holds the config from the most recent configAction. The observer reads this field, not the
     * emitted value, to choose the route, so it must be assigned before the view model emits.
     */
    var config: Config = Config()

    companion object {
        const val ARG_CUSTOM_BUTTON_ID = "custom_button_id"
        const val ARG_CUSTOM_BUTTON_LIST = "custom_button_list"
        const val ARG_CUSTOM_BUTTON_STATE_TRANSITION_ID = "stateTransitionId"
        const val ARG_CUSTOM_BUTTON_SITE_ID = "site_id"
        const val FORM = "Form"
        const val SUMMARY = "Summary"
        const val TAG = "CUSTOM_BUTTON_BOTTOM_SHEET"


        // Request code for non-work-order form launches; work orders use the code defined by
        // WOOverViewFragment.
        const val CUSTOM_BUTTON_REQ_CODE = 6

        const val ID = "id"
        const val UPDATE = "Update"
        const val CREATE = "CREATE"

        @JvmStatic
        fun newInstance(): CustomButtonBottomSheet {
            return CustomButtonBottomSheet()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)

        // Throws if no arguments were set, and the next line throws if the list key is missing.
        arguments!!.apply {
            customButtonArrayList = this.getParcelableArrayList(ARG_CUSTOM_BUTTON_LIST)!!
            summaryResponse = this.getBoolean("isSummaryResponse")
            siteId = this.getLong(ARG_CUSTOM_BUTTON_SITE_ID)
            stateTransitionId = this.getLong(ARG_CUSTOM_BUTTON_STATE_TRANSITION_ID)
            // Without this check the default false stays, which keeps non-work-order callers on
            // the plain request path.
            if (this.containsKey(WOOverViewFragment.WO)) {
                isWorkOrder = this.getBoolean(WOOverViewFragment.WO)
            }
            moduleName = this.getString("moduleName")
            moduleDisplayName = this.getString("moduleNameTxt")
            recordId = this.getLong("recordId")
        }
        updateAnalyticsTracker()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The listener is registered before the dialog shows, so the sheet opens fully expanded
        // and its behavior is kept for dismiss.
        dialog?.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            // design_bottom_sheet is the Material container id inside BottomSheetDialog that
            // carries the behavior.
            bottomSheetBehavior = bottomSheet?.let { BottomSheetBehavior.from(it) }
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior?.isDraggable = true
            bottomSheetBehavior?.isFitToContents = true
        }

        return inflater.inflate(R.layout.custom_buttom_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        widgetsParentLayout = view.findViewById(R.id.other_items_layout)
        customButtonView = view.findViewById(R.id.customButtonView)
        // The listener is set before the list so any callback the view raises already reaches this
        // sheet.
        customButtonView.listener = this
        customButtonView.list = customButtonArrayList
        // The fragment itself, not the view lifecycle, is the lifecycle owner for this
        // observation.
        attachObserver()
        getOtherWidgets()

    }

    private fun getOtherWidgets() {
        var offlineSupportListWidget: OfflineSupportListWidget? = null
        // The offline widget appears only with the OFFLINE_SUPPORT permission and a known module;
        // otherwise the inflated layout is left untouched.
        if (CyvalixListUtil.checkPermission("OFFLINE_SUPPORT")) {
            moduleName?.let {
                val widgetNavigator = WidgetNavigator(it, recordId)
                offlineSupportListWidget =
                    OfflineSupportListWidget(this, context, widgetNavigator, observer)
            }
        }
        offlineSupportListWidget?.let {
            // Clears the container first so only this widget's view is shown, then initializes it
            // after it is attached.
            widgetsParentLayout.removeAllViews()
            widgetsParentLayout.addView(it.view)
            it.initialize()
        }
    }


    private fun attachObserver() {
        with(customButtonViewModel) {
            replacePlaceHolderData.observe(this@CustomButtonBottomSheet) {
                // Null emissions are ignored, so the sheet stays open.
                if (it != null) {
                    config.let { cfg ->
                        if (config.actionType != null) {
                            when (cfg.actionType) {
                                "Redirect URL" -> {
                                    val intent = Intent(
                                        requireActivity(),
                                        DrillDownActivity::class.java
                                    )
                                    val bundle = Bundle()
                                    bundle.putString("moduleName", moduleName)
                                    bundle.putString("navigate", "webView")
                                    // The URL comes from the view model's result, not from the
                                    // config, so the replaced placeholders are what gets loaded.
                                    bundle.putString("redirectUrl", it.url)
                                    intent.putExtra("Bundle", bundle)
                                    requireActivity().startActivity(intent)
                                    dismiss()
                                }
                                "Connected App" -> {
                                    val intent = Intent(
                                        requireActivity(),
                                        DrillDownActivity::class.java
                                    )
                                    val bundle = Bundle()
                                    bundle.putString("navigate", "connectedApps")
                                    bundle.putString("moduleName", moduleName)
                                    // Connected apps take the record from this sheet and the
                                    // widget id from the saved config; nothing from the emitted
                                    // result is used.
                                    bundle.putLong("recordId", recordId)
                                    bundle.putString("widgetId", config.widgetId)
                                    intent.putExtra("Bundle", bundle)
                                    requireActivity().startActivity(intent)
                                    dismiss()
                                }
                            }
                        }
                        else {
                            when {
                                // Form and Summary use the module name from the emitted result,
                                // which can differ from this sheet's module.
                                config.navigateTo.equals(FORM) -> {
                                    val intent =
                                        Intent(requireActivity(), DrillDownActivity::class.java)
                                    val bundle = Bundle()
                                    bundle.putString("moduleName", it.moduleName)
                                    bundle.putString("navigate", "form")
                                    bundle.putString("formJsonData", it.formDataJson)
                                    bundle.putString("moduleDisplayName", it.moduleName)
                                    bundle.putString("permissionType", CREATE)
                                    intent.putExtra("Bundle", bundle)
                                    requireActivity().startActivity(intent)
                                    dismiss()
                                }
                                config.navigateTo.equals(SUMMARY) -> {
                                    // Only a non-empty, all-digit string passes: "1024" opens the
                                    // summary, while "", "12a" and "-5" fall through to the toast,
                                    // and the sheet stays open.
                                    if (!TextUtils.isEmpty(it.recordId) && TextUtils.isDigitsOnly(
                                            it.recordId
                                        )
                                    ) {
                                        val intent = Intent(
                                            requireActivity(),
                                            DrillDownActivity::class.java
                                        )
                                        val bundle = Bundle()
                                        bundle.putString("moduleName", it.moduleName)
                                        bundle.putString("navigate", "summary")
                                        bundle.putString("viewName", "")
                                        // The digit check above guarantees the non-null assertion
                                        // and toLong succeed, apart from values too long for a
                                        // Long.
                                        bundle.putLong("recordId", it.recordId?.toLong()!!)
                                        intent.putExtra("Bundle", bundle)
                                        requireActivity().startActivity(intent)
                                        dismiss()
                                    }
                                    else {
                                        val unSupportedRecordIdMsg =
                                            if (activity != null) activity?.getString(R.string.unsupported_record_id) else null
                                        Toast.makeText(
                                            requireActivity(),
                                            unSupportedRecordIdMsg,
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The form is started for result on the host activity, so the result goes to that activity
     * with the chosen request code. With no activity nothing starts, but the sheet still hides.
     */
    override fun updateActionToForm(customButton: CustomButton) {
        var isV2: Boolean
        val intent = Intent(activity, StateflowFormActivity::class.java)
        intent.putExtra("formId", customButton.formId)
        intent.putExtra("custom_button_id", customButton.id)
        intent.putExtra("moduleName", customButton.form?.module?.name)
        intent.putExtra("moduleNameTxt", customButton.form?.module?.displayName)
        intent.putExtra("isSummaryResponse", summaryResponse)
        intent.putExtra("recordId", recordId)
        intent.putExtra("formName", customButton.form?.displayName)
        intent.putExtra("buttonName", UPDATE)
        intent.putExtra("isClose", false)
        if (isWorkOrder) {
            // isV2 is true unless WO_SUMMARY_BRIEF.APPLIST contains "client".
            isV2 = !WO_SUMMARY_BRIEF.APPLIST.contains("client")
            intent.putExtra("isV2", isV2)
            activity?.startActivityForResult(
                intent,
                WOOverViewFragment.CUSTOM_BUTTON_REQ_CODE_WO
            )
        }
        else {
            activity?.startActivityForResult(intent, CUSTOM_BUTTON_REQ_CODE)
        }
        dismiss()
    }

    /**
     * The sheet hides right after handing the request to the view model, without waiting for the
     * patch result.
     */
    override fun updateAction(id: Long) {
        val request = getCustomBtnRequest(id)
        customButtonViewModel.customButtonPatchClick(request)
        dismiss()
    }

    /**
     * Example: moduleName "workorder" with isWorkOrder true, recordId 42, siteId 7 and id 3 gives
     * {"id":[42],"customButtonId":3,"workorder":{"siteId":7},"moduleName":"workorder","data":{}}.
     * For any other case "id" is the plain number 42.
     */
    private fun getCustomBtnRequest(id: Long): JSONObject {
        val jsonObject = JSONObject()
        if (moduleName == "workorder" && isWorkOrder) {
            val list = arrayListOf<Long>()
            list.add(recordId)
            val array = JSONArray(list)
            jsonObject.putOpt(ID, array) // Record Id
        }
        else {
            jsonObject.putOpt(ID, recordId) // Record Id
        }

        jsonObject.put("customButtonId", id) // Custom Button Id
        val jsonObject1 = JSONObject().put("siteId", siteId)
        // The site object is keyed by the module name itself, so the key changes with the module.
        jsonObject.put(moduleName, jsonObject1) // Site Id object
        jsonObject.put("moduleName", moduleName) // Module Name
        jsonObject.put("data", JSONObject())
        return jsonObject
    }

    /**
     * Stores the config before validating, so the observer always sees the latest tap.
     */
    override fun configAction(config: Config) {
        this.config = config
        // Rejects a config only when it has no actionType and navigateTo is neither Form nor
        // Summary. Any non-null actionType passes here even if the observer has no branch for it.
        if (config.actionType == null && (!config.navigateTo.equals(FORM) && !config.navigateTo.equals(
                SUMMARY
            ))
        ) {
            val unSupportedConfigurationMsg =
                if (activity != null) activity?.getString(R.string.unsupported_configuration) else null
            Toast.makeText(
                requireActivity(),
                unSupportedConfigurationMsg,
                Toast.LENGTH_LONG
            ).show()
            return
        }
        executeRedirectNavigation(config)
    }

    private fun executeRedirectNavigation(value: Config) {
        // The whole config is sent as a Gson JSON string together with this sheet's module and
        // record. The view model's answer returns through replacePlaceHolderData to the observer
        // in attachObserver.
        val formattedString = Gson().toJson(value)
        val placeHolderObject = JSONObject()
        placeHolderObject.put("moduleName", moduleName)
        placeHolderObject.put("recordId", recordId)
        placeHolderObject.putOpt("formattedString", formattedString)
        customButtonViewModel.replacePlaceHolder(placeHolderObject)
    }

    /**
     * Hides the sheet through its behavior instead of removing the fragment. BottomSheetDialog
     * cancels itself when its sheet reaches the hidden state.
     */
    override fun dismiss() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }
}
