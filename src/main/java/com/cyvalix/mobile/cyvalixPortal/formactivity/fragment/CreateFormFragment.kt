/*
 * Runs a form-creation screen. It reads its arguments and either uses a form passed in directly or
 * fetches the module's forms into a spinner, then embeds a FormFragment child that renders the
 * chosen form. Setup flows from onViewCreated through setArgument to setupFragment, which runs at
 * once or after getFormsList and a spinner pick. On create, submitData takes the child's JSON,
 * wraps it with the module name and posts it through FormList. Each outcome ends in a modal dialog
 * whose OK button goes back or finishes the activity with RESULT_OK.
 */
package com.cyvalix.mobile.cyvalixPortal.formactivity.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.form.FormList
import com.cyvalix.mobile.cyvalixCore.model.Form
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.CreateFormFragmentBinding
import com.cyvalix.mobile.cyvalixPortal.formactivity.ui.CreateFormView
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.fragments.FormFragment
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Implements CreateFormListener so the CreateFormView buttons route into the on...Clicked
 * callbacks; the listener is registered at the end of onViewCreated, after setArgument has run.
 */
@Deprecated("Use ModuleCreateFragment")
@AndroidEntryPoint
open class CreateFormFragment : Hilt_CreateFormFragment(), CreateFormView.CreateFormListener {

    /**
     * Filled by getFormsList; spinner positions index straight into this list, because the adapter
     * strings are built from it in the same order.
     */
    var formsList: ArrayList<Form> = ArrayList()
    /**
     * Null until setupFragment first runs and replaced by a new instance on each run; while null,
     * submitData reads no data and posts nothing.
     */
    var formFrag: FormFragment? = null
    /**
     * Captured in onViewCreated and read again by getFormFragment, so it must be set before any
     * setupFragment call.
     */
    private lateinit var extras : Bundle
    lateinit var createFormViewBinding : CreateFormFragmentBinding
    lateinit var createFormV : CreateFormView
    /**
     * -1 means no preselection; only values above zero are searched for in setSpinnerAdapter.
     */
    var preSelectedFormId: Long = -1
    var moduleName : String? = null
    var moduleDisplayName : String? =null
    /**
     * When true, onClickOk adds this flag to the activity intent on a successful create.
     */
    var isClose = false

    @Inject
    lateinit var observer: LifeCycleResultObserver

    /**
     * Set from the form argument or a spinner choice; getFormFragment reads it unchecked, so it
     * must be assigned before setupFragment.
     */
    private lateinit var selectedForm: Form
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Not attached to the container here; the fragment manager attaches the returned root
        // itself.
        createFormViewBinding = DataBindingUtil.inflate(inflater, R.layout.create_form_fragment, container, false)
        createFormV = createFormViewBinding.createFormView
        lifecycle.addObserver(observer)
        return createFormViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateAnalyticsTracker()
        // Keeps the keyboard hidden on entry, and the next line stretches the host window to full
        // size.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        activity?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        (activity as AppCompatActivity).apply {
            supportActionBar?.apply {
                setHomeButtonEnabled(true)
                setDisplayHomeAsUpEnabled(true)
            }
        }

        // requireArguments throws when the fragment has no arguments, so a bundle is a
        // precondition of this screen.
        extras = requireArguments()
        setArgument(extras)
        createFormV.registerCreateFormListener(this)
    }


    override fun onCreateClicked() {
        submitData()
    }

    override fun onCancelClicked() {
       requireActivity().onBackPressed()
    }

    override fun onCloseClicked() {
    }

    override fun onToolBarClicked() {
        requireActivity().onBackPressed()
    }

    /**
     * A member extension, so it can only be called inside this fragment; it hides the soft
     * keyboard tied to the given view's window.
     */
    fun Context.hideKeyboard(view: View) {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Hides the keyboard, then reads the child form's data. Posting and its dialogs run in a
     * coroutine on the lifecycle scope, and flag is only set inside that coroutine.
     */
    fun submitData() : Boolean{
        context?.hideKeyboard(requireView())
        var flag = false
        val data: JSONObject? =formFrag?.submitData
        Log.i(TAG, "onCreate: $data")
        // A null result or an empty JSON object, whose text is {}, is treated as nothing to send.
        if (data != null && data.toString() != "{}") {
            formFrag?.showProgressBar()
            lifecycleScope.launch {
                formFrag?.showProgressBar()
                val jsonObject = JSONObject()
                // The payload is {"data": formJson, "moduleName": name}; quote characters are
                // stripped from the name, and a null name leaves the key out.
                jsonObject.put("data", data)
                jsonObject.put("moduleName", moduleName?.replace("\"",""))
                Log.i(TAG, "onCreate: $jsonObject")
                val formList = FormList()
                // Round-trips through text to turn the org.json object into the Gson JsonObject
                // that postWorkOrder takes.
                val json = JsonParser.parseString(jsonObject.toString()) as JsonObject
                when (val formResponse = formList.postWorkOrder(json)) {
                    is ResponseWrapper.Success -> {
                        val response: String = formResponse.body.string()
                        val parser = JsonParser()
                        val `object` = parser.parse(response).asJsonObject
                        formFrag?.hideProgressBar()
                        // Success path: the dialog is shown with onBackPressed false, so its OK
                        // button finishes the activity with RESULT_OK.
                        setDialog()
                        flag = true
                    }
                    is ResponseWrapper.Error -> {
                        formFrag?.hideProgressBar()
                        // Passing true makes the dialog's OK button navigate back instead of
                        // finishing with a result.
                        showAlertDialog(formResponse.error.message, true)
                        flag = false
                    }
                    else -> {}
                }
            }
        }
        return flag
    }

    /**
     * Builds the success text from moduleDisplayName; for example "Asset" gives "Asset " followed
     * by the created_successfully string, while an empty or null name uses the generic message.
     */
    open fun setDialog() {
        if(TextUtils.isEmpty(moduleDisplayName)){
            showAlertDialog(getString(R.string.request_created_successfully), false)
        }
        else {
            val msg = moduleDisplayName +" "+ getString(R.string.created_successfully)
            showAlertDialog(msg, false)
        }
    }

    /**
     * Applies keys in order, so later ones win: a moduleNameTxt title replaces the formName or
     * default title. The form key picks the path: a parcelled form is shown at once, otherwise the
     * spinner is loaded from the server.
     */
    fun setArgument(extras : Bundle) {
        if (extras.containsKey(ARG_BUTTON_NAME)) {
            createFormV.createButtonName = extras.getString(ARG_BUTTON_NAME).toString()
        }
        if (extras.containsKey(ARG_FORM_NAME)) {
            val title=extras.getString(ARG_FORM_NAME,"")
            createFormV.title = title
        }else{
            val title=getString(R.string.standard_form)
            createFormV.title = title
        }
        if(extras.containsKey("moduleName")){
            moduleName = extras.getString("moduleName")
        }
        if(extras.containsKey("moduleNameTxt")){
            moduleDisplayName = extras.getString("moduleNameTxt")
            createFormV.title = resources.getString(R.string.create)+" "+moduleDisplayName
        }
        if (extras.containsKey(ARG_IS_CLOSE)) {
            isClose= extras.getBoolean(ARG_IS_CLOSE)
        }
        if (extras.containsKey("formId"))
            preSelectedFormId = extras.getLong("formId")
        if(extras.containsKey("form")){
            try {
                // The !! turns a missing or null parcel into an exception, which the catch reports
                // as an invalid form before backing out.
                val form: Form =extras.getParcelable<Form>("form")!!
                selectedForm = form
                setupFragment()
                createFormV.showSpinner(false)
            }catch (ex: Exception){
                showAlertDialog(getString(R.string.form_invalid), true)
            }
        }else{
            // No form given, so the progress, spinner and title are shown while getFormsList loads
            // the choices.
            createFormV.showProgress(true)
            createFormV.showSpinner(true)
            createFormV.showTitle(true)
            getFormsList()
        }
    }

    open fun setLayout() {

    }

    /**
     * Builds a fresh FormFragment and copies each optional key from extras only when present.
     * formId always comes from selectedForm, but the form parcel is passed only when one arrived
     * in the arguments, and recordId is copied only together with isSummaryResponse.
     */
    fun getFormFragment() {

        formFrag = FormFragment()
        val bundle = Bundle()
        bundle.putString("moduleNameTxt", selectedForm.module?.displayName)
        bundle.putString("moduleName", moduleName)
        if(extras.containsKey("mainFieldTitle"))
            bundle.putString("mainFieldTitle", extras.getString("mainFieldTitle"))
        if(extras.containsKey("mainFieldDesc"))
            bundle.putString("mainFieldDesc", extras.getString("mainFieldDesc"))
        if(extras.containsKey("form"))
            bundle.putParcelable("form", selectedForm)
        bundle.putLong("formId", selectedForm.id)
        if(extras.containsKey("mustHaveData"))
            bundle.putString("mustHaveData", extras.getString("mustHaveData"))
        if(extras.containsKey("additionalInfo"))
            bundle.putString("additionalInfo", extras.getString("additionalInfo"))
        if(extras.containsKey("preFormActionRules"))
            bundle.putParcelableArrayList("preFormActionRules", extras.getParcelableArrayList("preFormActionRules"))
        if(extras.containsKey("isSummaryResponse")) {
            bundle.putBoolean("isSummaryResponse", extras.getBoolean("isSummaryResponse"))
            bundle.putLong("recordId", extras.getLong("recordId"))
        }

        if(extras.containsKey("defaultResponse"))
            bundle.putString("defaultResponse", extras.getString("defaultResponse"))
        formFrag?.arguments = bundle

    }

    /**
     * commitAllowingStateLoss does not throw when state has already been saved; setLayout is a
     * hook that subclasses can override, and progress is hidden once the child is queued.
     */
    fun setupFragment() {
        getFormFragment()
        childFragmentManager.beginTransaction()
            .replace(R.id.root_container_create, formFrag!!)
            .commitAllowingStateLoss()
        setLayout()
        createFormV.showProgress(false)
    }

    /**
     * The moduleName!! makes the moduleName argument a precondition on this path; without it the
     * coroutine throws.
     */
    fun getFormsList() {
        lifecycleScope.launch {
            val formList = FormList()
            when (val formResponse = formList.getForms(moduleName!!, 3)) {
                is ResponseWrapper.Success -> {
                    formsList = ArrayList(formResponse.body)
                    // An empty result shows a no-forms dialog that backs out instead of building
                    // an empty spinner.
                    if (formsList.size == 0) {
                        showNoForms(resources.getString(R.string.no_forms))
                    }
                    else {
                        setSpinnerAdapter()
                    }
                }
                is ResponseWrapper.Error -> {
                    showNoForms(formResponse.error.message)
                }
                else -> {}
            }
        }
    }

    fun showNoForms(msg: String) {
        createFormV.showSpinner(false)
        createFormV.showTitle(true)
        showAlertDialog(msg, true)
    }

    /**
     * Position i in the spinner maps to formsList[i]. For example, preSelectedFormId 42 matching
     * formsList[2] gives selectedOption 2; no match or no preselection leaves 0.
     */
    fun setSpinnerAdapter() {
        val selectedOption : Int
        val spinnerArray: MutableList<String> = ArrayList()
        for (form in formsList) {
            // Each form needs a display name; a null one throws here.
            spinnerArray.add(form.displayName!!)
        }
        var selectPosition = 0
        if(preSelectedFormId > 0)
            for (i in 0..(formsList.size - 1)) {
                if (formsList[i].id == preSelectedFormId) {
                    selectPosition = i
                    break
                }
            }
        selectedOption = selectPosition
        Log.i(TAG, "setSpinnerAdapter: $preSelectedFormId $selectedOption")
        val spinnerAdapter: ArrayAdapter<String> =
            ArrayAdapter(requireContext(), R.layout.create_form_spinner_text, spinnerArray)
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_drop_down_list_item)
        createFormV.setFormSpinnerAdapter(spinnerAdapter)

        val spinnerSelectListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
                // Each selection rebuilds the child fragment for the form at that position.
                createFormV.showProgress(true)
                selectedForm = formsList[position]
                setupFragment()
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
                // Falls back to the preselected position, or to the first form, so a child
                // fragment is still built.
                selectedForm = if (preSelectedFormId > 0) {
                    formsList[selectedOption]
                } else {
                    formsList[0]
                }
                Log.i(TAG, "onNothingSelected: $selectedForm")
                setupFragment()
            }

        }

        // The selection is set after the listener is attached, so a change of position reaches
        // onItemSelected.
        createFormV.spinnerSelectListener(spinnerSelectListener)

        if (preSelectedFormId > 0)
            createFormV.setSelectionInSpinner(selectedOption)
    }

    /**
     * Not cancelable, so OK is the only way out, and it passes onBackPressed on to onClickOk.
     */
    fun showAlertDialog(msg: String, onBackPressed: Boolean) {

        val builder = AlertDialog.Builder(context, R.style.customAlertTheme)
        builder.setMessage(msg)
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { _, _ ->
                onClickOk(onBackPressed)
            }
        val alert = builder.create()
        alert.show()
    }

    /**
     * Open so subclasses can change what OK does; true goes back, false returns RESULT_OK.
     */
    open fun onClickOk(onBackPressed: Boolean)
    {
        if (onBackPressed) {
            requireActivity().onBackPressed()
        } else {
            if (isClose)
                // The flag goes on the activity's own intent, which is passed to setResult.
                activity?.intent?.putExtra(ARG_IS_CLOSE, isClose)
            // The activity's own intent is the result data, carrying isClose only when it was
            // true.
            activity?.setResult(Activity.RESULT_OK, activity?.intent)
            activity?.finish()
        }
    }

    override fun updateAnalyticsTracker() {

    }

    /**
     * Keys read by setArgument; the other argument keys are plain string literals in the code
     * above.
     */
    companion object {
        private const val TAG = "CreateFormFragment"
        const val ARG_BUTTON_NAME = "buttonName"
        const val ARG_FORM_NAME = "formName"
        const val ARG_IS_CLOSE = "isClose"
    }
}
