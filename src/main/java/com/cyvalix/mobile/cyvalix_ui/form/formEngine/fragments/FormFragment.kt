/*
 * Shows a form in a fragment, set up from its argument bundle. onCreateView copies the arguments
 * into fields and into the form view, and may start a background load of a stored summary.
 * onViewCreated then runs init, which registers the result observer, gives the view its summary
 * and listener, and starts getForm. getForm uses a form passed in the arguments, or else loads one
 * off the main thread by id or as the module's first form. submitData merges the view's output
 * with two extra JSON objects taken from the arguments.
 */
package com.cyvalix.mobile.cyvalix_ui.form.formEngine.fragments

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.db.model.ModuleMapper
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.form.FormList
import com.cyvalix.mobile.cyvalixCore.model.Form
import com.cyvalix.mobile.cyvalixCore.model.FormAction
import com.cyvalix.mobile.cyvalixCore.v3List.DataSourceLocal
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.formViewsKotlin.formView.CyvalixFormView
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.interfaces.IntentListener
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

@AndroidEntryPoint
open class FormFragment : Hilt_FormFragment(), IntentListener {

    private var moduleNameTxt: String? = null
    private lateinit var formView: CyvalixFormView
    private var baseForm: Form? = null

    @Inject
    lateinit var observer: LifeCycleResultObserver

    /**
     * Stays -1 until onCreateView reads it; Bundle.getLong returns 0 when the key is absent, and
     * loadForm treats any value not above 0 as no id.
     */
    internal var formId: Long = -1
    /**
     * Empty unless ARG_DEFAULT_RESPONSE parses or the summary load finishes.
     */
    private var summaryResponse: JSONObject = JSONObject()
    /**
     * In submitData these keys only fill gaps: any key the view already produced wins.
     */
    private var mustHaveData: JSONObject = JSONObject()
    /**
     * In submitData these keys overwrite the view's values for the same key.
     */
    private var additionalInfo: JSONObject = JSONObject()
    internal var moduleName: String? = null
    /**
     * Passed as given to setupForm whichever way the form was obtained.
     */
    private var preActionRules = mutableListOf<FormAction>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)
        val view = inflater.inflate(getLayout(), container, false)
        formView = view.findViewById(R.id.form_view)
        arguments?.let {
            moduleNameTxt = it.getString(ARG_MODULE_DISPLAY_NAME)
            moduleName = it.getString(ARG_MODULE_NAME)
            formId = it.getLong(ARG_FORM_ID)
            if (it.containsKey(ARG_DEFAULT_RESPONSE)) {
                try {
                    // A malformed string is caught below, so summaryResponse keeps its empty
                    // object.
                    summaryResponse = JSONObject(it.getString(ARG_DEFAULT_RESPONSE)!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (it.containsKey(ARG_IS_SUMMARY_RESPONSE) && it.getBoolean(ARG_IS_SUMMARY_RESPONSE)) {
                // This load runs on its own IO scope, not the lifecycle scope; its result is
                // applied on the main thread, after init() has copied summaryResponse into formView.
                CoroutineScope(IO).launch {
                    val summaryResponseData = DataSourceLocal.getSummaryById(
                        DataSourceLocal.getTable(moduleName!!) as ModuleMapper,
                        id = it.getLong(ARG_RECORD_ID)
                    )
                    if (summaryResponseData.body != "null") {
                        val model = (summaryResponseData.body as BaseModule).response
                        // formView gets the parsed summary first and the field is then pointed at
                        // that same object, so both hold it.
                        withContext(Main) {
                            formView.summaryResponse = JSONObject(model)
                            summaryResponse = formView.summaryResponse
                        }
                    }
                }
            }
            if (it.containsKey(ARG_MUST_HAVE)) mustHaveData = JSONObject(it.getString(ARG_MUST_HAVE))
            if (it.containsKey(ARG_ADDITIONAL_INFO)) additionalInfo =
                JSONObject(it.getString(ARG_ADDITIONAL_INFO))
            // Each of these is set only when its key is present, so the view keeps its own default
            // otherwise.
            if (it.containsKey(ARG_MAIN_FIELD_TITLE)) formView.mainField = it.getString(ARG_MAIN_FIELD_TITLE)
            if (it.containsKey(ARG_MAIN_FIELD_DESC)) formView.mainDesc = it.getString(ARG_MAIN_FIELD_DESC)
            if (it.containsKey(ARG_FORM)) baseForm = it.getParcelable(ARG_FORM)
            if (it.containsKey(ARG_IS_V2)) formView.isV2 = it.getBoolean(ARG_IS_V2)
            val rulesList = it.getParcelableArrayList<FormAction>(ARG_PRE_FORM_RULES)
            // This is the last step, so leaving the let block here only skips adding rules; every
            // other argument has already been read.
            if (!(it.containsKey(ARG_PRE_FORM_RULES) && rulesList != null)) {
                return@let
            }
            preActionRules.addAll(rulesList)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // The observer joins the lifecycle before setupForm receives it.
        lifecycle.addObserver(observer)
        observer.setParentListener(this)
        formView.showProgressIndication()
        // This is the parsed default response, or the empty object; a summary loaded from storage
        // replaces it later on the main thread.
        formView.summaryResponse = summaryResponse
        // Lets the view call back into invokeOnErrorOccur and checkPermission.
        formView.intentListener = this
        getForm()
    }

    private fun getForm() {
        // Runs on the main thread; only loadForm is moved to IO, and the await resumes here before
        // the view is touched.
        lifecycleScope.launch {
            if (baseForm != null) {
                // A form passed in the arguments takes precedence, so formId and moduleName are
                // not used for loading.
                formView.setupForm(baseForm!!, observer, preActionRules)
            } else {
                val form = CoroutineScope(IO).async {
                    this@FormFragment.loadForm()
                }.await()
                if (form == null) {
                    // Passing false means the OK button sets RESULT_OK and finishes the activity;
                    // onLoaded then clears the progress shown by init.
                    showAlertDialog(getString(R.string.no_forms), false)
                    formView.onLoaded()
                } else {
                    formView.setupForm(form, observer, preActionRules)
                }
            }
        }
    }

    /**
     * Subclasses may supply another layout, but it must contain R.id.form_view or onCreateView
     * cannot find the view.
     */
    open fun getLayout(): Int = R.layout.form_fragment

    /**
     * Fetches the form the arguments name: the one with formId, or the module's first form when
     * no id was given. Null when there is no module name or no such form could be had.
     */
    private suspend fun loadForm(): Form? {
        val module = moduleName ?: return null
        // For example, formId 12 fetches form 12 of the module, while 0 or -1 falls through to the
        // first form of the list; an empty list gives null.
        if (formId > 0) {
            val response = FormList().getForm(module, formId)
            return if (response is ResponseWrapper.Success) response.body else null
        }
        val response = FormList().getForms(module)
        return if (response is ResponseWrapper.Success) response.body.firstOrNull() else null
    }

    val submitData: JSONObject get() {
        // The form view may not be inflated yet
        val result = if (::formView.isInitialized) formView.submitData else JSONObject()
        // Extras are merged only when the view returned a non-empty object, as the "{}" text check
        // shows; an empty submission comes back empty.
        if (result != JSONObject() && result.toString() != "{}") {
            val keys = additionalInfo.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                result.putOpt(key, additionalInfo.get(key))
            }
            // Example: view output {"a":1} and mustHaveData {"a":2,"b":3} give {"a":1,"b":3}.
            val extraKeys = mustHaveData.keys()
            while (extraKeys.hasNext()) {
                val key = extraKeys.next()
                if (!result.has(key)) result.putOpt(key, mustHaveData.get(key))
            }
        }
        return result
    }

    /**
     * Both need onCreateView to have run, since formView is lateinit.
     */
    fun showProgressBar() = formView.showProgressIndication()
    fun hideProgressBar() = formView.onLoaded()

    /**
     * The dialog cannot be dismissed without pressing OK, so one of the two exits always follows.
     */
    private fun showAlertDialog(msg: String, onBackPressed: Boolean) {
        val builder = AlertDialog.Builder(requireActivity(), R.style.customAlertTheme)
        builder.setMessage(msg)
        builder.setCancelable(false)
        builder.setPositiveButton(getString(R.string.ok)) { _, _ ->
            if (onBackPressed)
                requireActivity().onBackPressed()
            else {
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }
        }
        builder.create().show()
    }

    /**
     * Errors from the view take the back-press exit rather than finishing with a result.
     */
    override fun invokeOnErrorOccur(message: String) {
        showAlertDialog(message, true)
    }

    override fun checkPermission(requestCode: Int, permission: String): Boolean {
        return checkAndRequestPermission(permission)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        // Only a granted result reaches the observer; a false result is not forwarded.
        val result = handlePermissionResult(requestCode, permissions, grantResults)
        if (result) observer.setPermissionResult(result)
    }

    /**
     * Keys of the argument bundle read in onCreateView.
     */
    companion object {
        const val ARG_IS_V2 = "isV2"
        const val ARG_RECORD_ID = "recordId"
        const val ARG_IS_SUMMARY_RESPONSE = "isSummaryResponse"
        const val ARG_MODULE_DISPLAY_NAME = "moduleNameTxt"
        const val ARG_MUST_HAVE = "mustHaveData"
        const val ARG_ADDITIONAL_INFO = "additionalInfo"
        const val ARG_MAIN_FIELD_TITLE = "mainFieldTitle"
        const val ARG_MAIN_FIELD_DESC = "mainFieldDesc"
        const val ARG_FORM = "form"
        const val ARG_MODULE_NAME = "moduleName"
        const val ARG_FORM_ID = "formId"
        const val ARG_DEFAULT_RESPONSE = "defaultResponse"
        const val ARG_PRE_FORM_RULES = "preFormActionRules"
        private const val TAG = "FormFragment"
    }
}
