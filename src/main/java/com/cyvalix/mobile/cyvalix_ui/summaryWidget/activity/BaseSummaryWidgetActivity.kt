/*
 * Abstract base activity for summary screens, built the same way as the lookup base but with the
 * summary layout and title. onCreate binds the layout, caches its views, makes the toolbar's
 * navigation act as back, and finally calls the subclass's setUpFragment.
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
import com.cyvalix.mobile.cyvalix_ui.databinding.SummaryWidgetActivityBinding

abstract class BaseSummaryWidgetActivity : BaseActivity() {

    private var frameLayout: FrameLayout? = null
    private var toolBar: Toolbar? = null
    private var titleTv: TextView? = null
    private lateinit var summaryWidgetActivity: SummaryWidgetActivityBinding

    @LayoutRes
    private fun getLayout(): Int {
        return R.layout.summary_widget_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        summaryWidgetActivity = DataBindingUtil.setContentView(this, getLayout()) as  SummaryWidgetActivityBinding
        frameLayout = summaryWidgetActivity.rootContainerSW
        toolBar = summaryWidgetActivity.toolbarSW
        titleTv = summaryWidgetActivity.summaryTv
        toolBar?.setNavigationOnClickListener { onBackPressed() }
        // The title comes from the summary string resource, not from the subclass.
        titleTv?.text = getString(R.string.summary)
        setContentView(summaryWidgetActivity.root)
        // Subclasses must not rely on running before this point, because the binding field is
        // lateinit and is first assigned earlier in this method.
        setUpFragment()
    }

    abstract fun setUpFragment()

    override fun updateAnalyticsTracker() {
        // Every subclass reports under this one screen name unless it overrides the method.
        TrackerUtil.getInstance()?.postScreenName("BaseSummaryWidgetActivity")
    }
}
