/*
 * Shows a record's tasks as child widgets. Initialize sends a task-sections request through the
 * view model. When the reply arrives, this widget builds one status child plus one child per
 * section, initializes each child and adds them to its view. A failed reply still builds the
 * status child with no sections.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.domain

import androidx.fragment.app.FragmentActivity
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.TaskSectionItem
import com.cyvalix.mobile.cyvalixPortal.widgets.data.model.WidgetNavigator
import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel.TaskSectionsVMData
import com.cyvalix.mobile.cyvalixPortal.widgets.domain.base.BaseTaskSummaryWidget
import com.cyvalix.mobile.cyvalixPortal.widgets.ui.views.SummaryTaskView
import com.cyvalix.mobile.cyvalixPortal.woTasks.data.model.SummaryTaskNavigator
import com.cyvalix.mobile.cyvalixPortal.woTasks.data.model.TaskSectionNavigator
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver

class SummaryTaskWidget(
    private val context: FragmentActivity, private val data: WidgetNavigator,
    private val observer: LifeCycleResultObserver, private val isOffline: Boolean
) : BaseTaskSummaryWidget(context, data, observer, isOffline) {

    private val _view = SummaryTaskView(context)

    init {
        attachObservers()
    }

    override val view: SummaryTaskView
        get() = _view

    private fun attachObservers() {
        // Results are shared across widgets, so only sections tagged with this widget's id are
        // handled.
        viewModel.getTaskSections().observe(context) { sectionsData: TaskSectionsVMData ->
            if (sectionsData.widgetId == this.widgetId) {
                if (sectionsData.data is ResponseWrapper.Success<*>) {
                    val taskSectionItemList =
                        (sectionsData.data as ResponseWrapper.Success<*>).body as List<TaskSectionItem>
                    setupTaskSections(taskSectionItemList)
                } else setupTaskSections(emptyList())
            }
        }
    }

    private fun setupTaskSections(taskSections: List<TaskSectionItem>) {
        // The linked map keeps insertion order, so the status child comes first and the sections
        // follow in list order. A duplicate widgetId would replace the earlier child but keep that
        // child's position.
        linkedMapOf<Int, BaseTaskSummaryWidget>().apply {
            TaskStatusWidget(
                context,
                SummaryTaskNavigator(widgetId, data.moduleName, data.id),
                observer,
                isOffline
            ).let { this.put(it.widgetId, it) }
            taskSections.forEach { taskSection ->
                TaskSectionWidget(
                    context,
                    TaskSectionNavigator(widgetId, taskSection.id, data.moduleName, data.id),
                    observer, isOffline
                ).let { this.put(it.widgetId, it) }
            }
            // Each child starts its own loading before its view is attached.
            this.values.forEach { it.initialize() }
            view.addChildViews(this)
        }
        // Progress is hidden once the children are added, even when the section list is empty.
        view.hideProgress()
    }

    override fun initialize() {
        // The request only starts the load; the sections arrive through the observer attached in
        // init.
        view.showProgress()
        viewModel.getTaskSections(widgetId, data.moduleName, data.id)
    }
}
