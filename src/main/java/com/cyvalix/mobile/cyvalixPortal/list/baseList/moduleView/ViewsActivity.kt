/*
 * Shows a module's views in an expandable, searchable list and returns the one the user picks to
 * the calling screen as an activity result. onCreate reads the module name and preselected view
 * from the intent and asks OfflineSupportVM for the module's offline record count. Each count
 * emission builds an offline group entry and calls initView. initView wires refresh, navigation
 * and child clicks, then loads views through BaseListViewModel. That load's observer refills
 * viewList, puts the offline entry first when the module has offline views, and passes the list to
 * ViewsAdapter. A pick is saved locally on an IO coroutine and sent back with RESULT_CODE, while
 * back or up send RESULT_CANCELED.
 */
package com.cyvalix.mobile.cyvalixPortal.list.baseList.moduleView

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.View
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cyvalix.mobile.cyvalixCore.base.BaseActivity
import com.cyvalix.mobile.cyvalixCore.db.dao.ModuleMapperDao
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.db.model.ModuleMapper
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewWithViewGroup
import com.cyvalix.mobile.cyvalixCore.db.util.DaoHelper
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixCore.v2ViewList.DataSourceLocal
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityShowModuleViewsBinding
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseListViewModel
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.data.viewmodel.OfflineSupportVM
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.util.OfflineUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ViewsActivity : BaseActivity() {

    /**
     * Obtained lazily from ViewModelProvider, so it is first created on first use and then reused
     * for this activity.
     */
    private val viewModelBase : BaseListViewModel by lazy {
        ViewModelProvider(this).get(BaseListViewModel::class.java)
    }

    private val offlineVM: OfflineSupportVM by lazy {
        ViewModelProvider(this).get(OfflineSupportVM::class.java)
    }

    lateinit var viewActivityViewBinding: ActivityShowModuleViewsBinding
    lateinit var toolbarV: Toolbar
    var searchView: SearchView? = null
    var showModuleViewAdapter = ViewsAdapter()
    lateinit var expListView: ExpandableListView
    /**
     * Starts from the SELECTED_VIEW extra and is overwritten in setUpAdapter by every entry whose
     * selectedView is 1, so the last flagged entry wins.
     */
    var selectedView = ""
    lateinit var srlViews: SwipeRefreshLayout
    lateinit var noDataTv: TextView
    private var context: Context? = null
    var moduleName: String? = null
    /**
     * Until the record-count observer fires this is a default ViewWithViewGroup, and getViewList
     * inserts whatever it holds at that moment.
     */
    var offlineViewGroup = ViewWithViewGroup()
    /**
     * Shared by the load observer, setUpAdapter and the search listeners; it is cleared and
     * refilled on every load emission.
     */
    var viewList: ArrayList<ViewWithViewGroup> = ArrayList()

    /**
     * ARG_MODULE_NAME, SELECTED_VIEW and TOOLBAR_TEXT are read from the starting intent; VIEW_NAME
     * and DISPLAY_NAME are written into the result sent with RESULT_CODE.
     */
    companion object {
        const val ARG_MODULE_NAME = "module-name"
        const val VIEW_NAME = "name"
        const val DISPLAY_NAME = "display-name"
        const val GROUP_NAME = "group-name"
        const val RESULT_CODE = 100
        const val SELECTED_VIEW = "selected-view"
        const val VIEW_LIST = "view-list"
        const val TOOLBAR_TEXT = "toolbarText"
    }

    fun getContext(): Context? {
        return context
    }

    fun setContext(context: Context?) {
        this.context = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        moduleName = intent.getStringExtra(ARG_MODULE_NAME)
        // If the extra is absent, getStringExtra returns null and the template turns it into the
        // text "null", not an empty string.
        selectedView = "${intent.getStringExtra(SELECTED_VIEW)}"

        viewActivityViewBinding = DataBindingUtil.setContentView(this, R.layout.activity_show_module_views)
        toolbarV = viewActivityViewBinding.toolbar
        srlViews = viewActivityViewBinding.swipeRefreshViews
        expListView = viewActivityViewBinding.expandableListView
        noDataTv = viewActivityViewBinding.tvNoData

        setContentView(viewActivityViewBinding.root)

        setSupportActionBar(toolbarV);
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = intent.getStringExtra(TOOLBAR_TEXT)
        }
        setupOfflineObserver()
        updateAnalyticsTracker()

        // When moduleName is null no count is requested, so the observer never runs and initView
        // is not reached from here.
        moduleName?.run {
            offlineVM.getModuleRecordCount(this)
        }

    }

    private fun setupOfflineObserver() {
        // Builds the group label as the available_offline text, then " · ", then the count and the
        // records text, e.g. a count of 12 gives "<available_offline> · 12 <records>". The first
        // part is dark blue and the count part uses time_label.
        offlineVM.moduleRecordCount.observe(this, {
            val spannable = SpannableStringBuilder()
            val color = Color.parseColor("#191a45")
            var foregroundSpan = ForegroundColorSpan(color)
            var fromIndex = spannable.length
            spannable.append(resources.getString(R.string.available_offline))
            spannable.setSpan(foregroundSpan, fromIndex, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spannable.append(" \u00B7 ")

            val color2 = resources.getColor(R.color.time_label)
            foregroundSpan = ForegroundColorSpan(color2)
            fromIndex = spannable.length
            spannable.append("$it "+resources.getString(R.string.records))
            spannable.setSpan(foregroundSpan, fromIndex, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            moduleName?.run {
                // toString() on the builder yields plain text, so the two colour spans are not
                // carried into viewGroupDisplayName. The empty viewName means picking this entry
                // returns an empty VIEW_NAME.
                offlineViewGroup = ViewWithViewGroup(
                    this,
                    viewName = "",
                    viewDisplayName = resources.getString(R.string.offline),
                    viewGroup = OfflineUtil.getInstance().getOfflineViewName(this),
                    viewGroupDisplayName = spannable.toString()
                )
            }
            // Runs on every count emission, so each one creates a new adapter, registers the
            // listeners again and starts another load.
            initView()
        })
    }

    override fun updateAnalyticsTracker() {
        TrackerUtil.getInstance()?.let {
            it.postScreenName("Views", moduleName)
        }
    }

    private fun initView() {
        showModuleViewAdapter = ViewsAdapter()
        srlViews.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(this, R.color.colorPrimary))
        // The spinner stays visible until setUpAdapter turns it off after the load result arrives.
        srlViews.setRefreshing(true)
        srlViews.setColorSchemeColors(Color.WHITE)
        // A pull forces an API fetch and clears and collapses the search box, so the old query is
        // not left over the new data.
        srlViews.setOnRefreshListener {
            observeModuleViewList(true)
            searchView?.setQuery("", false)
            searchView?.isIconified = true
        }
        toolbarV.setNavigationOnClickListener {
            setResult(Activity.RESULT_CANCELED, Intent())
            finish()
        }

        observeModuleViewList(false)

        // Saves the choice, returns the view's name and display name, and closes the screen. The
        // false after finish() has no effect once the activity is closing.
        expListView.setOnChildClickListener { parent, v, groupPosition, childPosition, id ->
            val selectedValue = showModuleViewAdapter.getChild(groupPosition, childPosition) as ViewWithViewGroup
            setSelectedView(selectedValue.viewName)
            val intent = Intent()
            intent.putExtra(VIEW_NAME, selectedValue.viewName)
            intent.putExtra(DISPLAY_NAME, selectedValue.viewDisplayName)
            // The result code is 100, not RESULT_OK, so callers must check for RESULT_CODE.
            setResult(RESULT_CODE, intent)
            finish()
            false
        }
    }

    private fun observeModuleViewList(fetchFromApi: Boolean) {
        // Runs on the main dispatcher because getViewList registers a lifecycle-bound observer.
        CoroutineScope(Dispatchers.Main).launch {
            getViewList(fetchFromApi)
        }
    }

    private suspend fun getViewList(fetchFromApi: Boolean) {
        // moduleName is set here, because the count request that leads to initView only happens
        // when it is non-null.
        val result = viewModelBase.getViews(moduleName!!, fetchFromApi)
        result.observe(this, { views ->
            // Rebuild the list, putting the offline group first when the module has offline views
            viewList.clear()
            ((views as? ResponseWrapper.Success<*>)?.body as? List<*>)?.forEach { view ->
                if (view is ViewWithViewGroup) {
                    viewList.add(view)
                }
            }
            moduleName?.run {
                if (OfflineUtil.getInstance().checkIfModuleHasOfflineViews(this)) {
                    // Inserting at index 0 makes the offline group show first.
                    viewList.add(0, offlineViewGroup)
                }
            }
            setUpAdapter()
        })
    }

    internal fun setUpAdapter() {
        srlViews.setRefreshing(false)
        for (viewGroup in viewList) {
            if(viewGroup == null) continue;
            if (viewGroup.selectedView == 1) {
                selectedView = viewGroup.viewName
            }
        }

        // With no entries the adapter is only refreshed in place and the no-data text is shown.
        if (!viewList.isNullOrEmpty()) {
            showModuleViewAdapter.addItems(this, viewList, selectedView)
            expListView.setAdapter(showModuleViewAdapter)
            expandAllGroups()
        } else {
            showModuleViewAdapter.updateAdapter()
            noDataTv.visibility = View.VISIBLE
        }
    }

    private fun expandAllGroups() {
        // Uses the adapter's current groupCount, so after filtering only the groups it still holds
        // are expanded.
        for (k in 0 until showModuleViewAdapter.groupCount) {
            expListView.expandGroup(k)
        }
    }

    internal fun setSelectedView(viewName: String) {
        // Runs on IO apart from the click handler, which finishes the activity right away. This
        // coroutine touches no views, so it can finish after the screen is gone.
        CoroutineScope(Dispatchers.IO).launch {
            var moduleMapper: ModuleMapper? = null
            // The DAO is looked up by the ModuleMapper class name. If the lookup returns anything
            // other than a ModuleMapperDao, moduleMapper stays null and the !! below throws inside
            // this coroutine.
            val daoData = DaoHelper.getDaoByName(ModuleMapper::class.simpleName!!)
            when(daoData) {
                is ModuleMapperDao -> {
                    moduleMapper = daoData.getTable(moduleName!!)
                }
            }
            DataSourceLocal.updateView(moduleMapper!!, viewName)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_module_view_search, menu)
        val item = menu.findItem(R.id.views_search)
        searchView = item?.actionView as SearchView
        if (searchView != null) {
            searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    // Filtering is left to the adapter. The no-data text follows the size of
                    // viewList, the loaded list, not the filtered result.
                    showModuleViewAdapter.filter(query.trim()) // to remove white spaces
                    expandAllGroups()
                    if (viewList.size == 0) {
                        noDataTv.visibility = View.VISIBLE
                    } else {
                        noDataTv.visibility = View.GONE
                    }
                    // Returning false lets SearchView carry out its default handling as well.
                    return false
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    showModuleViewAdapter.filter(newText.trim()) // to remove white spaces
                    expandAllGroups()
                    if (viewList.size == 0) {
                        noDataTv.visibility = View.VISIBLE
                    } else {
                        noDataTv.visibility = View.GONE
                    }
                    return false
                }
            })
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onBackPressed() {
        // Hardware back reports cancellation with an empty intent, the same as the toolbar up
        // button.
        setResult(Activity.RESULT_CANCELED, Intent())
        finish()
    }
}
