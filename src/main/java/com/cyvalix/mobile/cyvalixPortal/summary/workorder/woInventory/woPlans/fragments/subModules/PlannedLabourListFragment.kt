/*
 * Lists a work order's labour plans in the shared inventory list, using "parent" as the parent
 * field. Unlike the items and services lists, it builds its own prefilter, matching plan records
 * whose parent is the current work order id. Long press sets the bottom sheet title from the
 * labour subject, and clicks add a "labors" details title to the intent.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.fragments.subModules

import android.content.Intent
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixCore.util.FilterFieldUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.InventoryListFragment
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.ui.listTypes.PlannedLabourList
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.ui.model.PlannedLabour
import com.cyvalix.mobile.facilioframework.list.viewmodel.OnTouch
import kotlin.jvm.JvmStatic

class PlannedLabourListFragment : InventoryListFragment() {
    override val formName: String = "standard"
    override var moduleName : String = "workorderLabourPlan"
    override var parentFieldName: String = "parent"

    companion object {
        @JvmStatic
        fun newInstance(): PlannedLabourListFragment {
            return PlannedLabourListFragment()
        }
    }

    override fun setListView() {
        listView.setListType(PlannedLabourList())
        listView.setPreFilters(getFilters())
        listView.setFragment(childFragmentManager, moduleName)
    }

    override fun getFilters(): MutableList<MetaFields> {
        val fields: MutableList<MetaFields> = ArrayList()
        val values: MutableList<String> = ArrayList()
        // If data or its id is null, toString yields the text "null", and that text becomes the
        // filter value.
        values.add(woViewModel.data?.id.toString())
        // A single "parent is <id>" condition is built. The same values list is passed for both
        // value arguments, and 36 is passed unchanged.
        fields.add(
            FilterFieldUtil.constructFilter(
                "Work order",
                "parent",
                36,
                "is",
                values,
                values
            )
        )
        return fields
    }

    override fun setOnLongPress(value: OnTouch) {
        (value.item)?.let { item ->
            if (item is PlannedLabour) {
                // Only PlannedLabour items change the title. super is called for every item, so
                // any other item keeps whatever title was set earlier.
                dmlBottomViewModel.title = item.subject
            }
        }
        super.setOnLongPress(value)
    }

    override fun setOnClickExtras(intent: Intent, value: OnTouch): Intent {
        super.setOnClickExtras(intent, value)
        // The title fills the properties_details format with the localized "labors" string.
        intent.putExtra(
            "title", resources.getString(
                R.string.properties_details,
                resources.getString(R.string.labors)
            )
        )
        return intent
    }

    override fun setErrorMessage() {
        // The no_inventory_added message is shown with "labors" filled in.
        listView.setErrorMsg(getString(R.string.no_inventory_added, resources.getString(R.string.labors)))
    }
}
