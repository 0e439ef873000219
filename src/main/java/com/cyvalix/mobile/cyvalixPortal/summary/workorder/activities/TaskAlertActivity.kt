/*
 * Shows a task's validation errors in a dialog-style screen and lets the user close it, resubmit a
 * meter-reset reading with a consumption value, or save a reading whose errors are only
 * suggestions. onCreate reads the task, the error list and the meter-error flag from the intent's
 * "bundle" extra and passes them to TaskErrorAdapter. The adapter's listener callbacks write back
 * into the shared task and the reset and consumption fields. The OK button picks a path from that
 * state and builds a one-item taskContextList JSON payload from the task. updateTask sends that
 * payload through V2ViewList in a coroutine and closes the screen when the server accepts it.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.activities

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.base.BaseActivity
import com.cyvalix.mobile.cyvalixCore.model.TaskError
import com.cyvalix.mobile.cyvalixCore.model.Tasks
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixCore.util.getInt
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.v2ViewList.V2ViewList
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.LayoutTaskAlertBinding
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.adapter.TaskErrorAdapter
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.setContent
import com.cyvalix.mobile.cyvalixPortal.util.show


import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject
import com.google.gson.JsonParser

/**
 * Acts as TaskErrorAdapter.Listener, so edits made inside the error rows change this activity's
 * fields and task.
 */
class TaskAlertActivity : BaseActivity(), TaskErrorAdapter.Listener {

    companion object {

        private const val TAG = "TaskAlertActivity"
        const val ARG_HAS_METER_ERROR = "hasMeterError"
        const val ARG_TASK = "currentTask"
        const val ARG_TASK_ERRORS = "taskErrors"
        const val ARG_REQUEST_CODE = 11111
    }

    private var hasMeterError = false
    /**
     * Set in onCreate when any error is in suggestion mode; it makes OK save the reading instead
     * of just closing.
     */
    private var hasSuggestionError = false
    /**
     * Changed only through onMeterResetSelected; in the OK handler it is checked before
     * hasSuggestionError.
     */
    private var isMeterReset = false
    private var consumptionValue: String = ""
    /**
     * A placeholder with id -1 when the bundle carries no task; the adapter edits this same object
     * and getTaskPayload reads it.
     */
    private var task: Tasks = Tasks(-1L)
    /**
     * Assigned only from the bundle's ARG_TASK_ERRORS list, so that entry must be present before
     * the loop in onCreate reads it.
     */
    private lateinit var taskErrors: List<TaskError>
    lateinit var pb: ProgressBar
    private lateinit var viewBinding: LayoutTaskAlertBinding
    private lateinit var title: TextView
    private lateinit var close: ImageView
    private lateinit var recyclerView: RecyclerView
    private lateinit var listAdapter: TaskErrorAdapter
    private lateinit var ok: TextView

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.layout_task_alert)
        // The transparent window background lets the layout appear as an overlay on the screen
        // below.
        window.decorView.setBackgroundResource(android.R.color.transparent)

        viewBinding = DataBindingUtil.setContentView(this, R.layout.layout_task_alert)
        title = viewBinding.taskAlertTitle
        close = viewBinding.taskAlertClose
        pb = viewBinding.taskAlertPb
        recyclerView = viewBinding.rvTaskErrors
        ok = viewBinding.alertOk

        // All arguments come from a Bundle nested under the "bundle" extra; each key is checked
        // before it is read.
        intent.getBundleExtra("bundle")?.let {

            if (it.containsKey(ARG_HAS_METER_ERROR)) {
                hasMeterError = it.getBoolean(ARG_HAS_METER_ERROR, false)
            }

            if (it.containsKey(ARG_TASK) && it.getParcelable<Tasks>(ARG_TASK) != null) {
                task = it.getParcelable(ARG_TASK)!!
            }

            if (it.containsKey(ARG_TASK_ERRORS) && it.getParcelableArrayList<TaskError>(ARG_TASK_ERRORS) != null) {
                taskErrors = it.getParcelableArrayList(ARG_TASK_ERRORS)!!
            }
        }

        // Stops at the first suggestion-mode error. For example, with errors [other, suggestion]
        // and hasMeterError false, hasSuggestionError becomes true and OK reads "continue anyway".
        for (taskError in taskErrors) {
            if (taskError.mode == Constants.TaskErrorModes.SUGGESTION_MODE) {
                hasSuggestionError = true
                if (!hasMeterError) {
                    // if it has only suggestion errors, allow the reading to be saved anyway
                    setContent(ok, resources.getString(R.string.continue_anyway))
                }
                break
            }
        }

        setAdapter()

        close.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        ok.setOnClickListener {

            // If a meter reset is selected but no consumption is entered, a toast is shown and
            // nothing is sent; if neither flag is set, OK only closes the screen.
            when {
                isMeterReset -> {

                    if (TextUtils.isEmpty(consumptionValue)) {

                        Toast.makeText(this, getString(R.string.enter_consumption), Toast.LENGTH_SHORT).show()
                    } else {
                        show(pb)
                        updateMeterReset()
                    }
                }
                hasSuggestionError -> {
                    show(pb)
                    forceUpdateReadings()
                }
                else -> onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun updateAnalyticsTracker() {
        TrackerUtil.getInstance()?.postScreenName("Wo_Tasks.Errors", "workorder")
    }

    private fun updateMeterReset() {

        val instanceData = getTaskPayload()

        // additionalInfo carries the reset flag and the consumption text beside the normal task
        // fields.
        if (isMeterReset) {

            val additionalInfo = JSONObject()
            additionalInfo.putOpt("isMeterReset", true)
            additionalInfo.putOpt("meterResetConsumption", consumptionValue)

            instanceData.putOpt("additionalInfo", additionalInfo)
        }

        val instances: MutableList<JSONObject> = ArrayList()
        instances.add(instanceData)
        val dataMap = JSONObject()
        dataMap.put("taskContextList", JSONArray(instances))
        // Uses the default skipValidation of true.
        updateTask(dataMap)
    }

    private fun getTaskPayload(): JSONObject {
        val instanceData = JSONObject()
        instanceData.put("id", task.id)
        instanceData.put("inputValue", task.inputValue)
        // An inputTime that is null or not positive is left out of the payload.
        if (task.inputTime != null && task.inputTime!! > 0) {
            instanceData.put("inputTime", task.inputTime)
        }
        // inputValues is sent as an explicit JSON null rather than being left out.
        instanceData.put("inputValues", JSONObject.NULL)
        instanceData.put("remarks", task.remarks.orEmpty())
        instanceData.put("readingFieldId", task.readingField?.id)
        instanceData.put("readingFieldUnit", task.readingFieldUnit)

        return instanceData
    }

    private fun forceUpdateReadings() {
        val instanceData = getTaskPayload()
        val instances: MutableList<JSONObject> = ArrayList()
        instances.add(instanceData)

        val dataMap = JSONObject()
        dataMap.put("taskContextList", JSONArray(instances))
        // Passes skipValidation as false, unlike the meter-reset path.
        updateTask(dataMap, false)
    }

    private fun setAdapter() {
        // The progress bar is shown and hidden within the same synchronous setup.
        show(pb)
        recyclerView.layoutManager = LinearLayoutManager(this)
        listAdapter = TaskErrorAdapter(taskErrors, task, this)
        recyclerView.adapter = listAdapter
        hide(pb)
    }

    /**
     * Runs in lifecycleScope, so the request is tied to this activity's lifecycle; every branch
     * hides the progress bar.
     */
    private fun updateTask(taskData: JSONObject, skipValidation: Boolean = true) {
        lifecycleScope.launch {
            val response = V2ViewList.updateTaskData(taskData, skipValidation)
            when (response) {
                is ResponseWrapper.Success -> {
                    val responseBody = response.body.string()
                    val jsonElement = JsonParser.parseString(responseBody)
                    val responseCode = jsonElement.getInt("responseCode")
                    hide(pb)
                    // A responseCode of 1 is handled as a rejection: the server's message is shown
                    // and the screen stays open. Any other code shows a success toast and closes
                    // the screen. For example, {"responseCode":1,"message":"X"} shows X.
                    if (responseCode == 1) {
                        val message = jsonElement.getString("message", "")
                        Toast.makeText(this@TaskAlertActivity, message, Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this@TaskAlertActivity, resources.getString(R.string.data_update_success), Toast.LENGTH_SHORT).show()
                        onBackPressedDispatcher.onBackPressed()
                    }
                }
                else -> {
                    hide(pb)
                    Toast.makeText(this@TaskAlertActivity, "Unable to update the task. Please try again.", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onMeterResetSelected(selected: Boolean) {
        isMeterReset = selected
    }

    override fun onReadingUnitChanged(readingUnitId: Long) {
        // Changes the shared task directly, so the next payload sends the new unit.
        task.readingFieldUnit = readingUnitId
    }

    override fun onReadingValueUpdate(value: String) {
        // The edited reading value goes into task.inputValue, which getTaskPayload sends.
        task.inputValue = value
    }

    override fun onConsumptionValueUpdate(value: String) {
        consumptionValue = value
    }

    override fun hideKeyboard(textView: TextView) {

        val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // A flag value of 0 hides the keyboard without extra options.
        inputMethodManager.hideSoftInputFromWindow(textView.windowToken, 0)
    }
}
