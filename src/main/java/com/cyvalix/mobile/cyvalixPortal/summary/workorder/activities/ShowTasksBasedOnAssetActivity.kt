package com.cyvalix.mobile.cyvalixPortal.summary.workorder.activities

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.cyvalix.mobile.cyvalixCore.base.BaseActivity
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.summary.SummaryViewModel
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.fragments.WOTaskFragment
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.viewmodel.WOViewModel

/**
 * The tasks of a work order (extra "data") on one space or asset (selectedId, selectedResource,
 * selectedType): a WOTaskFragment in filter mode. Tasks may change here, so the caller always
 * gets RESULT_OK and reloads.
 */
class ShowTasksBasedOnAssetActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val navigator = intent.getParcelableExtra<Navigator>(WOTaskFragment.DATA)
        title = intent.getStringExtra(WOTaskFragment.RESOURCE_NAME) ?: ""
        // The fragment reads both models from this activity.
        ViewModelProvider(viewModelStore, WOViewModel.WOInventoryVMFactory(navigator))[WOViewModel::class.java]
        ViewModelProvider(viewModelStore, SummaryViewModel.SummaryVMFactory(navigator))[SummaryViewModel::class.java].getSummary()
        setResult(Activity.RESULT_OK)
        if (savedInstanceState == null) {
            val fragment = WOTaskFragment.newInstance().apply { arguments = intent.extras }
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        }
    }

    override fun updateAnalyticsTracker() {}
}
