/*
 * Shows a work order's tools in a cost list and lets the user edit them, log time for them and add
 * new ones. The work order id and the tools response come from a view model shared with the host
 * activity. Each successful response has its result.workorderTools array decoded into WOTool
 * objects, and a new WOToolsListAdapter is installed. List callbacks show or hide the update bar,
 * Done passes the adapter's edits to getAddUpdateParams, and Cancel rebuilds the adapter from the
 * last response. Two child activities report back through onActivityResult: a time result is
 * written into the adapter, and an add result triggers a refresh.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.base.BaseFragment
import com.cyvalix.mobile.cyvalixCore.model.WOTool
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.itemsLabor.WOToolsListAdapter
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixItemsLabor.CyvalixCostListView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixItemsLabor.CyvalixCostVHListener
import com.cyvalix.mobile.cyvalixPortal.databinding.SummaryCostListFragmentBinding
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.activities.AddTimeActivity
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.activities.AddWorkorderToolActivity
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.viewmodel.ListenerStatus
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.viewmodel.OnItemsSelected
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.viewmodel.WOViewModel
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.viewmodel.parsedJson
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

class WOToolsFragment : BaseFragment(), CyvalixCostVHListener.AdapterListener<WOTool> {

    companion object {
        private const val TAG = "WOToolsFragment"

        @JvmStatic
        fun newInstance(): WOToolsFragment {
            return WOToolsFragment()
        }
    }

    override fun updateAnalyticsTracker() {
    }

    lateinit var woToolsViewBinding: SummaryCostListFragmentBinding
    private var woTools: JsonElement? = null
    /**
     * Scoped to the host activity, so woId, siteId and toolsData are the same instances other
     * fragments of that activity see.
     */
    private val woModel: WOViewModel by activityViewModels()
    lateinit var cyvalixCostListView: CyvalixCostListView

    /**
     * Stays -1 until attachObservers copies woModel.woId. It is read only once, so later changes
     * in the view model are not picked up here.
     */
    private var woId: Long = -1
    lateinit var currency: String
    var toolsList = mutableListOf<WOTool>()
    lateinit var fcUpdateV: CardView
    lateinit var fclV: CyvalixCostListView
    /**
     * Request code for adding a tool; the time screen uses 3445, so the two results can be told
     * apart.
     */
    val REQ_ADD_INVENTORY = 3001


    fun getLayout(): Int {
        return R.layout.summary_cost_list_fragment
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setHasOptionsMenu(true)
        woToolsViewBinding = DataBindingUtil.inflate(inflater, getLayout(), container, false)
        fclV = woToolsViewBinding.fclv
        fcUpdateV = woToolsViewBinding.fcUpdate
        return woToolsViewBinding.root
    }

    private fun attachObservers() {

        woId = woModel.woId

        woModel.toolsData.observe(viewLifecycleOwner) {
            // Only Success responses are handled. Any other response leaves the list unchanged and
            // leaves a progress indicator started by onRefresh still showing.
            if (it is ResponseWrapper.Success<*>) {
                val jsonRoot = (it.body as ResponseBody).parsedJson()
                woTools = jsonRoot["result"]["workorderTools"]
                cyvalixCostListView.hideProgressIndication()
                setupAdapter()
            }
        }


    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        // Observers run only once the view lifecycle is started, which is after onViewCreated
        // returns, so cyvalixCostListView is assigned before the callback uses it.
        attachObservers()

        cyvalixCostListView = fclV
        cyvalixCostListView.setListener(this)

        // The stored symbol is compared with the text "null", which is treated the same as no
        // symbol and gives an empty currency string.
        currency = if (CyvalixUtil.getInstance().preference.currencySymbol != "null")
            CyvalixUtil.getInstance().preference.currencySymbol!!
        else ""

        val done = view.findViewById<Button>(R.id.doneBtn)
        val cancel = view.findViewById<Button>(R.id.cancelButton)

        Log.i(TAG, "onViewCreated: $done $cancel")
        // Edits live in the current adapter, so it is the adapter that builds the add/update
        // request, using the work order id.
        done.setOnClickListener {
            (cyvalixCostListView.getRecyclerViewAdapter() as WOToolsListAdapter).getAddUpdateParams(woId)
        }

        cancel.setOnClickListener {
            // A new adapter is built from the last received woTools, so unsaved edits held by the
            // old adapter are dropped.
            setupAdapter()
            fcUpdateV.visibility = View.GONE
        }
    }

    private fun setupAdapter() {
        // The list is rebuilt only when woTools is a JSON array. Otherwise the adapter already on
        // screen stays in place.
        if (woTools != null && !woTools!!.isJsonNull && !woTools!!.isJsonObject && woTools!!.isJsonArray) {
            toolsList = Gson().fromJson(woTools, object : TypeToken<MutableList<WOTool>>() {}.type)
            val wooAd = WOToolsListAdapter(requireContext(), toolsList, currency, this)
            // An empty array, such as [], gives a size of 0 and switches the view to its no-data
            // state.
            cyvalixCostListView.setNoData(toolsList.size == 0)
            cyvalixCostListView.setAllowAdd(true)
            cyvalixCostListView.setRecyclerViewAdapter(wooAd)
        }
    }

    override fun onItemSelected(item: WOTool, position: Int, id: Int, removelistSize: Int, viewListener: CyvalixCostVHListener.ViewListener<WOTool>) {
        // A long press passes the selection to the view model and returns before the edit check
        // below, so the update bar stays hidden.
        if (id == CyvalixCostVHListener.AdapterListener.LONGPRESS_ITEM) {
            woModel.setWOListenerStatus(ListenerStatus(OnItemsSelected(id, removelistSize, viewListener), null))
            fcUpdateV.visibility = View.GONE
            return
        }
        // The adapter's modified count drives the bar. For example, 2 pending edits show the bar
        // and turn off adding, while 0 hides the bar and turns adding back on.
        if (viewListener.getModifiedListSize() > 0) {
            fcUpdateV.visibility = View.VISIBLE
            cyvalixCostListView.setAllowAdd(false)
        } else {
            fcUpdateV.visibility = View.GONE
            cyvalixCostListView.setAllowAdd(true)
        }
    }

    override fun onRefresh() {
        fcUpdateV.visibility = View.GONE
        cyvalixCostListView.showProgressIndication()
        // The reloaded data comes back through the toolsData observer, which hides the progress
        // indicator and rebuilds the adapter.
        woModel.inventoryRefresh()
    }

    override fun invokeAddTimeActivity(startTime: Long, endTime: Long, duration: Double, toolName: String?, toolId: String?, position: Int) {

        val intent = Intent(activity as Context, AddTimeActivity::class.java)
        intent.putExtra("startTime", startTime)
        intent.putExtra("endTime", endTime)
        // The duration is sent already formatted by CyvalixListUtil, while the start and end times
        // are sent unchanged.
        intent.putExtra("duration", CyvalixListUtil.getDurationInDecimalFormat(duration))
        intent.putExtra("toolName", toolName)
        intent.putExtra("toolId", toolId)

        startActivityForResult(intent, 3445)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 3445 && resultCode == Activity.RESULT_OK ) {
            // On RESULT_OK the returned intent and its extras are assumed to be present, so a
            // missing one throws here.
            val startTime = data!!.extras!!.getLong("startTime")
            val endTime = data.extras!!.getLong("endTime")
            val duration = data.extras!!.getDouble("duration")
            (cyvalixCostListView.getRecyclerViewAdapter() as WOToolsListAdapter).setTime(startTime, endTime, duration, woId)
        } else if (requestCode == REQ_ADD_INVENTORY && resultCode == Activity.RESULT_OK) {
            // Reloads the list after a tool has been added, so the new entry appears.
            onRefresh()
        }
    }

    override fun invokeAddInventoryActivity() {
        val intent = Intent(activity as Context, AddWorkorderToolActivity::class.java)
        // The add screen receives the work order id and the site id taken from the shared view
        // model.
        intent.putExtra("workorder", woId)
        intent.putExtra("wo_site_id", woModel.siteId)
        startActivityForResult(intent, REQ_ADD_INVENTORY)

    }
}
