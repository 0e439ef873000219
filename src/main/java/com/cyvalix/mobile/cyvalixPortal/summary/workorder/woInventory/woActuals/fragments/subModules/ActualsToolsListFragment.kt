/*
 * Shows a work order's tool actuals as a list, keyed to the work order by parentId. setListView
 * sets the list type, the prefilters and the module binding. It loads no field meta and makes no
 * list API call itself. The overrides add a tools title to click intents, set the long-press title
 * from the tool's subject, and return the work order id.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woActuals.fragments.subModules

import android.content.Intent

import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.InventoryListFragment
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woActuals.ui.listTypes.ActualsToolsList
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woActuals.ui.model.ActualsTool
import com.cyvalix.mobile.facilioframework.list.viewmodel.OnTouch

import kotlin.jvm.JvmStatic

import org.json.JSONObject

class ActualsToolsListFragment : InventoryListFragment() {

    override var moduleName: String = "workorderTools"
    override val formName: String = "default_workorderTools_web_maintenance"
    override var filterFieldName: String = "parentId"

    override fun setListView() {
        listView.setListType(ActualsToolsList())
        listView.setPreFilters(getFilters())
        // The two-argument setFragment call, with prefilters already in place before binding.
        listView.setFragment(childFragmentManager, moduleName)
    }

    override fun setErrorMessage() {
        listView.setErrorMsg(getString(R.string.no_inventory_added, resources.getString(R.string.tools)))
    }

    override fun setOnClickExtras(intent: Intent, value: OnTouch): Intent {
        super.setOnClickExtras(intent, value)
        // Runs after super, so any title extra set there is replaced with the tools title.
        intent.putExtra("title", resources.getString(R.string.properties_details, resources.getString(R.string.tools)))
        return intent
    }

    override fun setOnLongPress(value: OnTouch) {
        // Must precede super so the long-press handling reads this tool's subject; non-tool items
        // leave the title as it was.
        value.item?.let { if (it is ActualsTool) { dmlBottomViewModel.title = it.subject } }
        super.setOnLongPress(value)
    }

    override fun getAdditionalInfoObject(): JSONObject {
        val jsonObject = JSONObject()
        // The key is omitted when woViewModel.data is null, because put removes a key mapped to
        // null.
        jsonObject.put("parentId", woViewModel.data?.id)
        return jsonObject
    }

    companion object {
        @JvmStatic
        fun newInstance() = ActualsToolsListFragment()
    }
}
