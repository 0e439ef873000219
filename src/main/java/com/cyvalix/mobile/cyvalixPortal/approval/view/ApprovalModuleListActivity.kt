/*
 * Shows the approval modules passed in the "module-list" extra as a vertical list. The adapter
 * reports a tap back through onItemClick, which sets RESULT_OK with the tapped module under
 * "approval-data" and closes the screen. The screen also reports its name to the analytics tracker
 * on creation.
 */
package com.cyvalix.mobile.cyvalixPortal.approval.view

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.base.BaseActivity
import com.cyvalix.mobile.cyvalixCore.model.ApprovalModules
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.approval.adapter.ApprovalModuleListAdapter
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityApprovalModuleListBinding

/**
 * Picks which module's approvals the approval tab shows; the pick returns as "approval-data".
 */
class ApprovalModuleListActivity : BaseActivity(), ApprovalModuleListAdapter.OnModuleItemClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityApprovalModuleListBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_approval_module_list)
        setContentView(binding.root)
        updateAnalyticsTracker()
        val adapter = ApprovalModuleListAdapter(this)
        findViewById<RecyclerView>(R.id.rv_approval_modules).apply {
            layoutManager = LinearLayoutManager(this@ApprovalModuleListActivity)
            this.adapter = adapter
        }
        // A missing extra gives the adapter an empty list rather than null.
        adapter.addItems(intent.getParcelableArrayListExtra<ApprovalModules>("module-list") ?: arrayListOf())
    }

    override fun onItemClick(module: ApprovalModules) {
        // The module goes back as a Parcelable under "approval-data", so the caller reads it with
        // that key.
        setResult(RESULT_OK, Intent().putExtra("approval-data", module))
        finish()
    }

    override fun updateAnalyticsTracker() {
        // The safe call skips posting when TrackerUtil has no instance.
        TrackerUtil.getInstance()?.postScreenName("approvalModules")
    }
}
