/*
 * Hosts ClassificationLookupFragment in its root view, passing its own intent extras as the
 * fragment's arguments, and listens to the activity-wide ModuleListViewModel for taps. A tap that
 * carries data launches AttributesActivity for the picked id, along with the record id and module
 * name from this activity's extras. When that activity returns RESULT_OK, this one also sets
 * RESULT_OK and finishes. The root view's generated id is kept in saved state so a restored
 * fragment finds its container.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications.lookup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications.attributes.AttributesActivity
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityClassificationLookupBinding
import com.cyvalix.mobile.facilioframework.list.viewmodel.ModuleListViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Picks a classification for a record (extras parentRecordId, parentModuleName) from the lookup
 * list, then opens its attributes; once they are saved the caller gets RESULT_OK.
 */
@AndroidEntryPoint
class ClassificationLookupActivity : Hilt_ClassificationLookupActivity() {

    private var containerId = View.NO_ID

    /**
     * Registered while the activity is being constructed, as registerForActivityResult requires. A
     * cancel or any other code leaves the lookup open.
     */
    private val attributesResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityClassificationLookupBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_classification_lookup)
        // The restored id is reused because the fragment manager reattaches the saved fragment to
        // the container id it had. A fresh generateViewId() would leave that fragment without a
        // container. NO_ID, whether saved or absent, falls back to a new id.
        containerId = savedInstanceState?.getInt(STATE_CONTAINER_ID, View.NO_ID)
            ?.takeIf { it != View.NO_ID } ?: View.generateViewId()
        binding.root.id = containerId
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.root.id, ClassificationLookupFragment().apply { arguments = intent.extras })
                .commit()
        }
        // The lookup list reports taps through the activity's list model.
        val listModel = ViewModelProvider(this)[ModuleListViewModel::class.java]
        lifecycleScope.launch {
            listModel.onClick.collect { touch ->
                touch.data?.let { picked ->
                    attributesResult.launch(Intent(this@ClassificationLookupActivity, AttributesActivity::class.java).apply {
                        putExtra(AttributesActivity.ARG_SELECTED_ID, picked.id)
                        // A missing record id is passed on as -1.
                        putExtra(AttributesActivity.ARG_RECORD_ID, intent.getLongExtra(AttributesActivity.ARG_RECORD_ID, -1L))
                        putExtra(AttributesActivity.ARG_PARENT_NAME, intent.getStringExtra(AttributesActivity.ARG_PARENT_NAME))
                        putExtra(AttributesActivity.IS_EDIT, false)
                    })
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_CONTAINER_ID, containerId)
    }

    override fun updateAnalyticsTracker() {
        TrackerUtil.getInstance()?.postScreenName("classificationLookup")
    }

    private companion object {
        const val STATE_CONTAINER_ID = "classificationLookupContainerId"
    }
}
