/*
 * Hosts a ReserveItemsFragment for one work order on a screen with a toolbar. onCreate inflates
 * the binding, sets it as the content view and reads the work order id from the launching intent.
 * It then sets up the toolbar and installs the fragment. The id must be read before setupListView,
 * because the fragment is built with it.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.activities

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityReserveItemsBinding
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.fragments.ReserveItemsFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ReserveItemsActivity : Hilt_ReserveItemsActivity() {

    private lateinit var viewBinding: ActivityReserveItemsBinding
    private var toolbar: Toolbar? = null
    private var listView: FrameLayout? = null
    /**
     * Stays -1 until onCreate reads the extra, and it is also -1 when the extras lack the key.
     */
    private var woId: Long = -1
    companion object {
        const val ARG_WORKORDER_ID = "workorderId"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityReserveItemsBinding.inflate(layoutInflater)
        toolbar = viewBinding.toolBar
        listView = viewBinding.container
        setContentView(viewBinding.root)
        // The launching intent must carry extras, or the non-null assertion throws.
        woId = intent.extras?.getLong(ARG_WORKORDER_ID, -1)!!

        setupAppbar()
        setupListView()
    }

    override fun updateAnalyticsTracker() {
        TrackerUtil.getInstance()?.postScreenName("reserve", "workorder.plans.items")
    }

    private fun setupListView(){
        val frag = ReserveItemsFragment.newInstance(woId)
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, frag)
            .commitAllowingStateLoss()
    }

    private fun setupAppbar() {
        setSupportActionBar(toolbar)
        title = ""
        // The back arrow sends the user through the same back handling as the system back button.
        toolbar?.navigationIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_back_24, null)
        toolbar?.setNavigationOnClickListener { onBackPressed() }
    }
}
