/*
 * Shows one module's records as a paged list with pull-to-refresh, using a view model as the only
 * data source. onCreate reads the fragment arguments and builds the adapter from the chosen
 * FragmentType. onViewCreated then attaches the observer, wires the RecyclerView and asks for the
 * first load. Each result arrives through moduleData and goes to updateList, which re-parses the
 * view model's whole list and submits it to the adapter. The isLoading flag is shared by the
 * observer and the scroll listener, so a new page is requested only after the previous response
 * has been handled.
 */
package com.cyvalix.mobile.cyvalixPortal.list.baseList

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.base.AlertUtil
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewWithViewGroup
import com.cyvalix.mobile.cyvalixCore.meta.MetaUseCase
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.model.WebTabItem
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.approval.view.ApprovalSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.databinding.FragmentItemListBinding
import com.cyvalix.mobile.cyvalixPortal.cyvalixRelated.OnItemLongClickListener
import com.cyvalix.mobile.cyvalixPortal.list.FragmentType
import com.cyvalix.mobile.cyvalixPortal.list.ModuleFragmentFactory
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.activities.OfflineSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.util.OfflineUtil
import com.cyvalix.mobile.cyvalixPortal.util.PaginationScrollListener
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.setContent
import com.cyvalix.mobile.cyvalixPortal.util.show
import kotlinx.coroutines.launch

/**
 * Generic list screen; T is the item type shown and U the matching view holder used by
 * BaseListAdapter.
 */
open class BaseListFragment<T : BaseItem, U : BaseViewHolder<T>> : Fragment() {

    lateinit var baseListFragmentViewBinding: FragmentItemListBinding
    /**
     * Comes from ARG_VIEW_GROUP and supplies both the module name and the view name that is
     * compared with the offline view name.
     */
    internal var groupWithView : ViewWithViewGroup? = null
    /**
     * Built only in onCreate when arguments exist, so setupRecyclerView fails on a fragment
     * created without arguments.
     */
    internal lateinit var baseItemAdapterBase: BaseListAdapter<T, U>
    private lateinit var listener: PaginationScrollListener

    /**
     * Set true in loadMoreItems and cleared by updateList or an Error result; the scroll listener
     * reads it to skip duplicate page requests.
     */
    internal var isLoading = false

    lateinit var contentRv: RecyclerView
    lateinit var pb: ProgressBar
    lateinit var srlListView: SwipeRefreshLayout
    lateinit var errorTv: TextView

    private var webTabItem: WebTabItem? = null

    /**
     * This listener belongs to this instance and is set by newInstance.
     */
    private var onItemLongClickListener: OnItemLongClickListener? = null

    /**
     * Copied from groupWithView in onViewCreated, or empty when no view group was passed.
     */
    var module: String = ""

    var fragmentType: FragmentType = FragmentType.DEFAULT
    /**
     * Holds the last parsed list, and getListSize reports its size rather than the view model's
     * raw record count.
     */
    private var currentList: List<T> = ArrayList()
    var viewName: String = ""

    private var filter: String = ""

    /**
     * The sort and filter values are kept here so that loadMoreItems requests later pages with the
     * same query; refresh clears them.
     */
    var orderBy: String = ""
    var orderType: String = ""
    var filterFields: List<MetaFields> = listOf()
    /**
     * Taken from the FILTER argument and handed to the view model in getModuleData before the
     * first load.
     */
    var preFilterFields: List<MetaFields> = listOf()

    /**
     * Scoped to this fragment, so the list data survives configuration changes but is not shared
     * with other fragments.
     */
    val viewModelBase: BaseListViewModel by lazy {
        ViewModelProvider(this)[BaseListViewModel::class.java]
    }

    var tabType: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            webTabItem = it.getParcelable(ARG_WEB_TAB)
            // The string template turns a missing tab type into the text "null", which never
            // matches "APPROVAL".
            tabType = "${it.getString(ARG_TAB_TYPE)}"
            groupWithView = it.getParcelable(ARG_VIEW_GROUP)
            viewName = "${it.getString(ARG_VIEW)}"
            // The type chosen here decides both item parsing in updateList and the click target in
            // setupRecyclerView.
            fragmentType = ModuleFragmentFactory.get(it.getString(ARG_TYPE))
            baseItemAdapterBase = BaseListAdapter(fragmentType)
            if(it.containsKey(FILTER)){
                // The non-null assertion relies on the list being present whenever the FILTER key
                // exists.
                preFilterFields = it.getParcelableArrayList<MetaFields>(FILTER)!!
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachObservers()
        // Must be set before any click or scroll check, because those compare against the offline
        // view name for this module.
        module = groupWithView?.moduleName ?: ""
        setupRecyclerView()
        getModuleData()
        contentRv.smoothScrollToPosition(0)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Subclasses may swap the layout through getLayout, but it must still produce
        // FragmentItemListBinding with the same four views.
        baseListFragmentViewBinding = DataBindingUtil.inflate(
            inflater,
            getLayout(), container, false
        )
        contentRv = baseListFragmentViewBinding.rvContent
        pb = baseListFragmentViewBinding.progressBar
        srlListView = baseListFragmentViewBinding.srlList
        errorTv = baseListFragmentViewBinding.tvError

        return baseListFragmentViewBinding.root
    }

    private fun setupRecyclerView() {
        contentRv.layoutManager = LinearLayoutManager(contentRv.context)
        contentRv.adapter = baseItemAdapterBase
        baseItemAdapterBase.setListener(object : ItemClickListener<T> {
            override fun onClick(item: T, position: Int) {
                // Records from the offline view open the offline summary; every other record goes
                // either to approval or to the FragmentType's own handler.
                if(groupWithView?.viewName == OfflineUtil.getInstance().getOfflineViewName(module)){
                    val intent = Intent(context, OfflineSummaryActivity::class.java)
                    intent.putExtra("NAVIGATOR", Navigator(module, item.id))
                    startActivity(intent)
                }else {
                    if (tabType == "APPROVAL") {
                        val intent = Intent(activity, ApprovalSummaryActivity::class.java)
                        intent.putExtra("NAVIGATOR", Navigator(viewModelBase.viewGroupWithView.moduleName, item.id))
                        // Started from the activity, so the result returns to the activity's
                        // onActivityResult, not to this fragment.
                        activity?.startActivityForResult(intent, ApprovalSummaryActivity.ARG_APPROVAL_REJECT_REQ)
                    } else
                        fragmentType.onItemClick(
                            activity!!,
                            Navigator(viewModelBase.viewGroupWithView.moduleName, item.id),
                            position
                        )
                }
            }

            override fun onLongClick(item: T, position: Int) {
                onItemLongClickListener?.onItemLongClickListener(item, position)
            }
        })
        listener = object : PaginationScrollListener(contentRv.layoutManager as LinearLayoutManager) {
            override fun isLastPage(): Boolean {
                // A page holds 50 items, so a size that is not a multiple of 50 means the last
                // page came back short. For example, 120 gives a remainder of 20 and ends paging,
                // while 100 keeps paging. The offline view always counts as complete.
                return if (baseItemAdapterBase.currentList.size % 50 != 0 || groupWithView?.viewName == OfflineUtil.getInstance().getOfflineViewName(module))
                    true
                else false
            }

            override fun isLoading(): Boolean {
                return this@BaseListFragment.isLoading
            }

            // The page number comes from PaginationScrollListener; the stored sort, filter and tab
            // type are passed again so each page belongs to the same query.
            override fun loadMoreItems(pageNo: Int) {
                this@BaseListFragment.isLoading = true
                pb.show()
                viewModelBase.getModuleList(pageNo, true, orderBy, orderType, filterFields, tabType)
            }

            override fun getPerPageCount(): Int {
                return 50
            }
        }
        contentRv.addOnScrollListener(listener)
        srlListView.setProgressBackgroundColorSchemeColor(
                ContextCompat.getColor(
                        requireContext(), R.color.colorPrimary
                )
        )
        srlListView.setColorSchemeColors(Color.WHITE)
        // Unlike refresh(), a swipe resets only the page counter and keeps the current sort and
        // filter fields.
        srlListView.setOnRefreshListener {
            listener.reset()
            viewModelBase.refresh(tabType)
        }
    }


    private fun attachObservers() {
        viewModelBase.moduleData.observe(
            viewLifecycleOwner,
            {
                // Success merges the body through updateList. Error shows an alert, hides the list
                // and shows the no-data text. Any other state only shows the text and hides
                // progress.
                when (it) {
                    is ResponseWrapper.Success -> {
                        updateList(viewModelBase, it.body, false)
                    }
                    is ResponseWrapper.Error -> {
                        val error =
                            context?.resources?.getString(
                                R.string.no_data_items_available,
                                webTabItem?.name
                            )
                                .toString()
                        // isLoading must be cleared here too, otherwise the scroll listener would
                        // never request another page after a failure.
                        AlertUtil.showErrorAlert(requireContext(),it.error.message)
                        isLoading = false
                        srlListView.isRefreshing = false
                        errorTv.setContent(error)
                        contentRv.hide()
                        pb.hide()
                    }
                    else -> {
                        val error =
                                context?.resources?.getString(
                                        R.string.no_data_items_available,
                                        webTabItem?.name
                                )
                                        .toString()
                        errorTv.setContent(error)
                        pb.hide()
                    }
                }
            }
        )
    }

    override fun onResume() {
        super.onResume()

    }

    private fun getModuleData() {
        // The list stays hidden and progress stays visible until the observer gets a result.
        viewModelBase.setPreFilters(preFilterFields.toMutableList())
        contentRv.visibility = View.GONE
        pb.show()
        viewModelBase.setViewType((groupWithView ?: ViewWithViewGroup.CREATOR) as ViewWithViewGroup,1, tabType)
    }


    /**
     * Runs in lifecycleScope. Unless userSelectionChanges is set (every call here passes false),
     * it appends the response to the view model's list. It then re-parses the whole accumulated
     * list with the module's metadata.
     */
    private fun updateList(model: BaseListViewModel, response: List<BaseModule>?, userSelectionChanges: Boolean) {

        lifecycleScope.launch {
            srlListView.isRefreshing = false
            if (userSelectionChanges.not()) {
                response?.let {
                    model.addItems(it)
                }
            }

            val meta = model.getPrimaryMeta(model.viewGroupWithView.moduleName)
            val stateFlowEnabled = MetaUseCase.isStateFlowEnabled(model.viewGroupWithView.moduleName)
            var isStateFlowEnabled = true
            // collect suspends until the flow completes, so the steps below run only afterwards;
            // the last emitted value wins, and true stays the default if nothing is emitted.
            stateFlowEnabled.collect {
                isStateFlowEnabled = it
            }
            // Maps the user's chosen field names to their meta entries, and stays null when there
            // is no selection.
            val selectedMetaList = model.getUserSelection(model.viewGroupWithView.moduleName)
                ?.map { model.getMeta(model.viewGroupWithView.moduleName, it.name) }

            val metaList = model.getMetaList(model.viewGroupWithView.moduleName)
            Log.i(javaClass.name, "updateList: current list parsing "+model.list.size)
            currentList = fragmentType.parser(
                model.list,
                meta,
                selectedMetaList,
                metaList,
                isStateFlowEnabled
            )
            // A fresh copy is submitted so the ListAdapter always gets a new list instance to diff
            // against.
            baseItemAdapterBase.submitList(currentList.toList())

            // With no items the RecyclerView stays hidden, as getModuleData left it, and only the
            // message is shown.
            if (currentList.isEmpty()) {
                errorTv.setContent(
                    context?.resources?.getString(
                        R.string.no_data_items_available,
                        webTabItem?.name
                    )
                )
            } else {
                contentRv.visibility = View.VISIBLE
                errorTv.hide()
            }

            isLoading = false
            pb.hide()
        }
    }

    /**
     * Resets paging, empties the adapter and drops sort and filter, then reloads for the current
     * tab type.
     */
    open fun refresh() {
        listener.reset()

        baseItemAdapterBase.submitList(emptyList())
        orderBy = ""
        orderType = ""
        filterFields = ArrayList()
        pb.show()
        viewModelBase.refresh(tabType)
    }

    /**
     * Stores the query so later pages reuse it. It then clears the view model's list so page 1
     * replaces the old items instead of being appended to them.
     */
    open fun searchFilterNetwork(orderBy: String, orderType: String, filterFields: List<MetaFields>, tabType: String) {

        pb.show()
        this.tabType = tabType
        listener.reset()
        this.orderBy = orderBy
        this.orderType = orderType
        this.filterFields = filterFields

        viewModelBase.clearList()
        viewModelBase.searchFilter(1, orderBy, orderType, filterFields, tabType)
    }

    open fun getListSize() = currentList.size

    /**
     * Turns off pull-to-refresh; scroll paging still works.
     */
    open fun disableSwipeRefresh() {
        srlListView.isEnabled = false
    }

    open fun getLayout() = R.layout.fragment_item_list

    /**
     * Argument keys read in onCreate.
     */
    companion object {

        const val ARG_TAB_TYPE = "tab-type"
        const val ARG_WEB_TAB = "web-tab"
        const val ARG_TYPE = "type"
        const val ARG_VIEW_GROUP = "view-type"
        const val ARG_VIEW = "view"
        const val FILTER = "filter"

        /**
         * Sets only the long-click listener; the arguments that onCreate reads have to be attached
         * to the returned fragment separately.
         */
        fun newInstance(onItemLongClickListener: OnItemLongClickListener?): BaseListFragment<BaseItem, BaseViewHolder<BaseItem>> {
            return BaseListFragment<BaseItem, BaseViewHolder<BaseItem>>().also {
                it.onItemLongClickListener = onItemLongClickListener
            }
        }
    }
}
