/*
 * Shows a work order's labor entries in a cost list, built from the "result"/"workorderLabour"
 * part of the payload that the activity-scoped WOViewModel publishes through laborData. The view
 * is inflated in onCreateView. onViewCreated then attaches the observer, registers the fragment as
 * the list's adapter listener, and wires the Done and Cancel buttons. Each successful response is
 * turned into WOLabor objects with Gson and installed as a fresh WOLaborListAdapter. Row callbacks
 * start AddTimeActivity or AddWorkorderLaborActivity. Their results either pass picked times back
 * to the adapter or trigger a refresh that reloads laborData.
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
import com.cyvalix.mobile.cyvalixCore.model.WOLabor
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.itemsLabor.WOLaborListAdapter
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixItemsLabor.CyvalixCostListView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixItemsLabor.CyvalixCostVHListener
import com.cyvalix.mobile.cyvalixPortal.databinding.SummaryCostListFragmentBinding
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.activities.AddTimeActivity
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.activities.AddWorkorderLaborActivity
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.viewmodel.ListenerStatus
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.viewmodel.OnItemsSelected
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.viewmodel.WOViewModel
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.viewmodel.parsedJson
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

class WOLaborFragment : BaseFragment(), CyvalixCostVHListener.AdapterListener<WOLabor> {

    lateinit var woLaborViewBinding: SummaryCostListFragmentBinding
    lateinit var cyvalixCostListView: CyvalixCostListView
    lateinit var fclV: CyvalixCostListView
    lateinit var fcUpdateV: CardView
    private val woModel: WOViewModel by activityViewModels()
    /**
     * Stays -1 until attachObservers copies the view model's id. It is then passed to the adapter
     * and to the add-labor screen.
     */
    private var woId: Long = -1L
    /**
     * Set in onViewCreated before any adapter is built, and handed to every WOLaborListAdapter
     * created in setupAdapter.
     */
    lateinit var currency: String
    /**
     * Holds the last labor JSON received, so that Cancel can rebuild the adapter from it without a
     * new request.
     */
    private var woLabors: JsonElement? = null
    var laborList: List<WOLabor> = ArrayList()
    /**
     * Request code for AddWorkorderLaborActivity. A RESULT_OK with this code reloads the list
     * through onRefresh.
     */
    val REQ_ADD_INVENTORY = 3001
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)
        woLaborViewBinding = DataBindingUtil.inflate(inflater, layout, container, false)
        fclV = (woLaborViewBinding.fclv)
        fcUpdateV = (woLaborViewBinding.fcUpdate)
        return woLaborViewBinding.root
    }

    private fun attachObservers() {
        // woId is read from the view model here, so it is only valid once onViewCreated has run.
        woId = woModel.woId
        woModel
            .laborData
            .observe(viewLifecycleOwner) {
                // Any wrapper other than Success is ignored, so the progress indicator stays as it
                // was.
                if (it is ResponseWrapper.Success) {
                    woLabors =
                        it.body.parsedJson()
                            .get("result").get("workorderLabour")
                    // Hides the indicator that onRefresh shows, then rebuilds the list from the
                    // new payload.
                    cyvalixCostListView.hideProgressIndication()
                    setupAdapter()
                }
            }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        attachObservers()
        // fclV and cyvalixCostListView both point to the same bound list view.
        cyvalixCostListView = fclV

        cyvalixCostListView.setListener(this)

        // A stored symbol equal to the text "null" is treated as having no currency, which gives
        // an empty string.
        currency = if (CyvalixUtil.getInstance().preference.currencySymbol != "null") {
            CyvalixUtil.getInstance().preference.currencySymbol!!
        } else ""

        val doneBtn = view.findViewById<Button>(R.id.doneBtn)
        val cancelBtn = view.findViewById<Button>(R.id.cancelButton)

        // Passes woId to the current adapter, which must be a WOLaborListAdapter, so the edited
        // rows can be turned into add/update parameters.
        doneBtn.setOnClickListener {
            (cyvalixCostListView.recyclerViewAdapter as WOLaborListAdapter).getAddUpdateParams(woId)
        }

        cancelBtn.setOnClickListener {
            // Builds a new adapter from the cached woLabors, which drops the edits held by the old
            // adapter, and then hides the update card.
            setupAdapter()
            fcUpdateV.visibility = View.GONE
        }

    }

    val layout: Int
        get() = R.layout.summary_cost_list_fragment

    private fun setupAdapter() {
        // Only a JSON array builds a list. A null, JsonNull, object or primitive value leaves the
        // current adapter in place. For example, "workorderLabour": [] gives an empty list,
        // setNoData(true), and adding still allowed.
        woLabors?.let {
            if (!it.isJsonNull) {
                if (!it.isJsonObject) {
                    if (it.isJsonArray) {
                        val type =
                            object : TypeToken<List<WOLabor?>?>() {}.type
                        laborList =
                            Gson().fromJson(woLabors, type)
                        val adapter = WOLaborListAdapter(
                            requireContext(),
                            laborList,
                            currency,
                            this
                        )
                        cyvalixCostListView.setNoData(laborList.size == 0)
                        cyvalixCostListView.setAllowAdd(true)
                        cyvalixCostListView.setRecyclerViewAdapter(adapter)
                    }
                }
            }
        }
    }

    override fun invokeAddTimeActivity(
        startTime: Long,
        endTime: Long,
        duration: Double,
        toolName: String?,
        toolId: String?,
        position: Int
    ) {
        val intent = Intent(context, AddTimeActivity::class.java)
        // These extras let AddTimeActivity open with the row's current times, and it returns the
        // same keys in its result.
        intent.putExtra("startTime", startTime)
        intent.putExtra("endTime", endTime)
        // The duration is sent already formatted by CyvalixListUtil, not as the raw double.
        intent.putExtra("duration", CyvalixListUtil.getDurationInDecimalFormat(duration))
        intent.putExtra("toolName", toolName)
        intent.putExtra("toolId", toolId)
        // request code for the time picked in AddTimeActivity
        startActivityForResult(intent, 3445)
    }

    /**
     * A long press passes the selection count and the row listener to the view model as a
     * ListenerStatus and hides the update card. Any other event shows the card and disables adding
     * only while the adapter reports modified rows: a count of 2 shows the card, and 0 hides it
     * and allows adding again.
     */
    override fun onItemSelected(item: WOLabor, position: Int, id: Int, removelistSize: Int, adapterListener: CyvalixCostVHListener.ViewListener<WOLabor>) {
        if (id == CyvalixCostVHListener.AdapterListener.LONGPRESS_ITEM) {
            woModel.setWOListenerStatus(ListenerStatus(OnItemsSelected(id, removelistSize, adapterListener), null))
            fcUpdateV.visibility = View.GONE
        } else {
            if (adapterListener.getModifiedListSize() > 0) {
                fcUpdateV.visibility = View.VISIBLE
                cyvalixCostListView.setAllowAdd(false)
            } else {
                fcUpdateV.visibility = View.GONE
                cyvalixCostListView.setAllowAdd(true)
            }
        }

    }


    override fun updateAnalyticsTracker() {}
    companion object {
        @JvmStatic
        fun newInstance(): WOLaborFragment {
            return WOLaborFragment()
        }
    }

    override fun onRefresh() {
        // Shows progress, which the laborData observer hides once a Success arrives, then asks the
        // view model to reload.
        fcUpdateV.visibility = View.GONE
        cyvalixCostListView.showProgressIndication()
        woModel.inventoryRefresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Code 3445 matches invokeAddTimeActivity. The picked start time, end time and duration go
        // to the adapter's setTime together with woId.
        if (requestCode == 3445 && resultCode == Activity.RESULT_OK) {
            val startTime = data!!.extras!!.getLong("startTime")
            val endTime = data.extras!!.getLong("endTime")
            val diffTime = data.extras!!.getDouble("duration")
            (cyvalixCostListView.recyclerViewAdapter as WOLaborListAdapter)
                .setTime(startTime, endTime, diffTime, woId)
        } else if (requestCode == REQ_ADD_INVENTORY && resultCode == Activity.RESULT_OK) {
            onRefresh()
        }
    }

    override fun invokeAddInventoryActivity() {
        // The add screen receives both the work order id and the view model's site id.
        val i = Intent(context, AddWorkorderLaborActivity::class.java)
        i.putExtra("workorder", woId)
        i.putExtra("wo_site_id", woModel.siteId)
        startActivityForResult(i, REQ_ADD_INVENTORY)
    }
}
