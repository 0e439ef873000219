/*
 * Hosts the module sync list screen. onCreate inflates the view binding and sets it as content,
 * then wires the toolbar's back navigation. It then places ModuleSyncFragment into the
 * offline_list_layout container. OfflineSupportVM is scoped to this activity and created lazily on
 * first access.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.ModuleSyncActivityLayoutBinding
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.data.viewmodel.OfflineSupportVM
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.fragments.ModuleSyncFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ModuleSyncActivity : Hilt_ModuleSyncActivity(){

    lateinit var moduleSyncView :ModuleSyncActivityLayoutBinding
    lateinit var moduleSyncToolbar : Toolbar
    lateinit var modulesLayout : FrameLayout
    private val offlineSupportVM: OfflineSupportVM by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before the toolbar and container fields are read. Those
        // fields are then used by setupAppbar and setupList.
        moduleSyncView = ModuleSyncActivityLayoutBinding.inflate(LayoutInflater.from(this))
        moduleSyncToolbar = moduleSyncView.modulesSyncToolBar
        modulesLayout = moduleSyncView.offlineListLayout

        setContentView(moduleSyncView.root)
        setupAppbar()
        setupList()

    }


    private fun setupAppbar() {
        moduleSyncToolbar.setNavigationOnClickListener {
            // Routing through the dispatcher lets any registered back callbacks run before the
            // activity finishes.
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun updateAnalyticsTracker() {
        // Reports this screen under the fixed name "ModuleSyncList".
        TrackerUtil.getInstance()?.postScreenName("ModuleSyncList")
    }

    private fun setupList() {
        // replace() swaps out whatever fragment is in the container. After recreation, the
        // fragment manager restores the old fragment, and this replaces it with a new instance.
        // commitAllowingStateLoss does not throw if state was already saved, but that commit can
        // be lost.
        supportFragmentManager.beginTransaction().replace(R.id.offline_list_layout,
            ModuleSyncFragment.newInstance()).commitAllowingStateLoss()
    }
}
