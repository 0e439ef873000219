/*
 * Shows a list of multiResource records filtered to one parent module and record, and lets the
 * user open a record's properties, long-press for a bottom-sheet action list, or create a new
 * record. Arguments written by newInstance are read in onCreate, views are bound in onCreateView,
 * and onViewCreated then wires observers, the list, the add button and pull-to-refresh. Every
 * reload goes through performRefresh on the list view. It is triggered by a swipe, by a
 * bottom-sheet result, or by the activity-scoped ListChangeViewModel, which onActivityResult sets
 * after a successful create.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixMultiAsset

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.bottomList.DMLBottomList
import com.cyvalix.mobile.cyvalixPortal.bottomList.DMLBottomViewModel
import com.cyvalix.mobile.cyvalixPortal.databinding.FragmentMultiAssetListBinding
import com.cyvalix.mobile.cyvalixPortal.cyvalixMultiAsset.list.ListChangeViewModel
import com.cyvalix.mobile.cyvalixPortal.cyvalixMultiAsset.list.MultiAssetItem
import com.cyvalix.mobile.cyvalixPortal.cyvalixMultiAsset.list.MultiAssetList
import com.cyvalix.mobile.cyvalixPortal.formactivity.activities.ModuleCreateActivity
import com.cyvalix.mobile.cyvalixPortal.properties.PropertiesActivity
import com.cyvalix.mobile.cyvalixPortal.util.visibility
import com.cyvalix.mobile.facilioframework.list.ui.views.CyvalixBaseListView
import com.cyvalix.mobile.facilioframework.list.viewmodel.ModuleListViewModel
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.json.JSONObject

@AndroidEntryPoint
class MultiAssetListFragment : Hilt_MultiAssetListFragment() {

    @Inject
    lateinit var viewModel: ModuleListViewModel

    /**
     * Stays -1 when no arguments are set or the key is missing, and -1 is then passed unchanged
     * into the list filters and the create payload.
     */
    var recordId = -1L
    internal var listView: CyvalixBaseListView? = null
    var moduleId: Long = -1
    var updateAllowed: Boolean = false
    var data: Navigator? = null
    private var addButton: FloatingActionButton? = null
    private var srLView: SwipeRefreshLayout? = null
    private var pb: ProgressBar? = null
    lateinit var listViewBinding: FragmentMultiAssetListBinding
    /**
     * Resolved once at construction from the portal app type preference, and shared by the create
     * intent and the bottom sheet.
     */
    val formName = Constants.FormNames.getFormName(
        "multiResource",
        CyvalixUtil.getInstance().preference.portalAppType
    )

    /**
     * The setter updates the button before storing the value. Before onCreateView the button is
     * null, so only the field changes; onViewCreated therefore assigns it again once the view
     * exists.
     */
    var showAddBtn: Boolean = false
        set(value) {
            addButton?.visibility(value)
            field = value
        }

    /**
     * Scoped to this fragment, whereas listChangeViewModel below is scoped to the host activity
     * and so is shared with other fragments there.
     */
    protected val dmlBottomViewModel by lazy {
        ViewModelProvider(this)[DMLBottomViewModel::class.java]
    }
    internal val listChangeViewModel: ListChangeViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // Missing keys fall back to -1 for the ids and to false for updateAllowed.
            moduleId = it.getLong(ARG_MODULE_ID, -1)
            recordId = it.getLong(ARG_RECORD_ID, -1)
            updateAllowed = it.getBoolean(ARG_UPDATE_ALLOWED)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        listViewBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_multi_asset_list,
            container,
            false
        )
        listView = listViewBinding.multiAssetListview
        srLView = listViewBinding.srlView
        addButton = listViewBinding.exFloatCreate
        pb = listViewBinding.progressbar
        return listViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only after onCreateView has bound addButton, so the visibility actually reaches the
        // button.
        showAddBtn = updateAllowed
        // Each collector is launched in viewLifecycleOwner's scope, so it is cancelled when the
        // view is destroyed and launched again on the next onViewCreated.
        attachMultiAssetObservers()
        setupList()

        addButton?.setOnClickListener {
            addSpaceAsset()
        }

        srLView?.apply {
            setProgressBackgroundColorSchemeColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorPrimary
                )
            )
            setColorSchemeColors(Color.WHITE)
            // isRefreshing is cleared straight after performRefresh is called, so the swipe
            // spinner hides without waiting for the reload to finish.
            setOnRefreshListener {
                listView?.performRefresh()
                srLView?.isRefreshing = false
            }
        }
    }

    /**
     * The parent ids travel as a JSON string, for example moduleId 5 and recordId 12 give
     * {"parentModuleId":5,"parentRecordId":12}. The result comes back to onActivityResult under
     * MULTI_ASSET_REQ_CODE.
     */
    private fun addSpaceAsset() {
        val obj = JSONObject()
        obj.put("parentModuleId", moduleId)
        obj.put("parentRecordId", recordId)
        startActivityForResult(
            Intent(context, ModuleCreateActivity::class.java).apply {
                putExtra("moduleName", "multiResource")
                putExtra("formName", formName)
                putExtra("enableFormSwitch", true)
                putExtra("additionalInfo", obj.toString())
            },
            MULTI_ASSET_REQ_CODE
        )
    }

    private fun setupList() {
        // The pre-filters built from the parent ids limit the list to records that belong to this
        // parent.
        listView?.setPreFilters(MultiAssetUtil.getFilters(moduleId, recordId))
        listView?.setListType(MultiAssetList())
        listView?.setFragment(childFragmentManager, "multiResource")
    }

    private fun attachMultiAssetObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Events are ignored unless their moduleName is multiResource, and clicks that carry
            // null data are dropped.
            viewModel.onClick.collect {
                if (it.moduleName == "multiResource") {
                    it.data?.let {
                        showProperties(it)
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The title is set only when the item is a MultiAssetItem. For any multiResource
            // long-press, the sheet is shown whether or not data or the item were present.
            viewModel.onLongPress.collect {
                if (it.moduleName == "multiResource") {
                    it.data?.let {
                        dmlBottomViewModel.data = it
                    }
                    dmlBottomViewModel.formName = formName
                    (it.item as? MultiAssetItem)?.let { item ->
                        dmlBottomViewModel.title = item.resource
                    }
                    DMLBottomList().show(childFragmentManager, TAG)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Any emission triggers a reload, and the emitted value is not inspected.
            dmlBottomViewModel.result.collect {
                listView?.performRefresh()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Only true values reload the list, so an emitted false is ignored.
            listChangeViewModel.isListChanged().collect {
                if (it) {
                    listView?.performRefresh()
                }
            }
        }
    }

    /**
     * Only an OK result for this fragment's create request marks the list as changed. That value
     * reaches the collector above and any other collector of the activity-scoped view model.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == MULTI_ASSET_REQ_CODE && resultCode == Activity.RESULT_OK) {
            listChangeViewModel.setListChanged(true)
        }
    }

    override fun updateAnalyticsTracker() {
       // No Implementation
    }

    /**
     * If the fragment has no context, the title extra is null.
     */
    internal fun showProperties(data: Navigator) {
        val intent = Intent(context, PropertiesActivity::class.java)
        intent.putExtra("recordId", data.id)
        intent.putExtra("moduleName", data.moduleName)
        intent.putExtra("title", context?.resources?.getString(R.string.multi_asset_summary_title))
        startActivity(intent)
    }

    companion object {
        /**
         * Stores the values under the ARG_ keys that onCreate reads back, so all three survive the
         * fragment being recreated.
         */
        @JvmStatic
        fun newInstance(
            recordId: Long,
            moduleId: Long,
            updateAllowed: Boolean
        ): MultiAssetListFragment {
            val fragment = MultiAssetListFragment()
            val args = Bundle()
            args.putLong(ARG_RECORD_ID, recordId)
            args.putLong(ARG_MODULE_ID, moduleId)
            args.putBoolean(ARG_UPDATE_ALLOWED, updateAllowed)
            fragment.arguments = args
            return fragment
        }

        const val ARG_MODULE_ID = "moduleId"
        const val ARG_RECORD_ID = "recordId"
        const val ARG_UPDATE_ALLOWED = "isUpdateAllowed"
        const val TAG = "multiAssetListFragment"
        /**
         * The request code that onActivityResult matches for the create flow started in
         * addSpaceAsset.
         */
        const val MULTI_ASSET_REQ_CODE = 24
    }
}
