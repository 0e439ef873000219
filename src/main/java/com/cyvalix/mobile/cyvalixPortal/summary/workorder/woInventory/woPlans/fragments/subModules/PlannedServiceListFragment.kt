/*
 * Lists a work order's planned services in the shared inventory list, using the inherited
 * getFilters for its prefilter. Long press puts the service subject in the bottom sheet title
 * before the base handling runs, and clicks add a "services" details title to the intent that
 * opens the record. When there is nothing to show, the list displays the no_inventory_added
 * message for services.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.fragments.subModules

import android.content.Intent
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.InventoryListFragment
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.ui.listTypes.PlannedServiceList
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.ui.model.PlannedService
import com.cyvalix.mobile.facilioframework.list.viewmodel.OnTouch
import kotlin.jvm.JvmStatic

class PlannedServiceListFragment : InventoryListFragment() {
    override val formName: String = "default_workOrderPlannedServices_web"
    override var moduleName : String = "workOrderPlannedServices"

    companion object {
        @JvmStatic
        fun newInstance(): PlannedServiceListFragment {
            return PlannedServiceListFragment()
        }
    }

    override fun setListView() {
        listView.setListType(PlannedServiceList())
        listView.setPreFilters(getFilters())
        listView.setFragment(childFragmentManager, moduleName)
    }

    override fun setOnLongPress(value: OnTouch) {
        (value.item)?.let { item ->
            if (item is PlannedService) {
                // Only PlannedService items set the title. super still runs for null items and
                // other types, which then keep the previous title.
                dmlBottomViewModel.title = item.subject
            }
        }
        super.setOnLongPress(value)
    }

    override fun setOnClickExtras(intent: Intent, value: OnTouch): Intent {
        super.setOnClickExtras(intent, value)
        // The title is built from the properties_details format with the localized "services"
        // string inserted. It is added after the base class's extras, and the same intent is
        // returned.
        intent.putExtra(
            "title", resources.getString(
                R.string.properties_details,
                resources.getString(R.string.services)
            )
        )
        return intent
    }

    override fun setErrorMessage() {
        // The empty-list message reuses the shared no_inventory_added format with "services"
        // filled in.
        listView.setErrorMsg(getString(R.string.no_inventory_added, resources.getString(R.string.services)))
    }
}
