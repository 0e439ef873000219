/*
 * Sets up the shared inventory list screen to show a work order's planned tools. setListView wires
 * in the tools list type, the filters and the child fragment manager under this module name. A
 * long press sets the bottom panel title from the item's subject. A tap adds a details title to
 * the base intent extras, and an empty list shows a tools-specific message.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.fragments.subModules

import android.content.Intent

import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.InventoryListFragment
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.ui.listTypes.PlannedToolsList
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.ui.model.PlannedTools
import com.cyvalix.mobile.facilioframework.list.viewmodel.OnTouch

class PlannedToolsListFragment : InventoryListFragment() {

    override var moduleName: String = "workOrderPlannedTools"
    override val formName = "default_workOrderPlannedTools_web"

    companion object {
        @JvmStatic
        fun newInstance() = PlannedToolsListFragment()
    }

    override fun setListView() {
        listView.setListType(PlannedToolsList())
        listView.setPreFilters(getFilters())
        listView.setFragment(getChildFragmentManager(), moduleName)
    }

    override fun setOnLongPress(value: OnTouch) {
        // The type check smart-casts item so its subject can be read. For any other item the panel
        // title is left as it was.
        if (value.item != null && value.item is PlannedTools)
            dmlBottomViewModel.title = value.item.subject
        // The base handler runs after the title is set, so it sees the new title.
        super.setOnLongPress(value)
    }

    override fun setOnClickExtras(intent: Intent, value: OnTouch): Intent {
        // The base extras are added first. The "title" extra is put afterwards, so it replaces any
        // same-key value the base added.
        super.setOnClickExtras(intent, value)
        intent.putExtra("title", resources.getString(R.string.properties_details, resources.getString(R.string.tools)))
        return intent
    }

    override fun setErrorMessage() {
        listView.setErrorMsg(getString(R.string.no_inventory_added, resources.getString(R.string.tools)))
    }
}
