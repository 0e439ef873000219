/*
 * Builds the card form of the summary widget. Unlike MainSummaryWidget, it gets its view model
 * once at construction, from a ViewModelProvider over the activity that uses
 * SummaryWidgetViewModel.BaseVMFactory. getView, called inside a composition, emits
 * MainSummaryCardView bound to that instance.
 */
package com.cyvalix.mobile.cyvalix_ui.summaryWidget.domain

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.SummaryWidgetViewModel
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.domain.base.BaseSummaryWidget
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.ui.composeview.MainSummaryCardView

class SummaryCardWidget constructor(
    private val context: FragmentActivity,
) : BaseSummaryWidget(context) {

    /**
     * Scoped to the activity's ViewModelStore, so widgets built for the same activity share one
     * instance, and the factory runs only when the store holds none yet.
     */
    private val viewModel: SummaryWidgetViewModel = ViewModelProvider(
        context,
        SummaryWidgetViewModel.BaseVMFactory(),
    ).get(SummaryWidgetViewModel::class.java)

    override fun getViewModel(): SummaryWidgetViewModel {
        return viewModel
    }

    @Composable
    fun getView(): ComposeView {
        val view = ComposeView(context)
        MainSummaryCardView(viewModel = getViewModel())
        return view
    }
}
