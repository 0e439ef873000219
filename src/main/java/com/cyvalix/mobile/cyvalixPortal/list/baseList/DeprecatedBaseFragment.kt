/*
 * Shows a module's items in a RecyclerView under a toolbar whose spinner switches between the
 * module's views. onCreate reads the tab item and type from the arguments and builds the adapter,
 * and onCreateView inflates the binding and fills the lateinit view fields. onViewCreated then
 * works out the module name, loads its views into the spinner and observes the shared
 * BaseListViewModel's module data to refresh the list. Spinner picks, swipe-to-refresh and an OK
 * result from the field-selection screen all feed back through that view model.
 */
package com.cyvalix.mobile.cyvalixPortal.list.baseList

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewWithViewGroup
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.model.WebTabItem
import com.cyvalix.mobile.cyvalixPortal.MainActivity
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.FragmentItemListDeprecatedBinding
import com.cyvalix.mobile.cyvalixPortal.fieldSelection.FieldSelectionActivity
import com.cyvalix.mobile.cyvalixPortal.list.FragmentType
import com.cyvalix.mobile.cyvalixPortal.list.ModuleFragmentFactory
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.setContent
import com.cyvalix.mobile.cyvalixPortal.util.show
import com.google.android.material.appbar.AppBarLayout

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Deprecated(message = "Please use combination of BaseHolderFragment and BaseListFragment.\n" +
        "This file is for reference only")
/**
 * T is the item type and U its view holder; both are passed to BaseListAdapter so clicks arrive
 * typed as T.
 */
open class DeprecatedBaseFragment<T: BaseItem, U : BaseViewHolder<T>> : Fragment() {

    /**
     * Keys of the argument bundle read in onCreate.
     */
    companion object {
        const val ARG_WEB_TAB = "web-tab"
        const val ARG_TYPE = "type"
    }

    /**
     * Null when there are no arguments or ARG_WEB_TAB is absent; its modules and route decide
     * module.
     */
    private var moduleName: WebTabItem? = null
    /**
     * Empty until onViewCreated; sent to getViews and to FieldSelectionActivity as the "module"
     * extra.
     */
    var module: String = ""
    var isLoading = false
    lateinit var deprecatedBaseViewBinding: FragmentItemListDeprecatedBinding

    /**
     * Only created when arguments exist, so a fragment without arguments fails when
     * setupRecyclerView reads it.
     */
    lateinit var baseItemAdapterBase: BaseListAdapter<T, U>
    lateinit var nameTv: TextView
    lateinit var toolBarV: Toolbar
    lateinit var viewSelectorSpinner: Spinner
    lateinit var srlListView: SwipeRefreshLayout
    lateinit var contentRv: RecyclerView
    lateinit var appbarL: AppBarLayout
    lateinit var pb: ProgressBar
    lateinit var errorTv: TextView

    /**
     * Stays DEFAULT unless onCreate resolves ARG_TYPE through ModuleFragmentFactory.
     */
    var fragmentType: FragmentType = FragmentType.DEFAULT

    /**
     * Lazy, so the fragment-scoped view model is fetched on first use, after the fragment is
     * attached.
     */
    val viewModelBase: BaseListViewModel by lazy {
        ViewModelProvider(this).get(BaseListViewModel::class.java)
    }

    /**
     * Filled from a non-empty getViews result; spinner positions index straight into it.
     */
    var viewList = listOf<ViewWithViewGroup?>()

    private val TAG = "DeprecatedBaseFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            moduleName = it.getParcelable(ARG_WEB_TAB)
            val type = it.getString(ARG_TYPE)

            fragmentType = ModuleFragmentFactory.get(type)
            // Adapter and item clicks share the same fragmentType.
            baseItemAdapterBase = BaseListAdapter(fragmentType)

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        nameTv.text = moduleName?.name
        (activity as AppCompatActivity).setSupportActionBar(toolBarV)
        (activity as AppCompatActivity).title = ""

        setupRecyclerView()

        // A tab with modules [A, B] gives "A"; with null or empty modules the route is used, or ""
        // when the route is null too.
        module = if ((moduleName?.modules?.size ?: 0) > 0) {
            moduleName?.modules?.get(0)?.name ?: ""
        } else moduleName?.route ?: ""

        getViewType(viewModelBase, module)

        // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed;
        // successes replace the list without a user selection change.
        viewModelBase.moduleData.observe(viewLifecycleOwner, Observer {
            when (it) {
                is ResponseWrapper.Success -> {
                    updateList(viewModelBase, it, false)
                }

                is ResponseWrapper.Error -> errorTv.setContent(it.error.message)
                else -> {}
            }
        })

        viewSelectorSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The position maps to viewList, so a null entry there throws a
                // NullPointerException.
                viewModelBase.setViewType(viewList[position]!!, 1)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    private fun setupRecyclerView() {
        contentRv.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = baseItemAdapterBase

            // Push the list below the app bar
            val mlp = layoutParams as? ViewGroup.MarginLayoutParams
                ?: ViewGroup.MarginLayoutParams(layoutParams)
            appbarL.post {
                mlp.setMargins(mlp.leftMargin, appbarL.height, mlp.rightMargin, mlp.bottomMargin)
                layoutParams = mlp
            }
        }

        // Item clicks open a target built from the view model's current module name and the item's
        // id.
        baseItemAdapterBase.setListener(object : ItemClickListener<T> {
            override fun onClick(item: T, position: Int) {
                fragmentType.onItemClick(
                    activity as Activity,
                    Navigator(viewModelBase.viewGroupWithView.moduleName, item.id),
                    position
                )
            }

        })

        // Kept in a local so the refresh listener can reset its paging state.
        val listScrollListener =
            ListScrollListener(this, contentRv.layoutManager)
        contentRv.addOnScrollListener(listScrollListener)

        srlListView.setProgressBackgroundColorSchemeColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.colorPrimary
            )
        )
        srlListView.setColorSchemeColors(Color.WHITE)

        // The listener is reset before refresh so paging starts over with the new data.
        srlListView.setOnRefreshListener {
            listScrollListener.reset()
            viewModelBase.refresh()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.default_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Request code 100 must match the check in onActivityResult.
        return if (item.itemId == R.id.actionFilter) {
            val intent = Intent(activity, FieldSelectionActivity::class.java)
            intent.putExtra("module", module)
            startActivityForResult(intent, 100)
            return true
        } else super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // No response is passed; the true flag tells updateListItems that the user's field
            // selection changed.
            updateList(viewModelBase, null, true)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Without this call onCreateOptionsMenu is never invoked.
        setHasOptionsMenu(true)

        // A layout from an override of getLayout must bind to FragmentItemListDeprecatedBinding,
        // because the result is stored as that type.
        deprecatedBaseViewBinding = DataBindingUtil.inflate(inflater, getLayout(), container, false)

        deprecatedBaseViewBinding.apply {
            nameTv = this.tvName
            toolBarV = this.toolbar
            viewSelectorSpinner = this.spViewSelector
            contentRv = this.rvContent
            appbarL = this.appbar
            srlListView = this.srlList
            pb = this.progressBar
            errorTv = this.tvError
        }

        return deprecatedBaseViewBinding.root
    }

    private fun getViewType(model: BaseListViewModel, moduleName: String) {
        pb.show()

        // Observing must happen on the main thread; the progress bar hides on the first emission
        // of any kind.
        CoroutineScope(Dispatchers.Main).launch {
            model.getViews(moduleName, true).observe(viewLifecycleOwner, Observer {

                pb.hide()
                when (it) {
                    is ResponseWrapper.Success -> {
                        // An empty success keeps the previous viewList and spinner adapter
                        // unchanged.
                        if (it.body.isNotEmpty()) {
                            viewList = it.body
                            // The host must be a MainActivity; null entries show a null display
                            // name.
                            val aa = ArrayAdapter(activity as MainActivity,
                                R.layout.toolbar_spinner, viewList.map { it?.viewDisplayName })
                            aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            viewSelectorSpinner.adapter = aa
                        }
                    }

                    is ResponseWrapper.Error -> {
                        errorTv.setContent(it.error.message)
                    }
                    else -> {}
                }
            })
        }
    }

    private fun updateList(model: BaseListViewModel, success: ResponseWrapper.Success<List<BaseModule>>?, userSelectionChanges: Boolean) {
        // Stops the swipe indicator whether the update comes from new data or from a field
        // selection.
        srlListView.isRefreshing = false

        // launch returns once the coroutine is started, so the logged time covers only starting
        // it, not updateListItems itself.
        val currentTime = System.currentTimeMillis()

        // lifecycleScope cancels the update if the fragment is destroyed.
        lifecycleScope.launch {
            updateListItems(
                userSelectionChanges,
                success,
                model,
                this@DeprecatedBaseFragment
            )
        }

        val elapsedTime = System.currentTimeMillis() - currentTime
        Log.d(TAG, "elapsedTime: $elapsedTime")
    }

    @LayoutRes
    open fun getLayout(): Int {
        return R.layout.fragment_item_list_deprecated
    }

}
