/*
 * Shows a work order's items, taken from the activity-scoped WOViewModel, in a CyvalixCostListView
 * and lets the user change, add or reload them. onCreateView inflates the binding and caches the
 * list view and the update card. onViewCreated then subscribes to itemsData, wires the done and
 * cancel buttons and reads the currency symbol. Each successful response stores the workorderItem
 * JSON, hides progress and rebuilds the adapter through setupAdapter. Adapter callbacks switch the
 * update card and the add option, and an OK result from the add-item screen reloads the list
 * through the view model.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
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
import com.cyvalix.mobile.cyvalixCore.model.WOItem
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.itemsLabor.WOItemsListAdapter
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixItemsLabor.CyvalixCostListView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixItemsLabor.CyvalixCostVHListener
import com.cyvalix.mobile.cyvalixPortal.databinding.SummaryCostListFragmentBinding
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.activities.AddWorkOrderItemActivity
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.viewmodel.ListenerStatus
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.viewmodel.OnItemsSelected
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.viewmodel.WOViewModel
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.viewmodel.parsedJson
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

class WOItemsFragment : BaseFragment(), CyvalixCostVHListener.AdapterListener<WOItem> {

    private val woModel by activityViewModels<WOViewModel>()
    /**
     * Stays -1 until attachObservers copies woModel.woId; the done button and
     * invokeAddInventoryActivity send whatever value is held at that moment.
     */
    private var woId: Long = -1

    var itemsList: List<WOItem> = ArrayList()

    /**
     * Raw item JSON from the last successful response; while it is null, setupAdapter does
     * nothing.
     */
    private var woItems: JsonElement? = null
    /**
     * Request code that onActivityResult matches to recognise a return from
     * AddWorkOrderItemActivity.
     */
    val REQ_ADD_INVENTORY = 3001

    lateinit var fclV: CyvalixCostListView
    lateinit var currency: String
    lateinit var woItemsViewBinding: SummaryCostListFragmentBinding

    lateinit var fcUpdateCv: CardView
    lateinit var cyvalixCostListView: CyvalixCostListView

    fun getLayout() = R.layout.summary_cost_list_fragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setHasOptionsMenu(true)
        woItemsViewBinding = DataBindingUtil.inflate(inflater, getLayout(), container, false)
        fclV = woItemsViewBinding.fclv
        fcUpdateCv = woItemsViewBinding.fcUpdate
        return woItemsViewBinding.root
    }

    private fun attachObservers() {
        woId = woModel.woId
        woModel.itemsData.observe(viewLifecycleOwner) { response ->
            when (response) {
                is ResponseWrapper.Success -> {
                    val body = response.body
                    val jsonResponse = body.parsedJson()
                    // Keeps only the result.workorderItem node, so setupAdapter can rebuild the
                    // list later, as cancel does, without a new request.
                    woItems = jsonResponse.get("result").get("workorderItem")
                    cyvalixCostListView.hideProgressIndication()
                    setupAdapter()
                }

                else -> {}
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        // Observers are attached before cyvalixCostListView is assigned on the next line. This
        // works because LiveData delivers values only once the view lifecycle is started, which is
        // after onViewCreated returns.
        attachObservers()
        cyvalixCostListView = fclV
        cyvalixCostListView.setListener(this)
        // A stored symbol equal to the text "null" is treated as no symbol, so prices get an empty
        // prefix instead.
        currency = if (CyvalixUtil.getInstance().preference.currencySymbol != "null") CyvalixUtil.getInstance().preference.currencySymbol!! else ""
        val doneBtn = view.findViewById<Button>(R.id.doneBtn)
        val cancelBtn = view.findViewById<Button>(R.id.cancelButton)
        doneBtn.setOnClickListener {
            // The cast expects the adapter that setupAdapter installed.
            val adapter = cyvalixCostListView.recyclerViewAdapter as WOItemsListAdapter
            adapter.getAddUpdateParams(woId)
        }

        cancelBtn.setOnClickListener {
            // Rebuilding from the stored JSON replaces the adapter, so edits made in the old
            // adapter are no longer shown.
            setupAdapter()
            fcUpdateCv.visibility = View.GONE
        }
    }

    private fun setupAdapter() {
        if (woItems != null && !woItems!!.isJsonNull) {
            // An object-shaped payload leaves the current adapter and list as they were.
            if (woItems!!.isJsonObject) {
                // Only an array of items is listed
            } else if (woItems!!.isJsonArray) {
                val token = object : TypeToken<MutableList<WOItem>>() {}
                itemsList = Gson().fromJson(woItems, token.type)
                val adapter = WOItemsListAdapter(requireContext(), itemsList, currency, this)
                // An empty array shows the no-data state, and adding stays enabled.
                cyvalixCostListView.setNoData(itemsList.size == 0)
                cyvalixCostListView.setAllowAdd(true)
                cyvalixCostListView.setRecyclerViewAdapter(adapter)
            }
        }
    }

    override fun onItemSelected(item: WOItem, position: Int, id: Int, removelistSize: Int, adapterListener: CyvalixCostVHListener.ViewListener<WOItem>) {
        // A long press forwards the selection to the view model wrapped in ListenerStatus and
        // hides the update card.
        if (id == CyvalixCostVHListener.AdapterListener.LONGPRESS_ITEM) {
            woModel.setWOListenerStatus(ListenerStatus(
                    OnItemsSelected(id, removelistSize, adapterListener),
                    null))
            fcUpdateCv.visibility = View.GONE
        } else {
            // Pending edits show the done/cancel card and block adding. For example, a modified
            // size of 2 shows the card and disables add, and 0 hides it and enables add again.
            if (adapterListener.getModifiedListSize() > 0) {
                fcUpdateCv.visibility = View.VISIBLE
                cyvalixCostListView.setAllowAdd(false)
            } else {
                fcUpdateCv.visibility = View.GONE
                cyvalixCostListView.setAllowAdd(true)

            }
        }
    }

    /**
     * Progress stays visible until the itemsData observer gets a success and hides it.
     */
    override fun onRefresh() {
        fcUpdateCv.visibility = View.GONE
        cyvalixCostListView.showProgressIndication()
        woModel.inventoryRefresh()
    }

    /**
     * Other request codes and non-OK results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQ_ADD_INVENTORY) {
            if (resultCode == Activity.RESULT_OK) {
                onRefresh()
            }
        }
    }

    /**
     * Sends the work order id and site id under the keys "workorder" and "wo_site_id", and waits
     * for the result under REQ_ADD_INVENTORY.
     */
    override fun invokeAddInventoryActivity() {
        val intent = Intent(context, AddWorkOrderItemActivity::class.java)
        intent.putExtra("workorder", woId)
        intent.putExtra("wo_site_id", woModel.siteId)
        startActivityForResult(intent, REQ_ADD_INVENTORY)
    }

    companion object {
        @JvmStatic
        fun newInstance() = WOItemsFragment()
    }

    /**
     * Required by the listener interface; it does nothing for items.
     */
    override fun invokeAddTimeActivity(startTime: Long, endTime: Long, duration: Double, toolName: String?, toolId: String?, position: Int) {
    }

    /**
     * Left empty, so this fragment sends nothing to the analytics tracker.
     */
    override fun updateAnalyticsTracker() {
    }
}
