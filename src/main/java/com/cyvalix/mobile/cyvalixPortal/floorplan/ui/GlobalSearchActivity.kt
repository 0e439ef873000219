/*
 * Hosts a SearchResultListFragment that searches across every module using the "all" module key.
 * onCreate builds a SearchViewModel for that key in the activity's own ViewModelStore and hands it
 * to the fragment's constructor, while the same key also goes into the fragment's arguments under
 * "moduleName". Leaving by back or the up arrow always returns RESULT_OK with an empty intent.
 */
package com.cyvalix.mobile.cyvalixPortal.floorplan.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.cyvalix.mobile.cyvalixCore.base.BaseActivity
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.floorplan.viewmodel.SearchViewModel

class GlobalSearchActivity: BaseActivity() {

    companion object

    val TAG = "GlobalSearchActivity"
    val moduleName = SearchFilterUtil.MODULE_NAMES.ALL_MODULE
    private lateinit var searchViewModel: SearchViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_global_search)
        updateAnalyticsTracker()

        val searchVMFactory = SearchViewModel.SearchVMFactory(moduleName)
        searchViewModel = ViewModelProvider(
            viewModelStore,
            searchVMFactory
        ).get(SearchViewModel::class.java)

        val searchResultListFrag = SearchResultListFragment(searchViewModel)
        val searchResultBundle = Bundle()
        // The fragment gets the module key twice: through the view model factory and through this
        // argument.
        searchResultBundle.putString("moduleName", moduleName)

        searchResultListFrag.arguments = searchResultBundle
        // A restored screen keeps the fragment the framework brought back.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(
            R.id.fragment_container_view,
            searchResultListFrag,
            "SearchResultFrag"
        )
            .disallowAddToBackStack()
            .commit()
    }

    override fun onBackPressed() {
        setActivityResult()
        super.onBackPressed()
    }

    /**
     * The result carries no extras; only the RESULT_OK code reaches the caller.
     */
    private fun setActivityResult() {
        val resultIntent = Intent()

        setResult(Activity.RESULT_OK, resultIntent)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun updateAnalyticsTracker() {
        TrackerUtil.getInstance()?.postScreenName("floorMap.Search")
    }
}
