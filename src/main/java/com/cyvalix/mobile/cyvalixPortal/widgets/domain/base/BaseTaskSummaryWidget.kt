/*
 * Supplies task-based summary widgets with their view model, which comes from Hilt-provided task
 * use cases chosen by the offline flag. The use cases are reached through an entry point bound to
 * the hosting activity. All other summary-widget behaviour comes from BaseSummaryWidget.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.domain.base

import androidx.fragment.app.FragmentActivity
import com.cyvalix.mobile.cyvalixPortal.widgets.data.model.WidgetNavigator
import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel.TaskWidgetVM
import com.cyvalix.mobile.cyvalixPortal.widgets.usecases.TaskVMUseCases
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.components.ActivityComponent

abstract class BaseTaskSummaryWidget(
    private val context: FragmentActivity,
    private val data: WidgetNavigator,
    private val observer: LifeCycleResultObserver,
    private val isOffline: Boolean
) : BaseSummaryWidget(context, data, observer, isOffline) {

    // Resolves the task use cases through the activity's Hilt entry point
    private fun getTaskVMUseCases(): TaskVMUseCases {
        val hiltEntryPoint = EntryPointAccessors.fromActivity(context, TaskVMUseCaseEntryPoint::class.java)
        return hiltEntryPoint.taskVMUseCases()
    }

    /**
     * Not cached: each read resolves the entry point again and calls getTaskVM again, so callers
     * needing one instance across uses should keep the returned value.
     */
    override val viewModel: TaskWidgetVM
        get() = getTaskVMUseCases().getTaskVM(isOffline)

    @EntryPoint
    @InstallIn(ActivityComponent::class)
    interface TaskVMUseCaseEntryPoint {
        fun taskVMUseCases(): TaskVMUseCases
    }
}
