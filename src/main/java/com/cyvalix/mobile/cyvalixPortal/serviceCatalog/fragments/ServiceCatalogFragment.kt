/*
 * Builds the service catalog screen in code: a toolbar, scrollable group tabs, a progress bar, a
 * message line and a three-column grid. onCreateView loads the catalog groups and adds one tab per
 * group. Selecting a tab loads that group's services into the grid and cancels any load still
 * running. Tapping a service fetches its summary to find the module its form creates records in,
 * then opens ModuleCreateActivity for that module. groups maps tab positions to group ids, and
 * showMessage is the shared path for empty results and errors.
 */
package com.cyvalix.mobile.cyvalixPortal.serviceCatalog.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.base.BaseFragment
import com.cyvalix.mobile.cyvalixCore.model.CatalogView
import com.cyvalix.mobile.cyvalixCore.model.ServiceCatalog
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixCore.v2ViewList.DataSourceRemote
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.formactivity.activities.ModuleCreateActivity
import com.cyvalix.mobile.cyvalixPortal.list.baseList.ItemClickListener
import com.cyvalix.mobile.cyvalixPortal.serviceCatalog.adapters.GridAdapter
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The service catalog tab: one tab per catalog group, the group's services in a grid. A tapped
 * service opens the create form of the module its form belongs to.
 */
class ServiceCatalogFragment : BaseFragment(), ItemClickListener<ServiceCatalog> {

    /**
     * Must be set through setNavigation before the view is created, because onCreateView reads it
     * only once to decide on the back arrow.
     */
    private var isBackPressedAvail = false
    /**
     * Empty until the groups load; tab positions index into it, so tabs are added only after it is
     * assigned.
     */
    private var groups: List<CatalogView> = emptyList()
    private lateinit var recyclerView: RecyclerView
    private lateinit var progressBar: ProgressBar
    private lateinit var messageTv: TextView
    /**
     * The running services load, kept so that a newer tab selection can cancel it.
     */
    private var loadJob: Job? = null

    fun setNavigation(isBackPressedAvail: Boolean) {
        this.isBackPressedAvail = isBackPressedAvail
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val toolbar = Toolbar(context)
        toolbar.title = getString(R.string.portal1_service_catalog)
        if (isBackPressedAvail) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24)
            toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        }
        root.addView(toolbar)
        val tabs = TabLayout(context)
        tabs.tabMode = TabLayout.MODE_SCROLLABLE
        root.addView(tabs)
        progressBar = ProgressBar(context)
        root.addView(progressBar)
        messageTv = TextView(context).apply { visibility = View.GONE }
        root.addView(messageTv)
        recyclerView = RecyclerView(context).apply { layoutManager = GridLayoutManager(context, 3) }
        root.addView(recyclerView)

        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // TabLayout selects the first tab added, so this fires while the tabs are being filled
            // in and loads the first group without a separate call.
            override fun onTabSelected(tab: TabLayout.Tab) = loadServices(groups[tab.position].id)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        lifecycleScope.launch {
            groups = DataSourceRemote.getServicecatalogGroup()
            // With no groups no tab is ever selected and loadServices never runs, so the message
            // is shown here and showMessage also hides the progress bar.
            if (groups.isEmpty()) showMessage(getString(R.string.no_data_found))
            groups.forEach { tabs.addTab(tabs.newTab().setText(it.name)) }
        }
        updateAnalyticsTracker()
        return root
    }

    private fun loadServices(groupId: Long) {
        progressBar.visibility = View.VISIBLE
        // Cancelling first keeps a slower load for the previously selected group from replacing
        // the grid after a quick tab switch.
        loadJob?.cancel()
        loadJob = lifecycleScope.launch {
            val services = DataSourceRemote.getServicecatalogList(1, groupId)
            recyclerView.adapter = GridAdapter(services, requireActivity(), this@ServiceCatalogFragment)
            // An empty group still gets an adapter, so the grid clears and the message explains
            // why; a non-empty result hides any earlier message.
            if (services.isEmpty()) showMessage(getString(R.string.no_data_found)) else messageTv.visibility = View.GONE
            progressBar.visibility = View.GONE
        }
    }

    private fun showMessage(message: String) {
        progressBar.visibility = View.GONE
        messageTv.text = message
        messageTv.visibility = View.VISIBLE
    }

    /** The service's detail names the module its form creates a record in. */
    override fun onClick(item: ServiceCatalog, position: Int) {
        lifecycleScope.launch {
            when (val detail = DataSourceRemote.getServicecatalogSummary(item.id)) {
                is ResponseWrapper.Success -> {
                    // Missing keys yield null at each opt step instead of throwing; only a body
                    // that is not valid JSON throws here.
                    val catalog = JSONObject(detail.body.string()).optJSONObject("result")?.optJSONObject("serviceCatalog")
                    // The fallback to serviceCatalog.form.module.name applies only when the module
                    // object itself is absent, because optString returns an empty string rather
                    // than null for a missing name.
                    val moduleName = catalog?.optJSONObject("module")?.optString("name")
                        ?: catalog?.optJSONObject("form")?.optJSONObject("module")?.optString("name")
                    // A null or empty module name ends in the no-data message, because there is no
                    // module to open a create form for.
                    if (moduleName.isNullOrEmpty()) {
                        showMessage(getString(R.string.no_data_found))
                        return@launch
                    }
                    val intent = Intent(requireContext(), ModuleCreateActivity::class.java)
                    intent.putExtra(ModuleCreateActivity.ARG_MODULE_NAME, moduleName)
                    intent.putExtra(ModuleCreateActivity.ARG_TITLE, item.name)
                    // formId is added only when the item has one; without it the create screen
                    // receives just the module name and the title.
                    item.formId?.let { intent.putExtra(ModuleCreateActivity.ARG_FORM_ID, it) }
                    startActivity(intent)
                }
                is ResponseWrapper.Error -> showMessage(detail.error.message)
                is ResponseWrapper.Loading -> {}
            }
        }
    }

    override fun updateAnalyticsTracker() {
        TrackerUtil.getInstance()?.postScreenName("serviceCatalog")
    }
}
