/*
 * Shows the offline logs screen for one module. onCreate inflates the view binding, reads the
 * ModuleSyncItem passed in the intent extras, and sets the toolbar title from it. It then hands
 * the item to the activity-scoped OfflineSupportVM and places OfflineLogsFragment in the offline
 * list container. The item must be read before setupAppbar and setupList run, since both use it.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.ModuleSyncActivityLayoutBinding
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.data.model.ModuleSyncItem
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.data.viewmodel.OfflineSupportVM
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.fragments.OfflineLogsFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OfflineLogsActivity : Hilt_OfflineLogsActivity()
{

    lateinit var moduleSyncView: ModuleSyncActivityLayoutBinding
    lateinit var moduleSyncToolbar: Toolbar
    lateinit var titleTv: TextView
    lateinit var modulesLayout: FrameLayout

    private val offlineSupportVM: OfflineSupportVM by viewModels()
    /**
     * Defaults to an empty ModuleSyncItem, so the screen still builds when the intent carries no
     * "moduleSyncItem" extra.
     */
    private var moduleSyncItem: ModuleSyncItem = ModuleSyncItem()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        moduleSyncView = ModuleSyncActivityLayoutBinding.inflate(LayoutInflater.from(this))
        moduleSyncToolbar = moduleSyncView.modulesSyncToolBar
        titleTv = moduleSyncView.moduleSyncTitle
        modulesLayout = moduleSyncView.offlineListLayout
        setContentView(moduleSyncView.root)

        intent.extras?.let {
            // Overwrites the default only when the parcelable is present.
            it.getParcelable<ModuleSyncItem>("moduleSyncItem")?.let { item -> moduleSyncItem = item }
        }

        setupAppbar()
        setupList()
    }

    private fun setupAppbar() {
        titleTv.text = moduleSyncItem.displayName
        moduleSyncToolbar.setNavigationOnClickListener {
            // Routes through the dispatcher so any registered back callbacks run before the
            // activity finishes.
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun updateAnalyticsTracker() {
        TrackerUtil.getInstance()?.postScreenName("ModuleLogsList")
    }

    private fun setupList() {
        // Stores the item in the view model before the fragment transaction is committed.
        offlineSupportVM.setData(moduleSyncItem)
        val fragment = OfflineLogsFragment.newInstance()
        // replace removes any fragment already in the container, so a recreated activity that runs
        // onCreate again does not stack a second fragment. commitAllowingStateLoss does not throw
        // after state is saved.
        supportFragmentManager.beginTransaction().replace(R.id.offline_list_layout, fragment).commitAllowingStateLoss()
    }
}
