/*
 * Builds a form of three cascading spinners (problem, cause, remedy), each under a label, plus a
 * save button. It fills the spinners from the failure class summary that FailureViewModel loads,
 * and saves the picks as a failure class relationship of the parent record. Picking a problem
 * refills the causes from that problem, and picking a cause refills the remedies, so the lists
 * follow the current picks. Saving creates a new relationship or, when TYPE is EDIT, patches the
 * existing one. It then finishes with RESULT_OK, while an error shows a toast.
 */
package com.cyvalix.mobile.cyvalixPortal.failureReport

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.base.BaseActivity
import com.cyvalix.mobile.cyvalixCore.form.FormsRepository
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getInt
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityAddFailureReportBinding
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Adds or (TYPE "EDIT") changes the failure report of a record: a problem of the record's failure
 * class, one of that problem's causes and one of the cause's remedies. The codes come from the
 * failure class summary (problems, each with causes, each with remedies). Saving returns
 * RESULT_OK.
 */
class AddFailureReportActivity : BaseActivity() {

    private val problemSpinner by lazy { Spinner(this) }
    private val causeSpinner by lazy { Spinner(this) }
    private val remedySpinner by lazy { Spinner(this) }
    /**
     * Holds the problems of the loaded failure class; it starts empty, so children and save find
     * nothing until the summary arrives.
     */
    private var problems = JsonArray()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityAddFailureReportBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_failure_report)
        title = getString(R.string.failure_report)
        val root = binding.root as LinearLayout
        // Converts 16 dp to pixels; for example, at density 2.0 the padding is 32 px.
        val pad = (16 * resources.displayMetrics.density).toInt()
        root.setPadding(pad, pad, pad, pad)
        listOf(R.string.portal2_problem to problemSpinner, R.string.portal2_cause to causeSpinner, R.string.portal2_remedy to remedySpinner)
            .forEach { (label, spinner) ->
                root.addView(TextView(this).apply { setText(label) })
                root.addView(spinner)
            }
        root.addView(Button(this).apply {
            setText(R.string.save)
            setOnClickListener { save() }
        })
        // A new problem rebuilds the cause list; the cause spinner's own listener then rebuilds
        // the remedies for whichever cause is selected.
        problemSpinner.onItemSelectedListener = onSelected { fill(causeSpinner, children(problems, problemSpinner, "causes"), "causeId") }
        causeSpinner.onItemSelectedListener = onSelected {
            fill(remedySpinner, children(children(problems, problemSpinner, "causes"), causeSpinner, "remedies"), "remedyId")
        }

        val failureViewModel = ViewModelProvider(this)[FailureViewModel::class.java]
        failureViewModel.getFailureClass().observe(this) { response ->
            if (response is ResponseWrapper.Success) {
                val failureClass = response.body["data"]["failureclass"]
                // Anything other than an array under problems leaves an empty list, so the
                // spinners show no entries.
                problems = failureClass.asJsonObject?.get("problems")?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
                fill(problemSpinner, problems, "problemId")
            }
        }
        // Without the extra, the id is -1 and the summary is requested for that id.
        failureViewModel.getFailureClass(intent.getIntExtra(FailureReportFragment.FAILURE_CLASS_ID, -1))
    }

    private fun onSelected(action: () -> Unit) = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = action()
        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    /** The array under [key] of the entry picked in [spinner]. */
    private fun children(entries: JsonArray, spinner: Spinner, key: String): JsonArray {
        // An index outside the array, such as -1 when the spinner is empty, gives an empty array
        // instead of an exception.
        val picked = entries.getOrNull(spinner.selectedItemPosition)?.asJsonObject ?: return JsonArray()
        return picked.get(key)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
    }

    private fun JsonArray.getOrNull(index: Int): JsonElement? = if (index in 0 until size()) get(index) else null

    /** Lists the entries' codes and preselects the one the intent names under [idExtra]. */
    private fun fill(spinner: Spinner, entries: JsonArray, idExtra: String) {
        // Entries without a failure code show as an empty row, so spinner positions still match
        // the array indices.
        val codes = entries.map { it["failureCode"]?.getString("code") ?: "" }
        spinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, codes)
        val wanted = intent.getIntExtra(idExtra, -1)
        // Preselects the entry whose id equals the extra; for example, ids 7, 9 and 12 with extra
        // 9 select position 1, and no match leaves the spinner's default selection.
        entries.indexOfFirst { it.getInt("id") == wanted }.takeIf { it >= 0 }?.let { spinner.setSelection(it) }
    }

    private fun pickedId(entries: JsonArray, spinner: Spinner): Int? = entries.getOrNull(spinner.selectedItemPosition)?.getInt("id")

    private fun save() {
        val causes = children(problems, problemSpinner, "causes")
        val remedies = children(causes, causeSpinner, "remedies")
        // Nothing is saved without a problem; the cause and the remedy are added only when one is
        // picked.
        val problemId = pickedId(problems, problemSpinner) ?: return
        val parentModule = intent.getStringExtra(FailureReportFragment.MODULE_NAME) ?: ""
        val data = JSONObject()
            .put("parent", JSONObject().put("id", intent.getLongExtra(FailureReportFragment.PARENT_ID, -1L)))
            .put("failureClass", JSONObject().put("id", intent.getIntExtra(FailureReportFragment.FAILURE_CLASS_ID, -1)))
            .put("failureProblem", JSONObject().put("id", problemId))
        pickedId(causes, causeSpinner)?.let { data.put("failureCause", JSONObject().put("id", it)) }
        pickedId(remedies, remedySpinner)?.let { data.put("failureRemedy", JSONObject().put("id", it)) }
        // The relationship module name is the parent module plus this suffix, so asset gives
        // assetFailureClassRelationship; an absent module extra leaves only the suffix.
        val module = parentModule + "FailureClassRelationship"
        lifecycleScope.launch {
            // Editing patches the existing report by its id with an org.json body, while a new
            // report goes through create with the same data converted to a Gson object.
            val flow = if (intent.getStringExtra(FailureReportFragment.TYPE) == "EDIT") {
                FormsRepository.patch(
                    JSONObject().put("moduleName", module)
                        .put("id", intent.getIntExtra(FailureReportFragment.FAILURE_REPORT_ID, -1)).put("data", data)
                )
            } else {
                FormsRepository.create(
                    JsonObject().apply {
                        addProperty("moduleName", module)
                        add("data", com.google.gson.JsonParser.parseString(data.toString()))
                    }
                )
            }
            // Only a success finishes the screen; an error keeps it open so the user can change
            // the picks and save again.
            flow.collect { response ->
                when (response) {
                    is ResponseWrapper.Success -> {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                    is ResponseWrapper.Error ->
                        Toast.makeText(this@AddFailureReportActivity, response.error.message, Toast.LENGTH_SHORT).show()
                    else -> {}
                }
            }
        }
    }

    override fun updateAnalyticsTracker() {}
}
