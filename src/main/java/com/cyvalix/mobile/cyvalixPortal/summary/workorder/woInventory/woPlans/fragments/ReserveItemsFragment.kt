/*
 * Shows the planned items of a work order that are not yet reserved, and lets the user send a
 * selection to a reservation summary screen. The host passes the work order id through the
 * newInstance arguments, and onCreate reads it. onCreateView binds the list and the buttons, then
 * onViewCreated wires up, in order, the selection observer, the list with its pre-filters and the
 * buttons. Selection changes come from the injected ModuleListViewModel, and the reserve button
 * forwards selectedList as a long array. An OK result from the summary screen closes the host
 * activity with OK as well.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalixCore.meta.MetaUseCase
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixCore.util.FilterFieldUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.FragmentReserveItemsBinding
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.reservation.ReservationSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.ui.listTypes.PlannedItemList
import com.cyvalix.mobile.facilioframework.list.ui.views.CyvalixBaseListView
import com.cyvalix.mobile.facilioframework.list.viewmodel.ModuleListViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ReserveItemsFragment : Hilt_ReserveItemsFragment() {

    companion object {
        const val WORK_ORDER_ID = "workorderId"

        /**
         * @param woId is ID of the workorder for which inventories has to be filtered. (pre-filter)
         * @return A new instance of ReserveItemsFragment
         */
        @JvmStatic
        fun newInstance(woId: Long) =
            ReserveItemsFragment().apply {
                arguments = Bundle().apply {
                    putLong(WORK_ORDER_ID, woId)
                }
            }
    }

    var listView: CyvalixBaseListView? = null
    private var woId: Long? = null
    private var reserveBtn: Button? = null
    private var cancelBtn: Button? = null
    private lateinit var viewBinding: FragmentReserveItemsBinding
    /**
     * The module whose records the list shows and whose reservationType field meta is looked up.
     */
    val moduleName = "workOrderPlannedItems"

    @Inject
    lateinit var moduleListModel: ModuleListViewModel

    // result returned after confirming the reservation of parts
    var getResult: ActivityResultLauncher<Intent>
    /**
     * The ids passed to the summary screen. While this is empty, the reserve button only shows a
     * toast.
     */
    var selectedList: LongArray = longArrayOf()

    init {
        // This is registered in the initializer because the Activity Result API needs registration
        // before the fragment is started. On OK, the host reports OK to its own caller and
        // finishes. Any other result leaves this screen open.
        getResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getLong returns 0 when the key is absent.
        arguments?.let { args ->
            woId = args.getLong(WORK_ORDER_ID)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_reserve_items,
            container,
            false
        )
        listView = viewBinding.unreservedListView
        reserveBtn = viewBinding.reserve
        cancelBtn = viewBinding.cancel
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachObservers()
        setupListView()
        setupButtonListeners()
    }

    private fun setupButtonListeners() {
        reserveBtn?.setOnClickListener {
            if (selectedList.isNotEmpty()) {
                val data = Intent(requireActivity(), ReservationSummaryActivity::class.java)
                // Sent as a LongArray extra under the key selectedList.
                data.putExtra("selectedList", selectedList)
                getResult.launch(data)
            } else
                Toast.makeText(requireContext(), resources.getString(R.string.no_items_msg), Toast.LENGTH_SHORT).show()
        }
        cancelBtn?.setOnClickListener {
            // Cancel hands off to the host activity's back handling.
            requireActivity().onBackPressed()
        }
    }

    private fun setupListView() {
        listView?.apply {
            setListType(PlannedItemList())
            setFragment(childFragmentManager, moduleName, false)
            setPreFilters(getFilters())
        }
        lifecycleScope.launch {
            // Each emitted meta model starts a new list fetch, so the list loads once per emission
            // for as long as the fragment's lifecycle scope lives.
            MetaUseCase.getFieldByName(moduleName,"reservationType").onEach {
                it.reservationTypeChanged()
            }.collect()
        }
    }

    /**
     * The list is set up without fetching; each reservation type meta (null too) is handed to it
     * and the list is fetched, so rows can show the type's label.
     */
    private fun MetaModel?.reservationTypeChanged() {
        this?.let { listView?.setMetaModels(listOf(it)) }
        listView?.invokeModuleListApi()
    }

    private fun attachObservers() {
        lifecycleScope.launch {
            // This is collected in lifecycleScope, so updates keep arriving until the fragment is
            // destroyed, not only while its view exists.
            moduleListModel.selectedList.onEach {
                it.onSelectedListChanged(this@ReserveItemsFragment)
            }.collect()
        }
    }

    /**
     * Builds two "is" pre-filters so that the list shows only the unreserved items of this work
     * order. The same string list serves as both the values and the display values. For example,
     * woId 42 gives workOrder is ["42"] and isReserved is ["false"].
     */
    private fun getFilters(): MutableList<MetaFields> {
        val preFilters = mutableListOf<MetaFields>()
        val list1 = mutableListOf<String>()
        val list2 = mutableListOf<String>()

        list1.add(woId.toString())
        preFilters.add(
            FilterFieldUtil.constructFilter(
                "Work order",
                "workOrder",
                36,
                "is",
                values = list1,
                displayValues = list1
            )
        )
        list2.add("false")
        preFilters.add(
            FilterFieldUtil.constructFilter(
                "Reserved",
                "isReserved",
                15,
                "is",
                values = list2,
                displayValues = list2
            )
        )
        return preFilters
    }
}
