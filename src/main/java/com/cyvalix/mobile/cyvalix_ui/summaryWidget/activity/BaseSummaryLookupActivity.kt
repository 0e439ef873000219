/*
 * Abstract base activity for lookup screens: onCreate inflates the lookup layout through data
 * binding, caches the toolbar, container and title views from that binding, and then calls the
 * subclass hook. Subclasses supply only setUpFragment, which runs last.
 */
package com.cyvalix.mobile.cyvalix_ui.summaryWidget.activity

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil

import com.cyvalix.mobile.cyvalixCore.base.BaseActivity
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.databinding.SummaryWidgetLookupActivityBinding

abstract class BaseSummaryLookupActivity : BaseActivity() {

    private var frameLayout: FrameLayout? = null
    private var toolBar: Toolbar? = null
    private var titleTv: TextView? = null
    private lateinit var baseSummaryLookupActivityBinding: SummaryWidgetLookupActivityBinding

    @LayoutRes
    private fun getLayout(): Int {
        return R.layout.summary_widget_lookup_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseSummaryLookupActivityBinding = DataBindingUtil.setContentView(this, getLayout()) as  SummaryWidgetLookupActivityBinding
        frameLayout = baseSummaryLookupActivityBinding.rootContainerSW
        toolBar = baseSummaryLookupActivityBinding.toolbarSW
        titleTv = baseSummaryLookupActivityBinding.summaryTv
        // The toolbar's navigation button routes to the normal back handling, so it behaves like
        // the system back button.
        toolBar?.setNavigationOnClickListener { onBackPressed() }
        titleTv?.text = getString(R.string.all_lookups)
        setContentView(baseSummaryLookupActivityBinding.root)
        // Runs after the binding, views and title are set, so the subclass can use the bound
        // layout when it adds its fragment.
        setUpFragment()
    }

    abstract fun setUpFragment()

    override fun updateAnalyticsTracker() {
        // Posts a fixed screen name. If the tracker instance is null, the safe call skips posting.
        TrackerUtil.getInstance()?.postScreenName("BaseSummaryLookupActivity")
    }
}
