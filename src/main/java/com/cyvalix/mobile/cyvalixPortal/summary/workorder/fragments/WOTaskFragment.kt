/*
 * Displays a work order's tasks grouped into sections, keeps completed and total counts, and lets
 * the user filter by a chosen or QR-scanned asset or space, add tasks, and close open tasks
 * together. A successful summary response sets the work order's name, id, lock state, status,
 * source type and site, then calls WOViewModel.getTasksData(). The task response fills sectionList
 * and tasksList, and setAdapter() groups currentList by section into the expandable list. Status
 * changes and close-all come back through CyvalixTaskStatusListener, while child screens return
 * through onActivityResult, where most successful results call refresh() to reload the summary and
 * then the tasks.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.fragments

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.ScanQRCodeActivity
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.base.AlertUtil
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.model.ResAssets
import com.cyvalix.mobile.cyvalixCore.model.TaskSection
import com.cyvalix.mobile.cyvalixCore.model.Tasks
import com.cyvalix.mobile.cyvalixCore.permission.PermissionBaseFragment
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixCore.util.contains
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.getStringSubData
import com.cyvalix.mobile.cyvalixCore.util.isNotEmptyOrNull
import com.cyvalix.mobile.cyvalixCore.v2ViewList.V2ViewList
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.TaskSectionListAdapter
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixTasks.CyvalixTaskDefaultListView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixTasks.CyvalixTaskStatusListener
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixTasks.CyvalixTaskStatusView
import com.cyvalix.mobile.cyvalixPortal.databinding.SummaryTaskFragmentBinding
import com.cyvalix.mobile.cyvalixPortal.summary.SummaryViewModel
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.activities.ShowTasksBasedOnAssetActivity
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.activities.TaskAddActivity
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.viewmodel.WOViewModel
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.activities.AssetSpaceActivity
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Shows a work order's tasks grouped into sections, with completed/total counts, filtering by
 * asset or space (chosen or QR-scanned) and a close-all action. The child views call back through
 * CyvalixTaskStatusListener.
 */
open class WOTaskFragment : PermissionBaseFragment(), CyvalixTaskStatusListener {

    /**
     * Set to true only by the summary observer, when the record is unlocked, its status is neither
     * Closed nor Resolved and sourceType is not 5. Nothing here sets it back to false. It controls
     * the add-task menu item and is passed to the list adapter.
     */
    var allowTaskAddition: Boolean = false

    lateinit var closeAllTaskBtn: Button

    /**
     * Read from moduleState.recordLocked with a strict parse, so any string other than "true" or
     * "false" leaves it false.
     */
    private var isRecordLocked = false
    /**
     * Both counters are rebuilt from each task response and then adjusted one step at a time by
     * onUpdateTaskStatus. noOfTasks counts every task, even when filter mode lists only some of
     * them.
     */
    private var noOfCompletedTasks = 0
    private var noOfTasks = 0
    lateinit var woTaskViewBinding: SummaryTaskFragmentBinding
    private lateinit var progressBar: ProgressBar
    lateinit var ftsV: CyvalixTaskStatusView
    lateinit var ftdlV: CyvalixTaskDefaultListView


    private val woModel: WOViewModel by activityViewModels()
    private val summaryViewModel: SummaryViewModel by activityViewModels()


    private val alertUtil = AlertUtil
    private val TAG = "WOTaskFragment"

    private var taskSectionListAdapter: TaskSectionListAdapter? = null
    /**
     * Rebuilt on every setAdapter call. Lookups depend on TaskSection equality, because the
     * synthetic default section is created fresh on each call.
     */
    private val sectionTaskMap = HashMap<TaskSection, List<Tasks>>()
    /**
     * Server sections sorted by sequenceNumber, plus the synthetic "Default" section that
     * setAdapter appends when tasks carry sectionId -1.
     */
    private val sectionList = mutableListOf<TaskSection>()

    private val tasksList = mutableListOf<Tasks>()
    /**
     * Holds what setAdapter shows. It is either the same list object as tasksList or a
     * status-filtered copy made in onTaskTypeChanged.
     */
    private var currentList = mutableListOf<Tasks>()
    private var status: String? = ""

    /**
     * Defaults to 1, and the summary observer raises any value of 0 or less to 1. A value of 5
     * keeps task addition off.
     */
    private var sourceType: Int = 1
    /**
     * Request codes that onActivityResult uses to route results. ADD_TASK_REQ and
     * TASK_FILTER_REQUEST have no branch of their own, so a RESULT_OK from either one reaches the
     * refresh branch.
     */
    private val ADD_TASK_REQ = 12312
    private val SPACE_ASSET_CHOOSER_REQ = 2100
    private val TASK_FILTER_REQUEST = 2101
    private val ASSET_SCAN_REQ = 2102
    private var resourceName: String = ""
    /**
     * -1 means no resource is selected. refresh() resets the id and type to this state but leaves
     * resourceName unchanged.
     */
    private var resourceId: Long = -1
    private var resourceType: String = ""
    private var siteId: Long = -1
    private lateinit var data: Navigator
    private var moduleName: String? = ""

    /**
     * When true, only tasks whose resource name equals resourceName are listed. The count view,
     * the close-all button, the filter item and the scan item are then hidden.
     */
    private var isTaskFilter: Boolean = false

    companion object {

        @JvmStatic
        fun newInstance() = WOTaskFragment()

        /**
         * Keys shared by fragment arguments, outgoing intent extras and chooser result extras, so
         * every side must use the same strings.
         */
        const val RESOURCE_NAME = "selectedResource"
        const val RESOURCE_ID = "selectedId"
        const val RESOURCE_TYPE = "selectedType"
        const val ISTASKFILTER = "isTaskFilter"
        const val DATA = "data"
    }

    var woName:String=""
    var woId:Long=0L
    private var isFromSection = false
    /**
     * Stays -1 unless the summary has a positive createdTime. It is handed to the list adapter.
     */
    var woCreatedTime : Long= -1L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The resource fields are read only when the ISTASKFILTER key is present. siteId falls
        // back to -1 if it is missing.
        arguments?.let {
            if(it.containsKey(ISTASKFILTER)){
                isTaskFilter = it.getBoolean(ISTASKFILTER)
                resourceName = it.getString(RESOURCE_NAME, "")
                resourceId = it.getLong(RESOURCE_ID)
                resourceType = it.getString(RESOURCE_TYPE, "")
                siteId = it.getLong("siteId", -1)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // data is assigned only when the view model already holds a Navigator.
        // showTaskFilterActivity later forwards it as a Parcelable.
        woModel.data?.let {
            data = it
            moduleName = data.moduleName
        }
        // The views below are read from SummaryTaskFragmentBinding, so any layout returned by an
        // override of getLayout() must produce that binding with the same view ids.
        woTaskViewBinding = DataBindingUtil.inflate(inflater, getLayout(), container, false)
        ftsV = woTaskViewBinding.ftsv
        ftdlV = woTaskViewBinding.ftdlv
        closeAllTaskBtn = woTaskViewBinding.btnCloseAllTask
        progressBar = woTaskViewBinding.progressBarWo
        return woTaskViewBinding.root
    }

    /**
     * The two observers form a chain: a summary success starts the task request, and the task
     * success builds the list. Both use viewLifecycleOwner, so they stop when the view is
     * destroyed.
     */
    private fun attachObservers() {
        summaryViewModel.summaryData.observe(viewLifecycleOwner) {
            when (it) {
                is ResponseWrapper.Success -> {
                    it.body.let {
                        val jsonObject = JsonParser.parseString(it.response)
                        woName= jsonObject.getString("subject","")
                        woId = jsonObject.getLong("id")
                        ftsV.listener = this
                        // Example: moduleState.recordLocked "true" gives true, while "yes" or a
                        // missing value gives false.
                        isRecordLocked = jsonObject.getStringSubData(
                            "moduleState","recordLocked"
                        ).toBooleanStrictOrNull() ?: false
                        status = jsonObject["status"].getString("displayName")
                        sourceType = jsonObject["sourceType"].asInt
                        // Example: a sourceType of 0 or -2 becomes 1, so only an explicit 5 blocks
                        // task addition.
                        if (sourceType <= 0) sourceType = 1

                        // Example: unlocked, status "Open", sourceType 3 enables addition. The
                        // same record with status "Resolved" leaves it off.
                        if (!isRecordLocked && status != "Closed" && status != "Resolved" && sourceType != 5) {
                            ftdlV.setAllowTaskAddition(true)
                            allowTaskAddition = true

                        }

                        // A siteId in the summary overrides the one taken from the arguments. That
                        // value is then passed to the asset/space chooser and the filter screen.
                        if (jsonObject.contains("siteId")) siteId = jsonObject.getLong("siteId")
                        if (jsonObject.getLong("createdTime") > 0) woCreatedTime =
                            jsonObject.getLong("createdTime")
                    }
                    // Tasks are requested only after the summary succeeds, so the list is built
                    // with the current woName, woId, lock state and permissions.
                    woModel.getTasksData()
                }

                else -> {
                    // Error and loading states both end the spinner and the dialog without
                    // changing the list.
                    progressBar.visibility = View.GONE
                    alertUtil.hideProgressDialog()
                }
            }
        }
        woModel.taskData.observe(viewLifecycleOwner) {
            when (it) {
                is ResponseWrapper.Success -> {
                    it.body.let {
                        val jsonObject = JsonParser.parseString(it.string())
                        // Get Section Data
                        val jsonSection = jsonObject["result"]["sections"]
                        // Both lists are cleared before parsing, so a reload replaces the old data
                        // instead of adding to it.
                        sectionList.clear()
                        tasksList.clear()
                        if (!jsonSection.equals("{}")) {
                            val gson = Gson()
                            val taskSectionType =
                                object : TypeToken<HashMap<String, TaskSection>>() {}.type
                            val sectionMap: HashMap<String, TaskSection> =
                                gson.fromJson(jsonSection, taskSectionType)
                            // HashMap values have no defined order, which is why the sections are
                            // sorted by sequenceNumber afterwards.
                            sectionList.addAll(sectionMap.values)

                            if (sectionList.isNotEmpty() && sectionList.size > 1) {
                                sectionList.sortBy { it.sequenceNumber }
                            }

                        }
                        // Get Task Data
                        val jsonListOfTask = jsonObject["result"]["tasks"]
                        if (!jsonListOfTask.isJsonNull) {
                            val gson = Gson()
                            val taskListType =
                                object : TypeToken<HashMap<String, List<Tasks>>>() {}.type
                            val taskMap: HashMap<String, List<Tasks>> =
                                gson.fromJson(jsonListOfTask, taskListType)
                            // The counters are reset per response so repeated refreshes do not
                            // accumulate.
                            noOfTasks = 0
                            noOfCompletedTasks = 0

                            // Example: two lists of sizes 3 and 2, each with one CLOSED task, give
                            // noOfTasks 5 and noOfCompletedTasks 2.
                            taskMap.values.forEach { taskList ->
                                noOfTasks += taskList.size
                                if (isTaskFilter) {
                                    taskList.forEach {
                                        // The filter matches on resource name, not resource id.
                                        if (it.resource?.name == resourceName) {
                                            tasksList.add(it)
                                        }
                                    }
                                } else {
                                    tasksList.addAll(taskList)

                                }
                                taskList.forEach {
                                    if (it.status?.type!! == "CLOSED") noOfCompletedTasks += 1
                                }
                            }
                            ftsV.completedTasksCount = noOfCompletedTasks
                            ftsV.totalNoOfTasksCount = noOfTasks

                        }

                        if (tasksList.isNotEmpty() && tasksList.size > 1) {
                            tasksList.sortBy { it.sequence }
                        }

                        // currentList becomes the same object as tasksList, so any status filter
                        // chosen earlier is dropped after a reload.
                        currentList = tasksList

                        // No tasks shows the empty state. Any open task shows close-all outside
                        // filter mode. Otherwise the button is hidden.
                        if (currentList.size == 0) {
                            ftdlV.setNoTasks(true)
                        } else if (noOfCompletedTasks != noOfTasks) {
                            showCloseAllTasks()
                        } else {
                            closeAllTaskBtn.visibility = View.GONE
                        }
                        // setAdapter repeats the empty-state and close-all decisions, then
                        // rebuilds the grouped list from currentList.
                        setAdapter()
                        // The listener is registered again after each load, pointing refresh
                        // requests back to onTaskRefresh.
                        ftdlV.setRefreshListener(this)
                        alertUtil.hideProgressDialog()
                    }
                }

                else -> {
                    progressBar.visibility = View.GONE
                    alertUtil.hideProgressDialog()
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.task_menu, menu)
        super.onCreateOptionsMenu(menu, menuInflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val addTaskMenu = menu.findItem(R.id.wo_add_task)
        val taskFilter = menu.findItem(R.id.wo_task_filter)
        val assetScan = menu.findItem(R.id.asset_scan)
        // The filter and scan items are visible by default and hidden only in filter mode.
        taskFilter?.isVisible = true
        assetScan?.isVisible = true

        if (isTaskFilter) {
            taskFilter?.isVisible = false
            assetScan?.isVisible = false
        }
        // The add-task item is only ever made visible here. Otherwise it keeps whatever visibility
        // the menu resource gives it.
        if (allowTaskAddition && addTaskMenu != null) addTaskMenu.isVisible = true

    }

    override fun onResume() {
        super.onResume()
        // The options menu is enabled only if the fragment is visible when it resumes.
        if (isVisible) setHasOptionsMenu(true) else setHasOptionsMenu(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.asset_scan -> {
                // If the camera permission is not yet held, the scan continues from
                // onRequestPermissionsResult once handlePermissionResult reports success.
                if (checkAndRequestPermission(Manifest.permission.CAMERA, false)) {
                    invokeScannerActivity()
                } else true
            }

            R.id.wo_add_task -> {
                // The three-argument call uses the listener's default for isFromSection.
                callAddTaskActivity(woName, woId,sectionList)
                true
            }

            R.id.wo_task_filter -> {
                invokeSpaceAssetChooser()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (handlePermissionResult(requestCode, permissions, grantResults)) {
            // permission possessed by user
            invokeScannerActivity()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The spinner stays visible until setAdapter finishes or an observer receives a
        // non-success state.
        progressBar.visibility = View.VISIBLE
        attachObservers()
        if (isTaskFilter) {
            closeAllTaskBtn.hide()
            ftsV.hide()
            // At this point allowTaskAddition is still the field's current value. The summary
            // observer may set it later through ftdlV.
            ftdlV.setAllowTaskAddition(allowTaskAddition)
        }
    }

    /**
     * Groups currentList by section into sectionTaskMap and passes only the sections that have
     * tasks to a new TaskSectionListAdapter.
     */
    private fun setAdapter() {


        sectionTaskMap.clear()
        val sectionListToPass = mutableListOf<TaskSection>()
        // Example: sections A(id 1) and B(id 2) with tasks whose sectionIds are 1, 1 and 3 give A
        // two tasks. B is left out, and the task with id 3 appears in no group.
        sectionList.forEach { taskSection ->
            val taskList = ArrayList<Tasks>()
            currentList.forEach { task ->
                if (task.sectionId != null && task.sectionId == taskSection.id) {
                    taskList.add(task)
                }
            }
            if (taskList.size != 0) {
                sectionTaskMap[taskSection] = taskList
                sectionListToPass.add(taskSection)
            }
        }

        // The synthetic section uses id -1, matching tasks whose sectionId is -1.
        val defaultTaskSection = TaskSection(
            -1L, null, null,
            "Default", null, true
        )

        // contains relies on TaskSection equality. Once the default section is added, it stays in
        // sectionList until the next task response clears the list, so later calls skip this
        // block.
        if (!sectionList.contains(
                defaultTaskSection
            )
        ) {
            val taskList = ArrayList<Tasks>()
            currentList.forEach {
                if (it.sectionId != null && it.sectionId == -1L) {
                    Log.i(TAG, "++ " + it.sectionId)
                    taskList.add(it)
                }
            }
            if (taskList.size != 0) {
                sectionTaskMap[defaultTaskSection] = taskList
                sectionList.add(defaultTaskSection)
                sectionListToPass.add(defaultTaskSection)
            }
        }
        Log.i(
            TAG,
            "setAdapter: ${currentList.size} , \n , ${sectionList.size} , ${sectionTaskMap.keys}"
        )
        if (currentList.size != 0) {
            ftdlV.setNoTasks(false)
            if (noOfCompletedTasks != noOfTasks) showCloseAllTasks()
            // The adapter is null when the fragment has no context, and that null is still passed
            // to the list view.
            taskSectionListAdapter = context?.let {
                TaskSectionListAdapter(
                    it,
                    woModel,
                    sectionTaskMap,
                    sectionListToPass,
                    this,
                    woName,
                    woId,
                    allowTaskAddition,
                    woCreatedTime,
                    isRecordLocked
                )
            }
            ftdlV.setExpandableListAdapter(taskSectionListAdapter)
        } else {
            closeAllTaskBtn.visibility = View.GONE
            ftdlV.setNoTasks(true)
        }
        progressBar.visibility = View.GONE
    }

    override fun updateAnalyticsTracker() {

    }

    open fun getLayout(): Int = R.layout.summary_task_fragment

    /**
     * Reloads the summary, which in turn requests tasks again through the observer chain.
     */
    fun refresh() {
        summaryViewModel.getSummary()
        resourceId = -1
        resourceType = ""
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The chooser result branch is checked first. A scan result starts an asynchronous lookup.
        // Any other RESULT_OK, including add-task and filter-screen returns, reloads the data.
        if (resultCode == Activity.RESULT_OK && requestCode == SPACE_ASSET_CHOOSER_REQ && data != null) {
            invokeTaskFilterActivity(data)
        } else if (requestCode == ASSET_SCAN_REQ && resultCode == Activity.RESULT_OK && data != null) {
            val assetIdQR = data.getStringExtra("scannedText")
            if (assetIdQR != null) lifecycleScope.launch { fetchScanResults(assetIdQR) }
        } else if (resultCode == Activity.RESULT_OK) {
            refresh()
        }
    }

    // --------------------------------------------------------------------------------------------
    // Task Listener
    // --------------------------------------------------------------------------------------------
    override fun onTaskTypeChanged(taskType: String) {
        // Collects tasks whose status type matches exactly. The value "ALL" bypasses this and
        // shows the full tasksList.
        val types = mutableListOf<Tasks>()
        Log.i(TAG, "onTaskTypeChanged: Size " + taskType+" "+tasksList.size)
        tasksList.forEach {
            Log.i(TAG, "onTaskTypeChanged: ${it.status?.type} $taskType")
            if (it.status?.type == taskType) {
                types.add(it)
            }
        }
        // Example: with 4 tasks, 1 of them CLOSED, "CLOSED" shows 1 task, "ALL" shows 4 and an
        // unmatched type shows none.
        currentList = if (taskType == "ALL") tasksList else types
        Log.i(TAG, "onTaskTypeChanged: CurrentSize "+currentList.size)
        setAdapter()
    }

    override fun onTaskRefresh() {
        refresh()
    }

    override fun onAddTask() {
        callAddTaskActivity(woName, woId,sectionList)
    }

    /**
     * Every type other than CLOSED counts as a reopen and lowers the completed count by one.
     * Example: 5 tasks with 4 closed, then one more CLOSED makes 5 of 5 and hides the close-all
     * button.
     */
    override fun onUpdateTaskStatus(taskType: String, taskId: Long) {
        if(taskType=="CLOSED"){
            noOfCompletedTasks+=1
            ftsV.completedTasksCount = noOfCompletedTasks
        }else{
            noOfCompletedTasks-=1
            ftsV.completedTasksCount = noOfCompletedTasks
        }

        // Only the first task with a matching id is updated. Because currentList may be the same
        // list, the shown list sees the change too.
        for (task in tasksList) {
            if(task.id==taskId){
                task.status?.type=taskType
                break
            }
        }

        if(noOfTasks==noOfCompletedTasks){
            closeAllTaskBtn.visibility = View.GONE
        }else{
            showCloseAllTasks()
        }
        ftsV.totalNoOfTasksCount = noOfTasks
    }

    override fun closeAllTask(isFromSection: Boolean, id: Long?, sectionTaskList : List<Tasks>) {
        // The section id must be non-null here, because it is unwrapped before use.
        createTaskCloseAllObj(isFromSection, id!!, sectionTaskList)
    }

    private fun createTaskCloseAllObj(isFromSection: Boolean, id: Long, sectionTaskList : List<Tasks>){
        val taskArray = JSONArray()
        val jsonObject = JSONObject()

        // Tasks with inputType of 2 or more are sent only if inputValue is non-empty. Example:
        // inputType 1 is always sent, while inputType 2 with empty input is skipped. inputType
        // must be non-null.
        sectionTaskList.forEach {
            if (it.inputType!! >= 2) {
                if (TextUtils.isEmpty(it.inputValue)) return@forEach
            }
            taskArray.put(it.id)
        }
        jsonObject.putOpt("taskIdList", taskArray)
        // When the call comes from the close-all button, this id is woId.
        jsonObject.put("parentTicketId", id)
        executeCloseAllTasks(jsonObject)
    }

    private fun executeCloseAllTasks(jsonObject: JSONObject){
        // The request runs in lifecycleScope, so it is cancelled if the fragment's lifecycle ends.
        lifecycleScope.launch {
            alertUtil.showProgressDialog(requireActivity(), null, context?.resources?.getString(R.string.update_data))
            V2ViewList.closeAllTask(jsonObject).let {
                when(it){
                    is ResponseWrapper.Error -> {
                        Toast.makeText(context, it.error.message, Toast.LENGTH_SHORT).show()
                        alertUtil.hideProgressDialog()
                    }
                    is ResponseWrapper.Loading -> {
                        alertUtil.hideProgressDialog()
                    }
                    is ResponseWrapper.Success -> {
                        val responseModel = JsonParser.parseString(it.body.string())
                        // responseCode 1 is shown as a message and leaves the list as it is. Any
                        // other code hides the button and reloads. The progress dialog is then
                        // hidden by the task observer after the reload.
                        if(responseModel["responseCode"].asInt==1){
                            alertUtil.hideProgressDialog()
                            Toast.makeText(context, responseModel.getString("message",""), Toast.LENGTH_SHORT).show()
                        }else{
                            closeAllTaskBtn.visibility = View.GONE
                            refresh()
                        }
                    }
                }
            }
        }
    }


    /**
     * Passes the work order, the current resource selection and the section list to the add
     * screen. A RESULT_OK return is handled by the generic refresh branch.
     */
    override fun callAddTaskActivity(woName: String, woId : Long,  sectionList: List<TaskSection>, isFromSection : Boolean)   {
        val intent = Intent(activity, TaskAddActivity::class.java).apply {
            putExtra("woName", woName)
            putExtra("isFromSection", isFromSection)
            putExtra("woId", woId)
            putExtra(RESOURCE_NAME, resourceName)
            putExtra(RESOURCE_ID, resourceId)
            putExtra(RESOURCE_TYPE, resourceType)
            putParcelableArrayListExtra("taskSection", ArrayList(sectionList))
        }
        startActivityForResult(intent, ADD_TASK_REQ, null)
    }

    private fun invokeSpaceAssetChooser() {

        // This Intent only builds an extras Bundle, which is nested under "bundle" for the
        // chooser.
        val bundle = Intent().apply {
            putExtra("params", "")
            putExtra("siteId", siteId)
        }
        // show AssetSpaceActivity
        val intent = Intent(activity, AssetSpaceActivity::class.java)
        intent.putExtra("bundle", bundle.extras)

        TrackerUtil.getInstance()?.postScreenName("workorder.Tasks.Filter")
        startActivityForResult(intent, SPACE_ASSET_CHOOSER_REQ)

    }

    private fun invokeTaskFilterActivity(data: Intent) {
        // The chooser result must carry extras, because they are unwrapped. Missing string keys
        // yield null.
        data.extras!!.apply {
            resourceId = getLong(RESOURCE_ID, -1)
            resourceName = getString(RESOURCE_NAME, null)
            resourceType = getString(RESOURCE_TYPE, null)
        }
        showTaskFilterActivity()
    }

    private fun showTaskFilterActivity() {
        val intent = Intent(activity, ShowTasksBasedOnAssetActivity::class.java)
        intent.putExtra(RESOURCE_ID, resourceId)
        intent.putExtra(RESOURCE_NAME, resourceName)
        intent.putExtra(RESOURCE_TYPE, resourceType)
        intent.putExtra("moduleName","workorder")
        intent.putExtra(ISTASKFILTER, true)
        // data must have been assigned in onCreateView before this runs.
        intent.putExtra(DATA, data as Parcelable)
        intent.putExtra("siteId", siteId)
        startActivityForResult(intent, TASK_FILTER_REQUEST)
    }

    /**
     * Always returns true, so the menu handler reports the item as consumed.
     */
    private fun invokeScannerActivity(): Boolean {
        val intent = Intent(requireActivity(), ScanQRCodeActivity::class.java)
        TrackerUtil.getInstance()?.postScreenName("asset.QRScan")
        startActivityForResult(intent, ASSET_SCAN_REQ)
        return true
    }

    /**
     * Looks up the scanned code and, if it resolves to an asset or space, stores it as the
     * resource selection and opens the filtered task screen. Otherwise it shows an error.
     */
    private suspend fun fetchScanResults(assetIdQR: String) {
        val response = V2ViewList.getResourceScanResults(assetIdQR)
        when (response) {
            is ResponseWrapper.Error -> {
                ResponseWrapper.Error(response.error)
                Toast.makeText(activity, resources.getString(R.string.scan_failure, "asset"), Toast.LENGTH_LONG).show()
            }

            is ResponseWrapper.Loading -> {
            }

            is ResponseWrapper.Success -> {
                val responseData = JsonParser.parseString(response.body.string())
                // check if the resource object exists in the response
                if (responseData.isNotEmptyOrNull("data")
                    && responseData["data"].isNotEmptyOrNull("resource")
                ) {
                    // Example: resourceTypeEnum ASSET or SPACE is accepted. Any other type shows
                    // the invalid QR alert.
                    val resource = responseData["data"]["resource"]
                    // check if the object returned is an asset or a space
                    if (resource.isNotEmptyOrNull("resourceTypeEnum")
                        && resource.getString("resourceTypeEnum") == Constants.ResourceTypeEnum.ASSET.name
                        || resource.getString("resourceTypeEnum") == Constants.ResourceTypeEnum.SPACE.name
                    ) {
                        if(resource != null && !resource.isJsonNull) {
                            val resAssets: ResAssets = Gson().fromJson(resource, ResAssets::class.java)
                            // The resource's id and name must be present, because both are
                            // unwrapped. The type is updated only when it is given.
                            resourceId = resAssets.id!!
                            resourceName = resAssets.name!!
                            if (resAssets.resourceTypeEnum != null) resourceType = resAssets.resourceTypeEnum!!
                            showTaskFilterActivity()
                        }
                    } else {
                        val errorMessage = resources.getString(R.string.invalid_qr, resources.getString(R.string.space_asset))
                        showAlertDialog(errorMessage)
                    }
                } else {
                    val errorMessage = resources.getString(R.string.invalid_asset_error)
                    showAlertDialog(errorMessage)
                }
            }
        }
    }

    /**
     * Does nothing in filter mode. The click handler closes the tasks in currentList at click
     * time, so under a status filter only the shown tasks are sent. isFromSection is never set to
     * true in this class.
     */
    fun showCloseAllTasks() {
        if (isTaskFilter) return
        closeAllTaskBtn.visibility = View.VISIBLE
        closeAllTaskBtn.setOnClickListener {
            createTaskCloseAllObj(isFromSection, woId, currentList)
        }
    }
}
