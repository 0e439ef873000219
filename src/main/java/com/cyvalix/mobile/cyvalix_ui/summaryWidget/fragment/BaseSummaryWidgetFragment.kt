/*
 * Base fragment for summary widgets that inflates the shared summary layout and hands its message
 * text view and compose view to subclasses as protected fields. Unlike the lookup fragment, it
 * starts no request, attaches no observer and sets no compose content. Subclasses provide
 * summaryId and moduleName and fill composeView or messageTv themselves. They must do that only
 * after onCreateView has run, because both fields stay null until then.
 */
package com.cyvalix.mobile.cyvalix_ui.summaryWidget.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.databinding.DataBindingUtil
import com.cyvalix.mobile.cyvalixCore.base.BaseFragment
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.databinding.SummaryWidgetFragmentBinding

abstract class BaseSummaryWidgetFragment : BaseFragment() {

    // Field initialization functions
    abstract var summaryId: Long

    abstract var moduleName: String
    /**
     * Null before onCreateView; subclasses use safe calls or wait until the view exists.
     */
    protected var messageTv: TextView? = null

    protected var composeView: ComposeView? = null

    private lateinit var summaryWidgetFragmentBinding: SummaryWidgetFragmentBinding

    /**
     * Defining layout for this view
     * @return R.layout.summary_widget_fragment
     */
    private val layout: Int
        get() {
            return R.layout.summary_widget_fragment
        }

    /**
     * Inflating layout to the fragment view
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToParent is false, since the fragment manager attaches the returned root to the
        // container.
        summaryWidgetFragmentBinding = DataBindingUtil.inflate(
            inflater,
            layout,
            container,
            false,
        )
        // Reassigned on each onCreateView, so after a view recreation both fields point at the
        // current layout rather than the old one.
        messageTv = summaryWidgetFragmentBinding.tvMsg
        composeView = summaryWidgetFragmentBinding.composeViewSw

        return summaryWidgetFragmentBinding.root
    }

    /**
     * This function will update the analytics tracker
     */
    override fun updateAnalyticsTracker() = TrackerUtil.getInstance()?.postScreenName(
        "BaseSummaryWidgetFragment",
    ) ?: Unit
}
