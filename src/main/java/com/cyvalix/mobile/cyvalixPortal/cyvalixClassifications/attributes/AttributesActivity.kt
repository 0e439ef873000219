/*
 * Hosts the classification attributes screen. It inflates the layout, copies the launch extras
 * into fields, sets the toolbar up as the action bar with a back arrow, and puts an
 * AttributesFragment built from those fields into the fragment container. onCreate sets the
 * toolbar field before setupAppbar needs it, and reads the extras before the fragment is created
 * so the fragment gets them.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications.attributes

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityAttributesBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AttributesActivity : Hilt_AttributesActivity() {
    private var viewBinding: ActivityAttributesBinding? = null
    private lateinit var toolBar: Toolbar
    /**
     * Stays -1 only when the intent has no extras at all.
     */
    var selectedId: Long = -1
    private var isEdit: Boolean = false
    private var parentRecordId: Long = -1
    private var parentModuleName: String = ""

    companion object {
        const val KEY_NAVIGATOR = "NAVIGATOR"
        const val ARG_SELECTED_ID = "selectedId"
        const val ARG_RECORD_ID = "parentRecordId"
        const val ARG_PARENT_NAME = "parentModuleName"
        const val IS_EDIT = "edit"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityAttributesBinding.inflate(LayoutInflater.from(this))
        viewBinding?.let {
            toolBar = it.classificationAttributesToolbar
        }
        setContentView(viewBinding?.root)
        setExtras()
        setupAppbar()
        setFragment()
    }

    private fun setExtras() {
        intent.extras?.let {
            // Bundle.getLong returns 0 for a missing key, so extras without a selected id give 0,
            // not -1. getBoolean likewise gives false.
            selectedId = it.getLong(ARG_SELECTED_ID)
        }
        intent.extras?.let {
            isEdit = it.getBoolean(IS_EDIT)
        }
        intent.extras?.let {
            parentRecordId = it.getLong(ARG_RECORD_ID)
        }
        intent.extras?.let {
            // A missing or null name leaves parentModuleName as the empty string.
            it.getString(ARG_PARENT_NAME)?.let { name ->
                parentModuleName = name
            }
        }
    }

    private fun setFragment() {
        // Runs on every onCreate, but keeps any fragment restored into the container on
        // recreation.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) != null) return
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                AttributesFragment.newInstance(
                    parentRecordId,
                    parentModuleName,
                    isEdit,
                    selectedId
                )
            )
            .commitAllowingStateLoss()
    }

    private fun setupAppbar() {
        setSupportActionBar(toolBar)
        // Clears the default action bar title.
        title = ""
        toolBar.navigationIcon =
            ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_back_24, null)
        // On navigation icon press
        toolBar.setNavigationOnClickListener {
            // Going through the dispatcher lets any registered back callbacks handle the press
            // before the default back handling runs.
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun updateAnalyticsTracker() {
        // The screen class is built from the parent name, e.g. "Orders" gives
        // "Orders.classification", and an empty name gives ".classification".
        TrackerUtil.getInstance()?.postScreenName(
            "attributes",
            "$parentModuleName.classification"
        )
    }
}
