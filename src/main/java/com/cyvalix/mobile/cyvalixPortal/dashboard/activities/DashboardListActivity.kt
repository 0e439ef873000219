/*
 * Shows dashboard folders received in the launching intent as an expandable list and returns the
 * dashboard the user taps. onCreate reads the optional view name and folder extras, drops folders
 * without a name or without a mobile-enabled dashboard, and builds a folder-name-to-dashboards map
 * that the adapter reads alongside the kept folder list. A child tap puts the chosen Dashboard
 * under SELECTED_DASHBOARD, sets RESULT_OK and finishes, so the caller receives it as an activity
 * result.
 */
package com.cyvalix.mobile.cyvalixPortal.dashboard.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ExpandableListView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.cyvalix.mobile.cyvalixCore.base.BaseActivity
import com.cyvalix.mobile.cyvalixCore.model.Dashboard
import com.cyvalix.mobile.cyvalixCore.model.DashboardFolder
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.dashboard.adapters.DashboardListAdapter

class DashboardListActivity : BaseActivity() {
    /**
     * Intent extra keys shared with callers: SELECTED_VIEW_NAME and DASHBOARDS are read here, and
     * SELECTED_DASHBOARD is written to the result.
     */
    companion object{
        const val SELECTED_VIEW_NAME = "selected_view_name"
        val SELECTED_DASHBOARD = "selected_dashboard"
        val DASHBOARDS = "dashboard_folders"
    }

    var expandableListView: ExpandableListView? = null

    var adapter: DashboardListAdapter? = null
    var swipeRefreshLayout: SwipeRefreshLayout? = null
    var progressBar: ProgressBar? = null
    var tv_noData: TextView? = null
    var viewName: String? = ""
    var moduleName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dashboard_list_layout)
        updateAnalyticsTracker()
        tv_noData = findViewById(R.id.woGrp_nodata_tv)
        progressBar = findViewById(R.id.woGrp_pb)

        val toolbar = findViewById<Toolbar>(R.id.woGrp_toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        if (intent.hasExtra(SELECTED_VIEW_NAME)){
            viewName = intent.getStringExtra(SELECTED_VIEW_NAME)
        }
        expandableListView = findViewById(R.id.expandableListView)
        supportActionBar!!.setTitle(getString(R.string.dashboards))

        // Without the DASHBOARDS extra the list stays empty, so the adapter gets no groups and
        // nothing is expanded.
        var dashboardList : MutableList<DashboardFolder> = arrayListOf()
        if (intent.hasExtra(DASHBOARDS)){
            dashboardList = intent.getParcelableArrayListExtra<DashboardFolder>(DASHBOARDS)?.toMutableList()!!
        }
        val dashboardMap = HashMap<String, List<Dashboard>>()

        // Keep only named folders that contain at least one mobile-enabled dashboard
        val iterator = dashboardList.iterator()
        // Removing through the iterator lets folders be dropped while looping over the same list.
        while (iterator.hasNext()){
            val dashboards = ArrayList<Dashboard>()
            val model = iterator.next()
            var isMobileEnabled = false
            if (model.dashboards != null && model.dashboards!!.isNotEmpty()){
                // A null mobileEnabled counts as false. For a folder "Ops" holding A (enabled) and
                // B (disabled), the map gets "Ops" -> [A] and the folder is kept; a folder holding
                // only disabled dashboards still gets an empty map entry but is then removed from
                // the list.
                model.dashboards!!.forEach { data ->
                    if (data.mobileEnabled == true){
                        isMobileEnabled = true
                        dashboards.add(data)
                    }
                }
                model.name?.let { dashboardMap[it] = dashboards }
            }
            if (model.name == null || !isMobileEnabled){
                iterator.remove()
            }
        }

        adapter = DashboardListAdapter(this, dashboardList, dashboardMap, viewName!!)
        expandableListView?.setAdapter(adapter)
        // Must follow setAdapter, since expandAllViews reads the group count from the adapter and
        // does nothing while it is null.
        expandAllViews()
        expandableListView?.setOnChildClickListener { _, _, groupPosition, childPosition, _ ->
            val dashboard = adapter!!.getChild(groupPosition,childPosition) as Dashboard
            val intent = Intent()
            intent.putExtra(SELECTED_DASHBOARD,dashboard)
            setResult(Activity.RESULT_OK,intent)
            finish()
            false
        }
    }

    private fun expandAllViews(){
        val groupCount = adapter?.groupCount
        if (groupCount != null && groupCount > 0){
            for (i in 0 until groupCount){
                expandableListView?.expandGroup(i)
            }
        }
    }

    override fun updateAnalyticsTracker() {
        TrackerUtil.getInstance()?.postScreenName("dashboard.List")
    }

}
