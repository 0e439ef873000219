/*
 * Shows a work order's services in a cost list view and rebuilds that list whenever the shared
 * activity view model's service data reports success. onViewCreated registers the observer and
 * wires the save and cancel buttons. setupAdapter turns the "workorderServices" JSON array into
 * WOService items inside a new adapter. Item callbacks show or hide the update card and allow or
 * block adding, depending on pending edits. Time edits and new services go through child
 * activities started for result: a returned time goes back to the adapter, while an added service
 * triggers a refresh.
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
import com.cyvalix.mobile.cyvalixCore.model.WOService
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.itemsLabor.WOServicesListAdapter
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixItemsLabor.CyvalixCostListView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixItemsLabor.CyvalixCostVHListener
import com.cyvalix.mobile.cyvalixPortal.databinding.SummaryCostListFragmentBinding
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.activities.AddTimeActivity
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.activities.AddWorkorderServiceActivity
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.viewmodel.ListenerStatus
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.viewmodel.OnItemsSelected
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.viewmodel.WOViewModel
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.viewmodel.parsedJson
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

class WOServicesFragment : BaseFragment(), CyvalixCostVHListener.AdapterListener<WOService> {

	private val woModel: WOViewModel by activityViewModels()
	/**
	 * Stays -1 until attachObservers copies the id from the view model.
	 */
	private var woId: Long = -1
	lateinit var fclV: CyvalixCostListView
	lateinit var fcUpdateV: CardView
	/**
	 * Holds the raw JSON from the latest successful response, so cancel can rebuild the list
	 * without a new request.
	 */
	private var woServices: JsonElement? = null
	var servicesList: MutableList<WOService> = mutableListOf()
	lateinit var currency: String
	/**
	 * Request code for adding a service; a successful result reloads the list through onRefresh.
	 */
	val REQ_ADD_INVENTORY = 3001


	private fun attachObservers() {
		woId = woModel.woId

		woModel.serviceData.observe(viewLifecycleOwner) {
			if (it is ResponseWrapper.Success) {
				// Takes the "result" object from the body, and then its "workorderServices"
				// member.
				val workorder = it.body.parsedJson().get("result")
				woServices = workorder.get("workorderServices")
				// Hides the progress indicator that onRefresh shows.
				cyvalixCostListView.hideProgressIndication()
				setupAdapter()
			}
		}


	}

	lateinit var woServicesViewBinding: SummaryCostListFragmentBinding

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		setHasOptionsMenu(true)

		woServicesViewBinding =
			DataBindingUtil.inflate(inflater, layout, container, false)
		fclV = woServicesViewBinding.fclv
		fcUpdateV = woServicesViewBinding.fcUpdate
		return woServicesViewBinding.root
	}


	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		setHasOptionsMenu(true)
		attachObservers()
		cyvalixCostListView = fclV
		cyvalixCostListView.setListener(this)
		// A stored symbol equal to the text "null" gives an empty currency string instead.
		currency = if (CyvalixUtil.getInstance().getPreference().currencySymbol != "null") CyvalixUtil.getInstance().getPreference().currencySymbol!! else ""

		val cancelButton: Button = view.findViewById(R.id.cancelButton)
		val saveButton: Button = view.findViewById(R.id.doneBtn)
		// Save asks the current adapter to build its add and update parameters for this work order
		// id.
		saveButton.setOnClickListener {
			(cyvalixCostListView.recyclerViewAdapter as WOServicesListAdapter).getAddUpdateParams(woId)
		}
		// Cancel builds a new adapter from the stored JSON, which drops the edits held by the old
		// one.
		cancelButton.setOnClickListener {
			setupAdapter()
			fcUpdateV.visibility = View.GONE
		}

	}


	private fun setupAdapter() {

		woServices?.run {
			// Only a JSON array is parsed; a null, object or primitive value leaves the current
			// adapter in place.
			if (!isJsonNull && !isJsonObject && isJsonArray) {
				val json: MutableList<WOService> = Gson().fromJson(woServices, object : TypeToken<List<WOService>>() {}.type)
				servicesList = json

				val adapter = WOServicesListAdapter(requireContext(), servicesList, currency, this@WOServicesFragment)
				// An empty array, such as [], turns on the no-data state.
				cyvalixCostListView.setNoData(servicesList.size == 0)
				cyvalixCostListView.isAllowAdd = true
				cyvalixCostListView.recyclerViewAdapter = adapter
			}
		}

	}


	/**
	 * A long press passes the selection count and view listener to the view model. Any other id
	 * checks the adapter's pending edits: with one edited row the update card appears and adding
	 * is blocked, and with zero edits the card hides and adding is allowed again.
	 */
	override fun onItemSelected(item: WOService, position: Int, id: Int, removelistSize: Int, adapterListener: CyvalixCostVHListener.ViewListener<WOService>) {
		if (id == CyvalixCostVHListener.AdapterListener.LONGPRESS_ITEM) {
			woModel.setWOListenerStatus(ListenerStatus(OnItemsSelected(id, removelistSize, adapterListener), null))
			fcUpdateV.visibility = View.GONE
		} else {
			if (adapterListener.getModifiedListSize() > 0) {
				fcUpdateV.visibility = View.VISIBLE
				cyvalixCostListView.isAllowAdd = false
			} else {
				fcUpdateV.visibility = View.GONE
				cyvalixCostListView.isAllowAdd = true
			}

		}
	}


	override fun updateAnalyticsTracker() {
	}

	/**
	 * Hides the update card and shows progress; the list is rebuilt when serviceData next delivers
	 * a success.
	 */
	override fun onRefresh() {
		fcUpdateV.visibility = View.GONE
		cyvalixCostListView.showProgressIndication()
		woModel.inventoryRefresh()
	}

	lateinit var cyvalixCostListView: CyvalixCostListView


	override fun invokeAddTimeActivity(
		startTime: Long,
		endTime: Long,
		duration: Double,
		toolName: String?,
		toolId: String?,
		position: Int
	) {
		val intent = Intent(requireContext(), AddTimeActivity::class.java)
		intent.putExtra("startTime", startTime)
		intent.putExtra("endTime", endTime)
		// Duration is formatted as decimal text before it is passed to AddTimeActivity.
		intent.putExtra("duration", CyvalixListUtil.getDurationInDecimalFormat(duration))
		intent.putExtra("toolName", toolName)
		intent.putExtra("toolId", toolId)
		// Request code 3445 is matched in onActivityResult to read the edited times back.
		startActivityForResult(intent, 3445)
	}

	/**
	 * Handles two cases. A 3445 result passes the new start, end and duration to the adapter's
	 * setTime. An add-service result refreshes the list. Any other code, or a result other than
	 * OK, is ignored.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		if (requestCode == 3445 && resultCode == Activity.RESULT_OK) {
			val newStartTime = data!!.extras!!.getLong("startTime")
			val newEndTime = data.extras!!.getLong("endTime")
			val newDuration = data.extras!!.getDouble("duration");

			(cyvalixCostListView.recyclerViewAdapter as WOServicesListAdapter).setTime(newStartTime, newEndTime, newDuration, woId)// Update the List item
		} else if (requestCode == REQ_ADD_INVENTORY && resultCode == Activity.RESULT_OK) {
			onRefresh()
		}
	}

	override fun invokeAddInventoryActivity() {
		val intent = Intent(requireContext(), AddWorkorderServiceActivity::class.java)
		intent.putExtra("workorder", woId)
		intent.putExtra("wo_site_id", woModel.siteId)
		startActivityForResult(intent, REQ_ADD_INVENTORY)
	}

	/**
	 * Layout inflated by onCreateView through data binding.
	 */
	val layout: Int
		get() = R.layout.summary_cost_list_fragment

	companion object {
		@JvmStatic
		fun newInstance(): WOServicesFragment {
			return WOServicesFragment()
		}
	}

}
