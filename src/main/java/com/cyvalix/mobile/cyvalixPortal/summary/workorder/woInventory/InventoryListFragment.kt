/*
 * Shows a work order's related inventory records in a list filtered to the current work order, and
 * refreshes that list after any screen it opens reports success. The fragment inflates its views
 * in onCreateView, then in onViewCreated subscribes to list touch events, wires the create button
 * and configures the list. Taps open a properties screen, long presses open a bottom sheet, and
 * the create button opens a creation form, all tagged with moduleName and formName. Subclasses
 * change the module by overriding moduleName, filterFieldName, parentFieldName and formName, and
 * that same moduleName decides whether the reserve-items bar is shown.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.util.FilterFieldUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.bottomList.DMLBottomList
import com.cyvalix.mobile.cyvalixPortal.bottomList.DMLBottomViewModel
import com.cyvalix.mobile.cyvalixPortal.databinding.FragmentPlannedListBinding
import com.cyvalix.mobile.cyvalixPortal.formactivity.activities.ModuleCreateActivity
import com.cyvalix.mobile.cyvalixPortal.properties.PropertiesActivity
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.viewmodel.WOViewModel
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.ui.listTypes.PlannedItemList
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.viewModel.WOInventoryViewModel
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.show
import com.cyvalix.mobile.facilioframework.list.ui.views.CyvalixBaseListView
import com.cyvalix.mobile.facilioframework.list.viewmodel.ModuleListViewModel
import com.cyvalix.mobile.facilioframework.list.viewmodel.OnTouch
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONObject
import javax.inject.Inject

@AndroidEntryPoint
open class InventoryListFragment : Hilt_InventoryListFragment() {
    private lateinit var viewBinding: FragmentPlannedListBinding
    /**
     * Scoped to the parent fragment, so the parent and its other children share this instance;
     * requireParentFragment throws IllegalStateException if this fragment has no parent fragment.
     */
    protected open val inventoryViewModel: WOInventoryViewModel by viewModels(ownerProducer = { requireParentFragment() })
    /**
     * Scoped to this fragment and created lazily, on first access from a collector or a long
     * press.
     */
    protected open val dmlBottomViewModel: DMLBottomViewModel by lazy { ViewModelProvider(this)[DMLBottomViewModel::class.java] }
    /**
     * Activity-scoped; its data id supplies the work order used for the list filter and the create
     * payload.
     */
    protected open val woViewModel: WOViewModel by activityViewModels()
    protected lateinit var reserveItemsTv: TextView
    protected lateinit var createBtn: FloatingActionButton
    lateinit var reserveItemsCl: ConstraintLayout
        protected set

    @Inject
    protected lateinit var moduleListModel: ModuleListViewModel
    lateinit var listView: CyvalixBaseListView
        protected set
    protected open var moduleName = "workOrderPlannedItems"
    protected open var filterFieldName = "workOrder"
    protected open var parentFieldName = "workOrder"

    // Refreshes the list when the launched screen reports success
    protected var getResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK)
                refresh()
        }

    protected open val formName: String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Every lateinit view below is assigned here, before onViewCreated and the setup methods
        // read them; reading one earlier would throw.
        viewBinding = DataBindingUtil.inflate(inflater, getLayout(), container, false)
        reserveItemsCl = viewBinding.itemsTopbar
        reserveItemsTv = viewBinding.reserveItems
        listView = viewBinding.plansListView
        createBtn = viewBinding.createPlannedInventory
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachListObservers()
        setUpCreateBtn()
        setListView()
        // The reserve-items bar is shown only for the default planned-items module, so a subclass
        // that overrides moduleName hides it.
        if(moduleName == "workOrderPlannedItems") {
            reserveItemsCl.show()
        } else {
            reserveItemsCl.hide()
        }
        setErrorMessage()
    }

    protected open fun attachListObservers() {
        // Each collector runs on the view lifecycle's scope, so it is cancelled when the view is
        // destroyed; collectLatest drops unfinished handling when a newer event arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            moduleListModel.onLongPress.collectLatest {
                if (it.moduleName == moduleName) {
                    val data = it.data
                    // Long presses whose event has no data are ignored; otherwise its id becomes
                    // the record the bottom sheet acts on.
                    if (data != null) {
                        dmlBottomViewModel.data = Navigator(moduleName, data.id)
                        dmlBottomViewModel.formName = formName
                        setOnLongPress(it)
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            moduleListModel.onClick.collectLatest {
                if (it.moduleName == moduleName) {
                    // Launched through getResult, so the list refreshes when the properties screen
                    // returns RESULT_OK.
                    getResult.launch(setOnClickExtras(Intent(context, PropertiesActivity::class.java), it))
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Refreshes the list when an action in the bottom sheet reports RESULT_OK through this
            // view model.
            dmlBottomViewModel.result.collectLatest {
                if (it == RESULT_OK) {
                    refresh()
                }
            }
        }
    }

    protected open fun setOnClickExtras(intent: Intent, value: OnTouch): Intent {
        intent.putExtra("moduleName", moduleName)
        intent.putExtra("formName", formName)
        intent.putExtra("enableEdit", true)
        // recordId is added only when the event carries data.
        value.data?.let { intent.putExtra("recordId", it.id) }
        return intent
    }

    protected open fun setOnLongPress(value: OnTouch) {
        DMLBottomList().show(childFragmentManager, "")
    }

    protected open fun setUpCreateBtn() {
        createBtn.setOnClickListener {
            val createIntent = Intent(context, ModuleCreateActivity::class.java)
            createIntent.putExtra("moduleName", moduleName)
            createIntent.putExtra("formName", formName)
            // With parentFieldName "workOrder" and work order id 42, this passes
            // {"workOrder":{"id":42}}.
            createIntent.putExtra("additionalInfo", getAdditionalInfoObject().toString())
            createIntent.putExtra("enableFormSwitch", true)
            getResult.launch(createIntent)
        }
        createBtn.show()
    }

    protected open fun setListView() {
        listView.setListType(PlannedItemList())
        // Pre-filters are set before setFragment, which attaches the list under moduleName.
        listView.setPreFilters(getFilters())
        listView.setFragment(childFragmentManager, moduleName)
    }

    protected open fun getFilters(): MutableList<MetaFields> {
        val data = mutableListOf<MetaFields>()
        // For work order id 42 this is ["42"]. The same list is passed as both value arguments of
        // the filter.
        val values = arrayListOf(woViewModel.data?.id.toString())
        data.add(
            FilterFieldUtil.constructFilter(
                "Work order", filterFieldName, 36, "is", values, values
            )
        )
        return data
    }

    protected open fun refresh() {
        // Refreshes the view model shared with the parent fragment as well as this list, so both
        // reflect the change.
        inventoryViewModel.performRefresh()
        listView.performRefresh()
    }

    protected open fun getAdditionalInfoObject(): JSONObject {
        val temp = JSONObject()
        temp.put("id", woViewModel.data?.id)
        val parent = JSONObject()
        parent.putOpt(parentFieldName, temp)
        return parent
    }

    private fun getLayout() = R.layout.fragment_planned_list

    /**
     * Empty hook that subclasses can override to set their own error message; onViewCreated calls
     * it last.
     */
    protected open fun setErrorMessage() {}

}
