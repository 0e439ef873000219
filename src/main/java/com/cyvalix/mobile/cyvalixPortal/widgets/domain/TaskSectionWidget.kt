/*
 * Shows one task section: it asks the inherited viewModel for the section on `initialize`, then
 * fills `TaskSectionView` with the section name and with task item widgets when the answer
 * arrives. The observer is attached in `init`, during construction, so it is already listening
 * before any call to `initialize` can start a request. Responses are matched to this widget by
 * `widgetId`. The item widgets come from a `TaskItemsBuilder` resolved from the activity's Hilt
 * component.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.domain

import androidx.fragment.app.FragmentActivity
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixPortal.widgets.data.model.WidgetNavigator
import com.cyvalix.mobile.cyvalixPortal.widgets.domain.base.BaseTaskSummaryWidget
import com.cyvalix.mobile.cyvalixPortal.widgets.ui.views.TaskItemsBuilder
import com.cyvalix.mobile.cyvalixPortal.widgets.ui.views.TaskSectionView
import com.cyvalix.mobile.cyvalixPortal.woTasks.data.model.TaskSectionNavigator
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.components.ActivityComponent

class TaskSectionWidget(
    private val context: FragmentActivity,
    private val data: TaskSectionNavigator,
    private val observer: LifeCycleResultObserver,
    private val isOffline: Boolean
) : BaseTaskSummaryWidget(context,  WidgetNavigator(data.moduleName, data.id), observer, isOffline) {

    private val _view = TaskSectionView(context)
    override val view get() = _view

    init {
        attachObservers()
    }

    /**
     * Resolves the builder from the activity's Hilt component on every call rather than caching
     * it, so `context` must be an activity that Hilt can serve entry points from.
     */
    private fun getTaskItemBuilder() = EntryPointAccessors.fromActivity(
        context,
        TaskSectionEntryPoint::class.java
    ).taskItemBuilder()

    private fun attachObservers() {
        viewModel
            .getTaskSection().observe(context) {
                // Emissions tagged with another widget's id are ignored, so only the section
                // requested in `initialize` reaches this view.
                if (it.widgetId == widgetId) {
                    when (val response = it.data) {
                        is ResponseWrapper.Success -> {
                            view.apply {
                                // A null body still hides progress, but it sets an empty name and
                                // adds no items, because `orEmpty` turns null tasks into an empty
                                // list.
                                setSectionName(response.body?.name ?: "")
                                hideProgress()
                                addTaskItems(
                                    getTaskItemBuilder().getWidgets(
                                        response.body?.tasks.orEmpty(), data, observer, isOffline
                                    ).widgetMap
                                )
                            }
                        }
                        is ResponseWrapper.Error -> {
                            // An Error only stops the spinner and leaves the section name and
                            // items unchanged; loading or other states do nothing.
                            view.hideProgress()
                        }
                        else -> {}
                    }
                }
            }
    }

    override fun initialize() {
        // Progress shows before the request and is hidden when a Success or Error for this widget
        // arrives.
        view.showProgress()
        // The request carries `widgetId`, and the observer uses it to recognise the matching
        // response.
        viewModel.getTaskSection(widgetId, data.sectionId, data.id)
    }

    /**
     * Lets this non-injected class pull `TaskItemsBuilder` out of the activity-scoped Hilt graph.
     */
    @EntryPoint
    @InstallIn(ActivityComponent::class)
    interface TaskSectionEntryPoint {
        fun taskItemBuilder(): TaskItemsBuilder
    }
}
