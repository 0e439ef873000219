/*
 * Shows the share of closed tasks, computed from JSON summary counts pushed through the parent
 * viewModel's `summaryData`, and acts as the `TaskStatusListener` for its view. When the user
 * picks a task type, the choice goes back to the viewModel tagged with the parent widget's id.
 * `initialize` requests nothing, because the counts arrive only through the parent stream.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.domain

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.util.contains
import com.cyvalix.mobile.cyvalixCore.util.getInt
import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.widgets.data.model.WidgetNavigator
import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel.TaskStatusType
import com.cyvalix.mobile.cyvalixPortal.widgets.domain.base.BaseTaskSummaryWidget
import com.cyvalix.mobile.cyvalixPortal.widgets.ui.views.TaskStatusListener
import com.cyvalix.mobile.cyvalixPortal.widgets.ui.views.TaskStatusView
import com.cyvalix.mobile.cyvalixPortal.woTasks.data.model.SummaryTaskNavigator
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver
import com.google.gson.JsonParser
import androidx.fragment.app.FragmentActivity

class TaskStatusWidget(
    private val context: FragmentActivity,
    private val data: SummaryTaskNavigator,
    observer: LifeCycleResultObserver,
    isOffline: Boolean
) : BaseTaskSummaryWidget(context, WidgetNavigator(data.moduleName, data.id), observer, isOffline), TaskStatusListener {

    private val _view = TaskStatusView(this, context)
    override val view get() = _view

    init {
        attachObservers()
    }

    private fun attachObservers() {
        parentViewModel.summaryData.observe(context) { response ->
            if (response is ResponseWrapper.Success) {
                // The Success body is re-parsed as JSON on every emission, and the two counts are
                // read from the resulting element.
                val element = JsonParser.parseString(response.body)
                // Both keys must be present; for example, `{"noOfTasks":5}` alone shows 0 of 0,
                // not 0 of 5.
                if (element.contains("noOfClosedTasks") && element.contains("noOfTasks")) {
                    view.updateTaskPercentage(element.getInt("noOfClosedTasks", 0), element.getInt("noOfTasks", 0))
                } else {
                    view.updateTaskPercentage(0, 0)
                }
            } else {
                // Any non-Success emission resets the display to 0 of 0 instead of keeping the
                // last counts.
                view.updateTaskPercentage(0, 0)
            }

        }
    }

    override fun initialize() = Unit

    override fun updateSelectedType(value: AppConstants.TaskTypes) {
        // The selection is tagged with `data.parentWidgetId`, not this widget's own id.
        viewModel.updateSelectedType(TaskStatusType(data.parentWidgetId, value))
    }
}
