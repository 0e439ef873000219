/*
 * Shows a work order's planned items in the shared inventory list and adds a button that opens
 * ReserveItemsActivity. setListView sets up the list, then waits for the "reservationType" field
 * metadata before asking the list to load, so each emission of that lookup triggers a fetch.
 * attachListObservers hides or shows the reserve section based on this module's record count.
 * Reserved items skip long-press handling entirely, and their detail screen opens with editing
 * turned off.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.fragments.subModules

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalixCore.meta.MetaUseCase
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.InventoryListFragment
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.activities.ReserveItemsActivity
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.ui.listTypes.PlannedItemList
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.ui.model.PlannedItem
import com.cyvalix.mobile.facilioframework.list.viewmodel.OnTouch
import com.cyvalix.mobile.cyvalixPortal.util.show
import com.cyvalix.mobile.cyvalixPortal.util.hide
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.io.Serializable
import kotlin.jvm.JvmStatic

class PlannedItemsListFragment : InventoryListFragment() {
    override val formName: String = "default_workOrderPlannedItems_web"
    override var moduleName : String = "workOrderPlannedItems"

    companion object {
        @JvmStatic
        fun newInstance(): PlannedItemsListFragment {
            return PlannedItemsListFragment()
        }
    }

    override fun setListView() {
        listView.setListType(PlannedItemList())
        listView.setFragment(childFragmentManager, moduleName, false)
        listView.setPreFilters(getFilters())

        // The list API is called inside onEach, after any metadata is applied, so the first fetch
        // waits for the lookup to emit. A null result still loads the list, just without meta
        // models.
        lifecycleScope.launch {
            MetaUseCase.getFieldByName(moduleName, "reservationType").onEach {
                it?.let {
                    listView.setMetaModels(listOf(it))
                }
                listView.invokeModuleListApi()
            }.collect()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupReserveItems()
    }

    override fun attachListObservers() {
        super.attachListObservers()
        viewLifecycleOwner.lifecycleScope.launch {
            moduleListModel.observeState.onEach {
                // State updates for other modules sharing moduleListModel are ignored. A count of
                // 0 or less hides the reserve section, for example 0 hides it and 3 shows it.
                if(it.moduleName == moduleName) {
                    if (it.totalRecordCount <= 0) {
                        hide(
                            this@PlannedItemsListFragment.reserveItemsCl
                        )
                    } else {
                        show(
                            this@PlannedItemsListFragment.reserveItemsCl
                        )
                    }
                }
            }.collect()
        }
    }

    // Long press actions are only offered for planned items that are not reserved yet
    override fun setOnLongPress(value: OnTouch) {
        (value.item)?.let { item ->
            if (item is PlannedItem) {
                // Returning here also skips the super call. Null items and items that are not
                // PlannedItem never reach super either, so only unreserved planned items get
                // long-press handling.
                if (item.isReserved) {
                    return
                }
                dmlBottomViewModel.title = item.subject
                super.setOnLongPress(value)
            }
        }
    }

    override fun setOnClickExtras(intent: Intent, value: OnTouch): Intent {
        super.setOnClickExtras(intent, value)
        // The title fills the properties_details format with the localized "items" string.
        intent.putExtra(
            "title", resources.getString(
                R.string.properties_details,
                resources.getString(R.string.items)
            )
        )
        (value.item)?.let { item ->
            if (item is PlannedItem) {
                // Only reserved items get enableEdit set to false; for other items the extra is
                // left unset.
                if (item.isReserved) {
                    intent.putExtra("enableEdit", false)
                }
            }
        }
        return intent
    }

    private fun setupReserveItems() {
        reserveItemsTv.setOnClickListener {
            val intent = Intent(context, ReserveItemsActivity::class.java)
            // If woViewModel has no data yet, the extra is null. The activity is started through
            // getResult rather than startActivity.
            intent.putExtra("workorderId", woViewModel.data?.id as Serializable?)
            getResult.launch(intent)
        }
    }

    override fun setErrorMessage() {
        // The no_inventory_added message is shown with the "items" string filled in.
        listView.setErrorMsg(getString(R.string.no_inventory_added, resources.getString(R.string.items)))
    }
}
