/*
 * Lets the user pick sort or filter fields for a search and returns the chosen ones to the caller.
 * onCreate reads the search type, operator map, field list and any applied fields from an intent
 * bundle, so it must run before any adapter is built. Two lists are shared by every handler:
 * fieldsList holds the fields still on offer, and appliedSearchFields holds those already chosen.
 * Tapping an offered field opens a picker activity, and its result moves that field into the
 * applied list. Removing an applied field puts it back on offer, and each change rebuilds both
 * lists through setUpAppliedAdapters.
 */
package com.cyvalix.mobile.cyvalixPortal.search.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.base.BaseActivity
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixCore.model.Operator
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.ApplySortFilterActivityBinding
import com.cyvalix.mobile.cyvalixPortal.list.baseList.ItemClickListener
import com.cyvalix.mobile.cyvalixPortal.search.adapters.AppliedSortFilterAdapter
import com.cyvalix.mobile.cyvalixPortal.search.adapters.SortFilterAdapter
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.show

class ApplySortFilterActivity : BaseActivity() {

    companion object {
        private const val TAG = "ApplySortFilterActivity"
        /**
         * ARG_APPLIED_FILTER and ARG_APPLIED_SORT hold the same strings as the literal keys that
         * onCreate reads and the apply button writes.
         */
        const val ARG_ORDER_TYPE       = "orderType"
        const val ARG_FIELD_POSITION   = "fieldPosition"
        const val ARG_ORDER_BY         = "orderBy"
        const val ARG_SEARCH_TYPE      = "searchType"
        const val ARG_APPLIED_FILTER   = "appliedFilter"
        const val ARG_APPLIED_SORT     = "appliedSort"
        const val ARG_FIELD            = "field"
    }

    lateinit var viewBinding                                  : ApplySortFilterActivityBinding

    private lateinit var toolbar                              : Toolbar
    private lateinit var title                                : TextView
    private lateinit var searchView                           : SearchView
    private lateinit var appliedTitle                         : TextView
    private lateinit var appliedRvLayout                      : RelativeLayout
    private lateinit var appliedrv                            : RecyclerView
    private lateinit var fieldsTitle                          : TextView
    private lateinit var fieldsRvLayout                       : RelativeLayout
    private lateinit var fieldsRv                             : RecyclerView
    private lateinit var progressBar                          : ProgressBar
    private lateinit var applyBtn                             : Button

    var viewPager                                             : ViewPager?                                        = null

    private lateinit var searchType:Constants.SearchTypes
    private lateinit var operatorsMap: HashMap<Constants.DataTypeEnum, MutableList<Operator>>
    private lateinit var fieldsList : MutableList<MetaFields>
    /**
     * The current search query. It starts empty, and contains("") is true, so at first every field
     * with a non-null displayName is listed.
     */
    var searchTxt                                             : String                                            = ""
    /**
     * onCreate replaces this with the list from the bundle when one is present. The apply button
     * sends a copy back as the result.
     */
    var appliedSearchFields                                   : MutableList<MetaFields>                           = arrayListOf()
    private var linearLayoutManager                           : LinearLayoutManager                               = LinearLayoutManager(this)

    private lateinit var listAdapter                          : SortFilterAdapter
    private lateinit var appliedListAdapter                   : AppliedSortFilterAdapter
    private var moduleName = ""

    /**
     * The request codes 13 for sort and 14 for filter must match the checks in onActivityResult.
     * Only the filter picker is given the operator map and module name.
     */
    private val itemClick = object: ItemClickListener<MetaFields> {
        override fun onClick(item: MetaFields, position: Int) {
            if(searchType == Constants.SearchTypes.SORT) {
                val intent = Intent(this@ApplySortFilterActivity, SortPickerActivity::class.java)
                intent.putExtra("field", item)
                intent.putExtra(ARG_ORDER_BY, item.name)
                startActivityForResult(intent, 13)
            }
            else{
                val intent = Intent(this@ApplySortFilterActivity, FilterPickerActivity::class.java)
                intent.putExtra("field",item)
                intent.putExtra("operators-map",operatorsMap)
                intent.putExtra("moduleName",moduleName)
                startActivityForResult(intent,14)
            }

        }
    }
    /**
     * Clears the field's sort order or filter value before putting it back on offer, so the field
     * returns to fieldsList with no stale setting.
     */
    private val itemRemove = object: ItemClickListener<MetaFields> {
        override fun onClick(item: MetaFields, position: Int) {
            if(searchType == Constants.SearchTypes.SORT){
                appliedSearchFields.remove(item)
                item.orderType = null
            }
            else{
                appliedSearchFields.remove(item)
                item.appliedFilter = null
            }
            if(appliedSearchFields.size == 0){
                appliedTitle.visibility = View.GONE
            }
            // The field goes in at index 0, so a removed field shows at the top of the offered
            // list if it still matches the current query.
            fieldsList.add(0,item)
            setUpAppliedAdapters()
        }
    }




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
            viewBinding = DataBindingUtil.setContentView(this, R.layout.apply_sort_filter_activity)
            toolbar = viewBinding.sortFilterToolbar
            title = viewBinding.sortFilterTitle
            searchView = viewBinding.sortFilterFieldsSearch
            appliedTitle = viewBinding.tvAppliedSortFilter
            appliedRvLayout = viewBinding.rvAppliedLayout
            appliedrv = viewBinding.rvAppliedSortFilter
            fieldsTitle = viewBinding.tvSortFilter
            fieldsRvLayout = viewBinding.rvFieldLayout
            fieldsRv = viewBinding.rvSortFilter
            progressBar = viewBinding.pbSortFilter
            applyBtn = viewBinding.dialogOkSortFilter
            setContentView(viewBinding.root)
            setSupportActionBar(toolbar)
            toolbar.setNavigationIcon(resources.getDrawable(R.drawable.ic_arrow_back_24))
            toolbar.setNavigationOnClickListener { onBackPressed() }
            linearLayoutManager = LinearLayoutManager(this)
            fieldsRv.layoutManager = linearLayoutManager
            appliedrv.layoutManager = LinearLayoutManager(this)
            // The bundle under "Bundle" and its "fields-list" entry are required. The !! operators
            // throw if either is missing.
            val bundle = intent.getBundleExtra("Bundle")!!
            searchType = bundle.getSerializable("search-type") as Constants.SearchTypes
            operatorsMap = bundle.getSerializable("operators-map") as HashMap<Constants.DataTypeEnum, MutableList<Operator>>
            fieldsList = bundle.getParcelableArrayList<MetaFields>("fields-list")!!
            // "appliedFilter" is checked first, so if a bundle holds both keys, only the filter
            // list is used.
            when {
                bundle.containsKey("appliedFilter") -> appliedSearchFields = bundle.getParcelableArrayList("appliedFilter")!!
                bundle.containsKey("appliedSort") -> appliedSearchFields = bundle.getParcelableArrayList("appliedSort")!!
            }

            // moduleName stays an empty string when the key is absent, null or empty.
            if (bundle.containsKey("module-name")) {
                val name = bundle.getString("module-name")
                if (name != null && name.isNotEmpty()) {
                    moduleName = name
                }
            }
            // Fields that are already applied are not offered again in the selectable list
            val iterator = fieldsList.iterator()
            // Each offered field is compared by name with every applied field. For example, fields
            // [A, B, C] with B applied leaves [A, C].
            while(iterator.hasNext()){
                val fieldItem = iterator.next()
                appliedSearchFields.forEach { appliedField ->
                    if(fieldItem.name == appliedField.name ){
                        iterator.remove()
                    }
                }
            }
            // This also calls setupAdapter, so both the applied list and the offered list are
            // drawn before the titles are set.
            setUpAppliedAdapters()
            when (searchType) {
                Constants.SearchTypes.SORT -> {
                    title.text = getString(R.string.sort)
                    appliedTitle.text = getString(R.string.applied_sort)
                    fieldsTitle.text = getString(R.string.sort_by)
                }
                Constants.SearchTypes.FILTER -> {
                    title.text = getString(R.string.filter)
                    appliedTitle.text = getString(R.string.applied_filter)
                    fieldsTitle.text = getString(R.string.filter_by)
                }
                else -> {}
            }
            // Both submitting and typing rebuild the offered list from the full fieldsList.
            // Returning false leaves the SearchView's default handling in place.
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    searchTxt = query
                    setupAdapter()
                    return false
                }
                override fun onQueryTextChange(newText: String): Boolean {
                    searchTxt = newText
                    setupAdapter()
                    return false
                }
            })
        // The list is copied into an ArrayList because putParcelableArrayListExtra takes that
        // type. The key matches what onCreate reads, so a caller can pass the result straight back
        // in.
        applyBtn.setOnClickListener{
            val intent = Intent()
            when(searchType){
                Constants.SearchTypes.SORT -> intent.putParcelableArrayListExtra("appliedSort",
                    ArrayList(appliedSearchFields)
                )
                Constants.SearchTypes.FILTER -> intent.putParcelableArrayListExtra("appliedFilter",
                    ArrayList(appliedSearchFields)
                )
                else -> {}
            }
            setResult(Activity.RESULT_OK,intent)
            finish()
        }
        setupAdapter()
        updateAnalyticsTracker()
    }


    /**
     * Rebuilds the offered list with a case-insensitive substring match on displayName, and fields
     * with a null displayName are left out. For example, the query "nam" keeps "Name" and "Full
     * name". A new adapter is made on each call.
     */
    private fun setupAdapter() {
        progressBar.show()

        val filteredFieldsList = mutableListOf<MetaFields>()

        fieldsList.forEach { metaFields ->
            if (    metaFields.displayName?.contains(     searchTxt, true) == true ){
                filteredFieldsList.add(metaFields)            }
        }
        listAdapter = SortFilterAdapter(filteredFieldsList, itemClick)
        fieldsRv.adapter = listAdapter
        progressBar.hide()
    }


    /**
     * The picker's result field is matched to fieldsList by name and removed from it, so a field
     * is never both offered and applied.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only one sort is kept. If [Date] is applied and the user picks Name, Name leaves
        // fieldsList, Date goes back to index 0 of it, and the applied list becomes [Name].
        if(requestCode == 13 && resultCode == Activity.RESULT_OK){
            val field = data?.getParcelableExtra<MetaFields>("appliedSort")
            val iterator = fieldsList.iterator()

            while(iterator.hasNext()){
                val fieldItem = iterator.next()
                if(fieldItem.name == field?.name){
                    iterator.remove()
                }
            }
            if(appliedSearchFields.size > 0) {
                fieldsList.add(0, appliedSearchFields[0])
                appliedSearchFields.clear()
            }
            // The !! throws if the picker returned RESULT_OK without an "appliedSort" extra. The
            // filter branch below behaves the same way with "appliedFilter".
            appliedSearchFields.add(field!!)
            setUpAppliedAdapters()
        }
        else if(requestCode == 14 && resultCode == Activity.RESULT_OK) {
                val field = data?.getParcelableExtra<MetaFields>("appliedFilter")
                val iterator = fieldsList.iterator()

                while (iterator.hasNext()) {
                    val fieldItem = iterator.next()
                    if (fieldItem.name == field?.name) {
                        iterator.remove()
                    }
                }
            appliedSearchFields.add(field!!)
            setUpAppliedAdapters()
        }
    }


    /**
     * Shows the applied section on every call, even when the list is empty. The search type is
     * passed on so the adapter receives it along with the list. It ends by rebuilding the offered
     * list, so the two lists stay in step.
     */
    private fun setUpAppliedAdapters() {
        progressBar.show()

        appliedRvLayout.visibility = View.VISIBLE
        appliedTitle.visibility = View.VISIBLE
        appliedListAdapter = AppliedSortFilterAdapter(appliedSearchFields, itemRemove, searchType)
        appliedrv.adapter = appliedListAdapter


        setupAdapter()
        progressBar.hide()
    }

    /**
     * The same "Filter" screen name is posted for both sort and filter, tagged with moduleName.
     * When getInstance returns null, nothing is posted.
     */
    override fun updateAnalyticsTracker() {
        TrackerUtil.getInstance()?.postScreenName("Filter", moduleName)
    }
}
