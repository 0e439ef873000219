/*
 * Shows the failure report attached to one parent record, plus that record's failure class for
 * work orders, and routes add, edit and delete actions. onViewCreated reads the Navigator argument
 * and derives the module key, then observeFailureReport and observeSummary attach LiveData
 * observers and start the fetches. When a report exists, FailureReportView is shown; otherwise
 * CustomAddView offers to add one. Add and edit open AddFailureReportActivity under one request
 * code, and its result reloads both views. Delete asks for confirmation, calls
 * DataSourceRemote.deleteRecord and then reloads the same way.
 */
package com.cyvalix.mobile.cyvalixPortal.failureReport

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.base.AlertUtil
import com.cyvalix.mobile.cyvalixCore.base.BaseFragment
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.util.contains
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getInt
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.getStringSubData
import com.cyvalix.mobile.cyvalixCore.util.isNotEmptyOrNull
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixCore.v2ViewList.DataSourceRemote
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.FailureReportFragmentBinding
import com.cyvalix.mobile.cyvalixPortal.summary.SummaryViewModel
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.show
import com.cyvalix.mobile.cyvalix_ui.customViews.CustomAddView
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import java.util.ArrayList

import kotlinx.coroutines.launch

import org.json.JSONObject

class FailureReportFragment : BaseFragment(), CustomAddView.AddListener,
    FailureReportView.FailureReportListener {
    //region -------------------------Properties ------------------------------
    lateinit var failureReportFragmentBinding: FailureReportFragmentBinding
    lateinit var failureViewModel: FailureViewModel

    lateinit var cav: CustomAddView
    lateinit var frv: FailureReportView
    lateinit var clMainLayout: ConstraintLayout
    lateinit var mainRLLayout: RelativeLayout
    lateinit var tvFailureName: TextView
    lateinit var tvFailureDesc: TextView
    lateinit var tvNoData: TextView
    /**
     * Set only from the summary's failure class, which observeSummary reads only for work orders,
     * so it stays -1 for other modules and is still passed to the add and edit screens.
     */
    private var failureClassId: Int = -1
    /**
     * Assigned only when a report is loaded; onEdit reads it, so a successful report load must
     * come before any edit.
     */
    lateinit var failureResponse: JsonElement

    /**
     * Scoped to the host activity, so this fragment observes the same summary LiveData that other
     * fragments of that activity share.
     */
    private val summaryViewModel: SummaryViewModel by activityViewModels()
    private lateinit var data: Navigator
    private var failureReportId: Int = -1
    /**
     * Built in onViewCreated by appending a suffix, e.g. "workorder" becomes
     * "workorderFailureClassRelationship"; it is the key of the report array in responses and the
     * module name sent on delete.
     */
    private var moduleName: String = ""

    private val alertUtil = AlertUtil
    //endregion

    //region -------------------- Life cycle ----------------------

    companion object {
        /**
         * One request code for both add and edit, so onActivityResult reloads in both cases.
         */
        const val ADD_FAILURE_REPORT_REQ_CODE = 987
        val TAG: String? = this::class.simpleName
        const val PARENT_ID = "parent-id"
        const val MODULE_NAME = "module-name"
        const val FAILURE_CLASS_ID = "failure-class-id"
        const val FAILURE_REPORT_ID = "failure-report-id"
        /**
         * The value is the extra key, not the mode; onEdit stores "EDIT" under this key.
         */
        const val TYPE = "edit"
        /**
         * Stores the Navigator under "data", the key onViewCreated reads; creating the fragment
         * any other way leaves the lateinit data unset, and the first use of data throws.
         */
        fun newInstance(data: Navigator) = FailureReportFragment().also {
            val bundle = Bundle()
            bundle.putParcelable("data", data)
            it.arguments = bundle
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the failure LiveData is not shared with other screens but
        // survives configuration changes.
        failureViewModel = ViewModelProvider(this).get(FailureViewModel::class.java)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root view itself.
        failureReportFragmentBinding =
            DataBindingUtil.inflate(inflater, getLayout(), container, false)
        cav = failureReportFragmentBinding.addFailureReport
        frv = failureReportFragmentBinding.failureReportView
        tvFailureName = failureReportFragmentBinding.tvFailureClassName
        tvFailureDesc = failureReportFragmentBinding.tvFailureClassDesc
        clMainLayout = failureReportFragmentBinding.mainLayout
        mainRLLayout = failureReportFragmentBinding.rlMainLayout
        tvNoData = failureReportFragmentBinding.tvPlaceHolder
        return failureReportFragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cav.title = getString(R.string.failure_hierarchy)
        cav.subTitle = getString(R.string.no_failure_hierarchy)
        cav.buttonText = getString(R.string.add)
        cav.listener = this
        frv.failureReportListener = this

        // data and moduleName must be set here, before the two observe calls below, because both
        // read them.
        if (arguments?.containsKey("data") == true) {
            arguments?.getParcelable<Navigator>("data")?.let {
                data = it
                moduleName = it.moduleName + "FailureClassRelationship"
            }
        }
        observeFailureReport()
        observeSummary()
    }
    //endregion

    //region -------------------- Utility Functions ----------------------

    private fun observeSummary() {
        // Only work orders load a failure class; for other modules the class labels and the
        // placeholder are never changed.
        if (data.moduleName == "workorder") {
            // Observe summary view model for work order
            summaryViewModel.getSummaryData().removeObservers(viewLifecycleOwner)
            summaryViewModel.getSummaryData().observe(viewLifecycleOwner) { summary ->
                if (summary is ResponseWrapper.Success) {
                    summary.body.response?.let {
                        if (it.isNotEmpty()) {
                            // The summary body arrives as a JSON string and is parsed here before
                            // the failureClass lookup.
                            val summaryResponse = JsonParser.parseString(it)
                            if (summaryResponse.isNotEmptyOrNull("failureClass")) {
                                val failureClass = summaryResponse["failureClass"]
                                failureClassId = failureClass["id"].asInt
                                getFailureClassDetails(failureClassId)
                            }else {
                                // No failure class: hide the class layout, paint the container
                                // white and show the placeholder text.
                                clMainLayout.visibility = View.GONE
                                mainRLLayout.setBackgroundColor(
                                    ContextCompat.getColor(
                                        requireContext(),
                                        R.color.white
                                    )
                                )
                                tvNoData.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        }
    }

    private fun getFailureClassDetails(failureClassId: Int) {
        // The observer is attached before the request at the end of this block, so the result of
        // that request reaches it.
        lifecycleScope.launch {
            failureViewModel.getFailureClass().removeObservers(viewLifecycleOwner)
            failureViewModel.getFailureClass().observe(viewLifecycleOwner) { failureClassDetails ->
                if (failureClassDetails is ResponseWrapper.Success) {
                    // A null data node leaves the name and description labels as they were.
                    if (!failureClassDetails.body["data"].isJsonNull) {
                        val failureData = failureClassDetails.body["data"]["failureclass"]
                        tvFailureName.text = failureData.getString("name")
                        if (failureData.contains("description")) {
                            tvFailureDesc.text = failureData.getString("description")
                        } else {
                            // "---" marks a failure class that has no description key.
                            tvFailureDesc.text = "---"
                        }
                    }
                }
            }
            failureViewModel.getFailureClass(failureClassId)
        }

    }

    private fun observeFailureReport() {
        lifecycleScope.launch {
            failureViewModel.getFailureData().removeObservers(viewLifecycleOwner)
            failureViewModel.getFailureData().observe(viewLifecycleOwner) { failureData ->
                if (failureData is ResponseWrapper.Success) {
                    // The report list sits under data.<moduleName>; only the first element is
                    // used, e.g. data.workorderFailureClassRelationship[0].
                    if (failureData.body["data"].isNotEmptyOrNull(moduleName)) {
                        val reportData = failureData.body["data"][moduleName].asJsonArray[0]
                        // Kept for onEdit and for the delete request, which both need the report's
                        // id.
                        failureReportId = reportData["id"].asInt
                        failureResponse = reportData
                        frv.show()
                        cav.hide()
                        frv.setFailureReport(reportData)
                    } else {
                        frv.hide()
                        cav.show()
                    }
                }
            }
            // The fetch uses the parent id and the plain module name, not the suffixed moduleName.
            failureViewModel.getFailureReport(data.id, data.moduleName)
        }
    }

    /**
     * Sends the delete itself; the progress dialog opens before the coroutine and is hidden in
     * both the success and the error branch.
     */
    private fun observeDeleteFailureReport() {
        alertUtil.showProgressDialog(
            requireActivity(), "",
            "Please wait...", true
        )
        lifecycleScope.launch {
            val failureReportIds: ArrayList<Int> = ArrayList()
            failureReportIds.add(failureReportId)
            // For report 42 the body becomes
            // {"moduleName":"workorderFailureClassRelationship","data":{"workorderFailureClassRelationship":[42]}},
            // turned into an org.json JSONObject through its string form.
            val failureId = JsonArray()
            failureId.add(failureReportId)
            val ids = JsonObject()
            ids.add(moduleName, failureId)
            val requestObject = JsonObject()
            requestObject.addProperty("moduleName", moduleName)
            requestObject.add("data", ids)
            val response = DataSourceRemote.deleteRecord(
                moduleName,
                failureReportId, JSONObject(requestObject.toString())
            )
            when (response) {
                is ResponseWrapper.Success -> {
                    alertUtil.hideProgressDialog()
                    // Reloading both observers lets the view switch back to the add prompt once
                    // the report is gone.
                    observeFailureReport()
                    observeSummary()
                }

                is ResponseWrapper.Error -> {
                    alertUtil.hideProgressDialog()
                    Toast.makeText(
                        requireActivity(), response.error.toString(),
                        Toast.LENGTH_LONG
                    ).show()
                }
                else -> {}
            }
        }
    }

    fun getLayout() = R.layout.failure_report_fragment

    override fun updateAnalyticsTracker() {
        TrackerUtil.getInstance()?.postScreenName("FailureReport")
    }
    //endregion

    //region -------------------------On activity result -----------------------
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code, including a cancel, reloads the report and the summary.
        when (requestCode) {
            ADD_FAILURE_REPORT_REQ_CODE -> {
                observeFailureReport()
                observeSummary()
            }
        }
    }
    //endregion

    //region -------------------------Listeners ---------------------------------
    override fun onDelete() {
        handleDeleteReport()
    }

    private fun handleDeleteReport() {
        // Only the positive button deletes; the negative one just closes the dialog.
        val exitDialog = AlertDialog.Builder(requireActivity(), R.style.customAlertTheme)
        exitDialog.setMessage("Are you sure to delete this report?")
        exitDialog.setPositiveButton(getString(R.string.yes)) { _: DialogInterface?, _: Int ->
            observeDeleteFailureReport()
        }
        exitDialog.setNegativeButton(getString(R.string.no)) { dialog: DialogInterface?, _: Int ->
            dialog?.dismiss()
        }
        val alert = exitDialog.create()
        alert.show()
    }

    /**
     * Collects the id and code of the problem, cause and remedy from the loaded report so the edit
     * screen can start filled in; each pair stays -1 and "" when its section is absent.
     */
    override fun onEdit() {
        var problemId: Int = -1
        var problemCode = ""
        // Failure Problem
        val failureProblem = JsonParser.parseString(
            failureResponse.getStringSubData("failureProblem", "", true)
        )
        if (!failureProblem.isJsonNull) {
            problemId = failureProblem.getInt("id")
            val failureCode = failureProblem["failureCode"]
            problemCode = failureCode.getString("code")
        }
        // Failure Cause
        var causeId: Int = -1
        var causeCode = ""
        val failureCause = JsonParser.parseString(
            failureResponse.getStringSubData("failureCause", "", true)
        )
        if (!failureCause.isJsonNull) {
            causeId = failureCause.getInt("id")
            val failureCode = failureCause["failureCode"]
            causeCode = failureCode.getString("code")
        }
        // Failure Remedy
        var remedyId: Int = -1
        var remedyCode = ""
        val failureRemedy = JsonParser.parseString(
            failureResponse.getStringSubData("failureRemedy", "", true)
        )
        if (!failureRemedy.isJsonNull) {
            remedyId = failureRemedy.getInt("id")
            val failureCode = failureRemedy["failureCode"]
            remedyCode = failureCode.getString("code")
        }

        val intent =
            Intent(activity, AddFailureReportActivity::class.java)
        intent.putExtra(FAILURE_CLASS_ID, failureClassId)
        intent.putExtra(FAILURE_REPORT_ID, failureReportId)
        intent.putExtra(PARENT_ID, data.id)
        intent.putExtra(MODULE_NAME, data.moduleName)
        intent.putExtra(TYPE, "EDIT")
        // A pair is sent only when the id was set and the code is non-empty, so a section with an
        // empty code sends nothing.
        if (problemId != -1 && problemCode.isNotEmpty()) {
            intent.putExtra("problemId", problemId)
            intent.putExtra("problemCode", problemCode)
        }
        if (causeId != -1 && causeCode.isNotEmpty()) {
            intent.putExtra("causeId", causeId)
            intent.putExtra("causeCode", causeCode)
        }
        if (remedyId != -1 && remedyCode.isNotEmpty()) {
            intent.putExtra("remedyId", remedyId)
            intent.putExtra("remedyCode", remedyCode)
        }
        startActivityForResult(
            intent,
            ADD_FAILURE_REPORT_REQ_CODE
        )
    }
    //endregion

    override fun onAddClick() {
        // Unlike onEdit, this passes no report id, no TYPE extra and no problem, cause or remedy
        // values.
        val intent =
            Intent(activity, AddFailureReportActivity::class.java)
        intent.putExtra(FAILURE_CLASS_ID, failureClassId)
        intent.putExtra(PARENT_ID, data.id)
        intent.putExtra(MODULE_NAME, data.moduleName)
        startActivityForResult(
            intent,
            ADD_FAILURE_REPORT_REQ_CODE
        )
    }


}
