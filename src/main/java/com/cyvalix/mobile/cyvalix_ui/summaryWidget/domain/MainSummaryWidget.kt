/*
 * Wraps a FragmentActivity as a summary widget whose view model comes from Hilt rather than from a
 * local provider. A Hilt entry point installed in the activity component exposes
 * SummaryWidgetViewModel. getViewModel looks it up again on every call. getView can only run
 * inside a composition because it is @Composable, and it emits MainSummaryView bound to that view
 * model.
 */
package com.cyvalix.mobile.cyvalix_ui.summaryWidget.domain

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.SummaryWidgetViewModel
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.domain.base.BaseSummaryWidget
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.ui.composeview.MainSummaryView
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.components.ActivityComponent

class MainSummaryWidget constructor(
    private val context: FragmentActivity,
) : BaseSummaryWidget(context) {

    /**
     * Lets this class, which Hilt does not construct, reach the binding for SummaryWidgetViewModel
     * in the activity component.
     */
    @EntryPoint
    @InstallIn(ActivityComponent::class)
    interface SummaryCardBuilderEntryPoint {
        fun summaryWidgetViewModel(): SummaryWidgetViewModel
    }

    /**
     * Resolves the entry point against the activity's Hilt component on each call, so the activity
     * has to be one that Hilt generates a component for.
     */
    override fun getViewModel(): SummaryWidgetViewModel {
        return EntryPointAccessors.fromActivity(
            context,
            SummaryCardBuilderEntryPoint::class.java,
        ).summaryWidgetViewModel()
    }

    @Composable
    fun getView(): ComposeView {
        val view = ComposeView(context)
        MainSummaryView(viewModel = getViewModel())
        return view
    }
}
