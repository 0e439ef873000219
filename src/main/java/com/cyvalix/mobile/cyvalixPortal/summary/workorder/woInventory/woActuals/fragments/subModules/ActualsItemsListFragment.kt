/*
 * Shows a work order's item actuals as a list. setListView sets the list type, the prefilters and
 * the module binding. It then loads the transactionState field meta and starts the list fetch from
 * inside that collection. The click and long-press overrides add an items-specific title, and
 * getAdditionalInfoObject supplies the work order id under parentId.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woActuals.fragments.subModules

import android.content.Intent

import androidx.lifecycle.lifecycleScope

import com.cyvalix.mobile.cyvalixCore.meta.MetaUseCase
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.InventoryListFragment
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woActuals.ui.listTypes.ActualsItemsList
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woActuals.ui.model.ActualsItem
import com.cyvalix.mobile.facilioframework.list.viewmodel.OnTouch

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import kotlin.jvm.JvmStatic

import org.json.JSONObject

class ActualsItemsListFragment : InventoryListFragment() {

    override var moduleName: String = "workorderItem"
    override val formName: String = "default_workorderItem_web_maintenance"
    override var filterFieldName: String = "parentId"

    override fun setListView() {
        listView.setListType(ActualsItemsList())
        listView.setFragment(childFragmentManager, moduleName, false)
        listView.setPreFilters(getFilters())
        // Load the transactionState field meta, then fetch the list
        lifecycleScope.launch {
            MetaUseCase.getFieldByName(moduleName, "transactionState")
                .onEach {
                    it?.let { listView.setMetaModels(listOf(it)) }
                    listView.invokeModuleListApi()
                }.collect()
        }
    }

    override fun setErrorMessage() {
        listView.setErrorMsg(getString(R.string.no_inventory_added, resources.getString(R.string.items)))
    }

    override fun setOnClickExtras(intent: Intent, value: OnTouch): Intent {
        super.setOnClickExtras(intent, value)
        // super runs first, so this title replaces any title extra it put under the same key.
        intent.putExtra("title", resources.getString(R.string.properties_details, resources.getString(R.string.items)))
        return intent
    }

    override fun setOnLongPress(value: OnTouch) {
        // Set before super so the inherited long-press handling sees this item's subject; any
        // other item type leaves the title unchanged.
        value.item?.let { if (it is ActualsItem) { dmlBottomViewModel.title = it.subject } }
        super.setOnLongPress(value)
    }

    override fun getAdditionalInfoObject(): JSONObject {
        val jsonObject = JSONObject()
        // When data is null, put with a null value removes the key, so an empty object is
        // returned.
        jsonObject.put("parentId", woViewModel.data?.id)
        return jsonObject
    }

    companion object {
        @JvmStatic
        fun newInstance() = ActualsItemsListFragment()
    }
}
