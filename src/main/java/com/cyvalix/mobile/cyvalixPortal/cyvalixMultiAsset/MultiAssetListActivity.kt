/*
 * Hosts a list fragment for one record's assets. onCreate reads the module and record ids from the
 * intent extras, sets up the toolbar and starts observing the shared view model's list-changed
 * flag. It then checks UPDATE permission for the module and places MultiAssetListFragment in the
 * frame layout. On back it returns RESULT_OK only if the list was reported changed.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixMultiAsset

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalixCore.util.PermissionCheckUtil
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityMultiAssetListBinding
import com.cyvalix.mobile.cyvalixPortal.cyvalixMultiAsset.list.ListChangeViewModel
import com.cyvalix.mobile.facilioutil.utilities.hide
import com.cyvalix.mobile.facilioutil.utilities.show
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MultiAssetListActivity : Hilt_MultiAssetListActivity() {

    /**
     * Stays -1 when the intent has no such extra, and is then passed unchanged to the permission
     * check and the fragment.
     */
    var moduleId: Long = -1

    var recordId: Long = -1

    var siteId: Long = -1

    private var toolbar: Toolbar? = null

    var updateAllowed: Boolean = false

    lateinit var multiAssetListViewBinding: ActivityMultiAssetListBinding

    private var listViewFl: FrameLayout? = null

    private var pb: ProgressBar? = null

    /**
     * Copy of the latest value from listViewModel's flow, read only when the user goes back.
     */
    var isListChanged = false

    val listViewModel: ListChangeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        multiAssetListViewBinding = DataBindingUtil.setContentView(this, R.layout.activity_multi_asset_list)
        toolbar = multiAssetListViewBinding.toolBar
        listViewFl = multiAssetListViewBinding.multiAssetListFl
        pb = multiAssetListViewBinding.progressbar
        setContentView(multiAssetListViewBinding.root)
        // Checking containsKey first keeps the -1 default, since getLong on a missing key would
        // return 0 instead.
        intent?.extras?.takeIf {
            it.containsKey(ARG_MODULE_ID)
        }?.getLong(ARG_MODULE_ID)?.let {
            moduleId = it
        }
        intent?.extras?.takeIf {
            it.containsKey(ARG_RECORD_ID)
        }?.getLong(ARG_RECORD_ID)?.let {
            recordId = it
        }
        // The ids must be read before setupList, because it passes them to the fragment.
        setupAppbar()
        attachObservers()
        setupList()
    }

    private fun setupAppbar() {
        (this as AppCompatActivity).setSupportActionBar(toolbar)
        setTitle("")
        toolbar?.navigationIcon = resources.getDrawable(R.drawable.ic_arrow_back_24)
        toolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    private fun attachObservers() {
        // Collection runs in lifecycleScope, so it stops when the activity is destroyed.
        lifecycleScope.launch {
            listViewModel.isListChanged().collect {
                isListChanged = it
            }
        }
    }

    override fun updateAnalyticsTracker() {
        TrackerUtil.getInstance()
            ?.postScreenName("MultiAssetList")
    }

    fun setupList() {
        // The progress bar stays visible until the permission check finishes and the fragment
        // transaction is committed.
        pb?.show()
        lifecycleScope.launch {
            updateAllowed = PermissionCheckUtil.checkModulePermission("UPDATE", moduleId)
            val listFragment = MultiAssetListFragment.newInstance(recordId, moduleId, updateAllowed)
            // commitAllowingStateLoss lets the replace go through even if the coroutine resumes
            // after the activity state has been saved.
            supportFragmentManager.beginTransaction().replace(R.id.multi_asset_list_Fl, listFragment).commitAllowingStateLoss()
            pb?.hide()
        }
    }

    override fun onBackPressed() {
        // Otherwise no result is set here, so the caller gets the default canceled result and need
        // not reload.
        if (isListChanged) {
            setResult(RESULT_OK)
        }
        finish()
        super.onBackPressed()
    }

    companion object {
        const val ARG_MODULE_ID = "moduleId"
        const val ARG_RECORD_ID = "recordId"
        private const val TAG = "multiAssetListActivity"
    }
}
