/*
 * Runs a form screen whose state lives in the activity-scoped BaseFormViewModel. Inflation binds
 * the form view, the buttons and the form-picker spinner; onViewCreated then sets up the buttons,
 * subscribes to the view model's form and form-list LiveData, and calls init to load a form.
 * Loading takes one of three paths: a predefined form is shown directly, a switchable list fills
 * the spinner and each selection fetches that form, or a single form is fetched by the stored id.
 * The injected lifecycle observer is registered before inflation, handed to the form view, and
 * given granted permission results. Subclasses customise init, summary, layout and onClickAction,
 * which receives the merged submit payload.
 */
package com.cyvalix.mobile.cyvalix_ui.form.formEngine.fragments

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Form
import com.cyvalix.mobile.cyvalixCore.model.FormAction
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.databinding.BaseFormFragmentBinding
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.formViewsKotlin.formView.CyvalixFormView
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.interfaces.IntentListener
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.viewModel.BaseFormViewModel
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver
import com.cyvalix.mobile.facilioutil.utilities.hide
import com.cyvalix.mobile.facilioutil.utilities.setContent
import com.cyvalix.mobile.facilioutil.utilities.show
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.json.JSONObject

@AndroidEntryPoint
open class BaseFormFragment : Hilt_BaseFormFragment(), IntentListener {

    /**
     * Assigned in onCreateView; submitData checks isInitialized because it may be read before that
     * happens.
     */
    lateinit var formView: CyvalixFormView
        protected set
    private lateinit var cancelBtn: Button
    private lateinit var actionBtn: Button

    /**
     * Scoped to the host activity, so every fragment of that activity shares these values and they
     * outlive this fragment's views.
     */
    protected val formViewModel: BaseFormViewModel by activityViewModels()
    private var formsList: List<Form> = listOf()

    private lateinit var spinnerLl: LinearLayout
    private lateinit var spinner: Spinner
    private var viewBinding: BaseFormFragmentBinding? = null

    val moduleName: String
        get() = formViewModel.moduleName

    val formId: Long
        get() = formViewModel.formId

    @Inject
    lateinit var observer: LifeCycleResultObserver

    protected val recordId: Long
        get() = formViewModel.recordId

    /**
     * Each of these getters re-reads the view model on every access rather than caching a value.
     */
    private val summaryResponse: JSONObject
        get() = formViewModel.getHardcodedSummary()

    private val mustHaveData: JSONObject
        get() = formViewModel.mustHaveData

    private val additionalInfo: JSONObject
        get() = formViewModel.additionalInfo

    private val preActionRules: List<FormAction>
        get() = formViewModel.preActionRules

    companion object {
        @JvmStatic
        fun newInstance(): BaseFormFragment = BaseFormFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The observer is added to the fragment lifecycle and given this fragment as its listener
        // before the binding and form view exist.
        setObserver()
        setHasOptionsMenu(true)
        // The layout can be overridden by subclasses, but the result is typed as
        // BaseFormFragmentBinding, so it must expose the same views read below.
        viewBinding = DataBindingUtil.inflate(inflater, layout, container, false)
        formView = viewBinding!!.baseFormView
        cancelBtn = viewBinding!!.cancelButton
        actionBtn = viewBinding!!.actionButton
        spinnerLl = viewBinding!!.formSpinnerLl
        spinner = viewBinding!!.formSpinner
        return viewBinding!!.root
    }

    private fun setObserver() {
        lifecycle.addObserver(observer)
        observer.setParentListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached before setUpFormView calls init, so the requests init triggers
        // are observed under viewLifecycleOwner.
        setActionBtn()
        attachObservers()
        setOnClickListeners()
        setUpFormView()
    }

    private fun setActionBtn() {
        if (formViewModel.allowCancel) cancelBtn.show() else cancelBtn.hide()
        actionBtn.setContent(formViewModel.actionName)
    }

    protected open fun attachEditObservers() {
    }

    private fun setUpFormView() {
        formView.mainField = formViewModel.primaryFieldValue
        formView.mainDesc = formViewModel.descFieldValue
        formView.isV2 = formViewModel.isV2
        formView.showProgressIndication()
        formView.intentListener = this
        init()
    }

    private fun attachObservers() {
        // Carries the result of a single-form fetch; an error shows a dialog whose OK goes back
        // and stops the progress indicator, while other states are ignored.
        formViewModel.preSelectedForm.observe(viewLifecycleOwner) {
            when (it) {
                is ResponseWrapper.Success -> setUpForm(it.body)
                is ResponseWrapper.Error -> {
                    showNoForms(it.error.message)
                    hideProgressBar()
                }
                else -> Unit
            }
        }
        formViewModel.forms.observe(viewLifecycleOwner) {
            when (it) {
                is ResponseWrapper.Success -> {
                    // An empty list shows the no-forms dialog instead of filling the spinner.
                    formsList = ArrayList(it.body)
                    if (formsList.isEmpty()) showNoForms(resources.getString(R.string.no_forms))
                    else setSpinnerAdapter()
                }
                is ResponseWrapper.Error -> showNoForms(it.error.message)
                else -> Unit
            }
        }
    }

    fun setUpForm(form: Form) {
        formView.setupForm(form, observer, preActionRules)
    }

    private fun setSpinnerAdapter() {
        val spinnerArray = arrayListOf<String>()
        formsList.forEach { form ->
            spinnerArray.add(
                if (TextUtils.isEmpty(form.displayName)) {
                    resources.getString(R.string.undefined)
                } else {
                    form.displayName!!
                }
            )
        }

        // When an id or a form name is set, the spinner starts on the form whose id matches
        // formId, otherwise on the first. With formId 42 and ids [7, 42, 9] it starts at position
        // 1; with formId 5 it falls back to 0. Only the id is compared, even when just a name is
        // set.
        var selectPosition = 0
        if (formId > 0L || !TextUtils.isEmpty(formViewModel.formName)) {
            val x = formsList.indexOfFirst { it.id == formId }
            selectPosition = if (x >= 0) x else 0
        }

        spinner.adapter = ArrayAdapter(
            requireContext(),
            R.layout.form_spinner_text,
            spinnerArray
        ).also { adapter ->
            adapter.setDropDownViewResource(
                R.layout.spinner_drop_down_list_item
            )
        }
        // Every selection shows progress, stores the chosen form's id in the view model and
        // fetches that form, whose result arrives through preSelectedForm.
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                showProgressBar()
                formViewModel.formId = formsList[position].id
                formViewModel.getForm()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        if (formsList.isNotEmpty())
            spinner.setSelection(selectPosition)
    }

    /**
     * Passes true, so pressing OK navigates back out of the screen.
     */
    private fun showNoForms(msg:String) {
        spinner.hide()
        showAlertDialog(msg, true)
    }

    private fun setOnClickListeners() {
        cancelBtn.setOnClickListener { requireActivity().onBackPressed() }
        actionBtn.setOnClickListener {
            // Moves focus to the button first, taking it off any field still being edited before
            // submitData is read.
            it.requestFocus()
            onClickAction(submitData)
        }
    }

    /**
     * Subclasses that override this must still call getForm or load a form themselves, or the
     * progress indicator is never replaced.
     */
    protected open fun init() {
        formView.summaryResponse = summary
        getForm()
    }

    protected open fun onClickAction(submitData: JSONObject) {
    }

    protected open val summary: JSONObject
        get() = summaryResponse

    /**
     * A predefined form wins and hides the picker; otherwise switchForms decides between the
     * picker list and a direct fetch of formId.
     */
    fun getForm() {
        val predefinedForm = formViewModel.preDefinedForm
        if (predefinedForm != null) {
            setUpForm(predefinedForm)
            spinnerLl.hide()
        } else if (formViewModel.switchForms) {
            spinnerLl.show()
            formViewModel.getFormList()
        } else {
            spinnerLl.hide()
            formViewModel.getForm()
        }
    }

    open val layout: Int
        get() = R.layout.base_form_fragment

    /**
     * Only a non-empty payload is extended. additionalInfo values overwrite form values, while
     * mustHaveData only fills keys the form lacks. For example, form {"a":1}, additionalInfo
     * {"a":2,"b":3} and mustHaveData {"b":4,"c":5} give {"a":2,"b":3,"c":5}. An empty form returns
     * {} unchanged.
     */
    val submitData: JSONObject get() {
        val data = if (::formView.isInitialized) formView.submitData else JSONObject()
        if (data != JSONObject() && (data.toString() != "{}")) {
            for (key in additionalInfo.keys()) {
                data.putOpt(key, additionalInfo.get(key))
            }
            for (key in mustHaveData.keys()) {
                if (!data.has(key)) {
                    data.putOpt(key, mustHaveData.get(key))
                }
            }
        }
        return data
    }

    fun showProgressBar() {
        formView.showProgressIndication()
    }

    fun hideProgressBar() {
        formView.onLoaded()
    }

    override fun invokeOnErrorOccur(message: String) {
        showAlertDialog(message, true)
    }

    /**
     * The request code is not used; only the permission name is passed on.
     */
    override fun checkPermission(requestCode: Int, permission: String): Boolean {
        return checkAndRequestPermission(permission)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only a granted (true) result is forwarded to the observer; a denial is not reported to
        // it.
        handlePermissionResult(requestCode, permissions, grantResults).apply {
            if (this) observer.setPermissionResult(this)
        }
    }

    /**
     * The dialog cannot be dismissed except by OK. With onBackPressed true, OK navigates back;
     * otherwise it sets RESULT_OK and finishes the activity.
     */
    fun showAlertDialog(msg: String, onBackPressed: Boolean) {
        val builder = AlertDialog.Builder(requireActivity(), R.style.customAlertTheme)
        builder.setMessage(msg).setCancelable(false)
            .setPositiveButton(
                getString(R.string.ok)
            ) { _, _ ->
                if (onBackPressed) {
                    requireActivity().onBackPressed()
                } else {
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().finish()
                }
            }
        val alert = builder.create()
        alert.show()
    }
}
