/*
 * Collects a subject, a description and an optional section for a new task and posts it with
 * DataSourceRemote.addTaskData. onCreate builds the form under the layout root and adds the
 * section spinner only when sections were passed; save checks the subject, disables itself and
 * calls addTask. addTask builds the task JSON from the form and extras and re-enables the button
 * through onFailed when the request does not succeed.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.activities

import android.app.Activity
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.base.BaseActivity
import com.cyvalix.mobile.cyvalixCore.model.TaskSection
import com.cyvalix.mobile.cyvalixCore.v2ViewList.DataSourceRemote
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.WorkRequestAddTaskBinding
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.fragments.WOTaskFragment
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Adds a task to a work order (extras woId, woName, the sections in "taskSection" and the
 * selected resource). The task goes into the chosen section ("Default", id -1, means none) and,
 * when a resource is selected, on that resource. RESULT_OK tells the task tab to reload.
 */
class TaskAddActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: WorkRequestAddTaskBinding = DataBindingUtil.setContentView(this, R.layout.work_request_add_task)
        title = getString(R.string.portal2_add_task)
        // A missing extra gives an empty list, which leaves out the section spinner.
        val sections: List<TaskSection> = intent.getParcelableArrayListExtra<TaskSection>("taskSection") ?: arrayListOf()

        val root = binding.root as LinearLayout
        val pad = (16 * resources.displayMetrics.density).toInt()
        root.setPadding(pad, pad, pad, pad)
        root.addView(TextView(this).apply { text = intent.getStringExtra("woName") ?: "" })
        val subjectEt = EditText(this).apply { setHint(R.string.portal2_task_subject) }
        val descriptionEt = EditText(this).apply { setHint(R.string.description) }
        root.addView(subjectEt)
        root.addView(descriptionEt)
        // Created even when not added; with no adapter its selectedItemPosition is -1, which
        // getOrNull turns into a null section.
        val sectionSpinner = Spinner(this)
        if (sections.isNotEmpty()) {
            root.addView(TextView(this).apply { setText(R.string.portal2_task_section) })
            // Spinner positions follow the list order, so a position indexes sections directly; a
            // null name shows as an empty entry.
            sectionSpinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, sections.map { it.name ?: "" })
            root.addView(sectionSpinner)
        }
        root.addView(Button(this).apply {
            setText(R.string.save)
            setOnClickListener {
                // isBlank also rejects a subject made only of spaces.
                if (subjectEt.text.isBlank()) {
                    Toast.makeText(this@TaskAddActivity, R.string.portal2_enter_subject, Toast.LENGTH_SHORT).show()
                } else {
                    // Stops a second tap from sending the same task twice while the request runs.
                    isEnabled = false
                    val section = sections.getOrNull(sectionSpinner.selectedItemPosition)
                    // Only the subject is trimmed; the description is sent as typed.
                    addTask(subjectEt.text.toString().trim(), descriptionEt.text.toString(), section) { isEnabled = true }
                }
            }
        })
    }

    private fun addTask(subject: String, description: String, section: TaskSection?, onFailed: () -> Unit) {
        val task = JSONObject()
            .put("subject", subject)
            .put("description", description)
            .put("parentTicketId", intent.getLongExtra("woId", -1L))
        if (section != null && section.id != -1L) task.put("sectionId", section.id)
        val resourceId = intent.getLongExtra(WOTaskFragment.RESOURCE_ID, -1L)
        // Without a RESOURCE_ID extra the default of -1 leaves the resource out.
        if (resourceId != -1L) task.put("resource", JSONObject().put("id", resourceId))
        lifecycleScope.launch {
            // Any reply other than Success or Error, such as Loading, re-enables the button
            // without a message.
            when (val response = DataSourceRemote.addTaskData(JSONObject().put("task", task))) {
                is ResponseWrapper.Success -> {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                is ResponseWrapper.Error -> {
                    Toast.makeText(this@TaskAddActivity, response.error.message, Toast.LENGTH_SHORT).show()
                    onFailed()
                }
                else -> onFailed()
            }
        }
    }

    override fun updateAnalyticsTracker() {}
}
