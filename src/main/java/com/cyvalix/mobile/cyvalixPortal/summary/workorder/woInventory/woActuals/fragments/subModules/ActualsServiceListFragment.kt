/*
 * Shows a work order's service actuals as a list. setListView only sets the list type, the
 * prefilters and the module binding. It loads no field meta and makes no list API call of its own.
 * The click and long-press overrides add a services title, and getAdditionalInfoObject passes the
 * work order id as parentId.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woActuals.fragments.subModules

import android.content.Intent

import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.InventoryListFragment
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woActuals.ui.listTypes.ActualsServiceList
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woActuals.ui.model.ActualsService
import com.cyvalix.mobile.facilioframework.list.viewmodel.OnTouch

import kotlin.jvm.JvmStatic

import org.json.JSONObject

class ActualsServiceListFragment : InventoryListFragment() {

    override var moduleName: String = "workorderService"
    override val formName = "default_workorderService_web_maintenance"
    override var filterFieldName: String = "parentId"

    override fun setListView() {
        listView.setListType(ActualsServiceList())
        listView.setPreFilters(getFilters())
        // Prefilters are set here before setFragment, the reverse of the items list's order.
        listView.setFragment(childFragmentManager, moduleName)
    }

    override fun setOnClickExtras(intent: Intent, value: OnTouch): Intent {
        super.setOnClickExtras(intent, value)
        // Put after super so this services title overrides any title extra the base set.
        intent.putExtra("title", resources.getString(R.string.properties_details, resources.getString(R.string.services)))
        return intent
    }

    override fun setErrorMessage() {
        listView.setErrorMsg(getString(R.string.no_inventory_added, resources.getString(R.string.services)))
    }

    override fun setOnLongPress(value: OnTouch) {
        // The title is assigned before super handles the press; items that are not ActualsService
        // keep the previous title.
        value.item?.let { if (it is ActualsService) { dmlBottomViewModel.title = it.subject } }
        super.setOnLongPress(value)
    }

    override fun getAdditionalInfoObject(): JSONObject {
        val jsonObject = JSONObject()
        // A null work order leaves the object empty, since put drops a key whose value is null.
        jsonObject.put("parentId", woViewModel.data?.id)
        return jsonObject
    }

    companion object {
        @JvmStatic
        fun newInstance() = ActualsServiceListFragment()
    }
}
