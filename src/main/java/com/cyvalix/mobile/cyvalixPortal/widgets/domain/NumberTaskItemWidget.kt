package com.cyvalix.mobile.cyvalixPortal.widgets.domain

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.TaskItem
import com.cyvalix.mobile.cyvalixPortal.widgets.domain.base.BaseTaskItemWidget
import com.cyvalix.mobile.cyvalixPortal.widgets.ui.views.NumberTaskView
import com.cyvalix.mobile.cyvalixPortal.widgets.ui.views.base.BaseTaskItemView
import com.cyvalix.mobile.cyvalixPortal.woTasks.data.model.TaskItemNavigator
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver

internal class NumberTaskItemWidget(
    private val context: FragmentActivity,
    data: TaskItemNavigator,
    private val observer: LifeCycleResultObserver,
    private val isOffline: Boolean
) : BaseTaskItemWidget(context, data, observer, isOffline) {

    private val _view = NumberTaskView(this, context)

    override val view: NumberTaskView
        get() = _view

    override val baseTaskView: BaseTaskItemView
        get() = view.getBaseLayout()

    /**
     * Runs after _view is assigned, because initializers run in declaration order, so the observer
     * can use view.
     */
    init {
        attachObservers()
    }

    // Shows the stored input value once this widget's task item has loaded
    private fun attachObservers() {
        // A FragmentActivity is a LifecycleOwner, so the cast always holds, and updates stop once
        // the activity is destroyed.
        viewModel.taskItem.observe(context as LifecycleOwner) {
            // Results for other widgets arrive on this stream too, so skip them.
            if (it.widgetId == widgetId) {
                val result = it.data
                if (result is ResponseWrapper.Success<*>) {
                    (result.body as TaskItem).apply {
                        // An empty stored value leaves whatever the input already shows.
                        if (inputValue.isNotEmpty()) {
                            view.setInputValue(inputValue)
                        }
                    }
                }
            }
        }
    }

    override fun updateTaskStatus() {
        // An open number task cannot change status until a value is entered. Returning here skips
        // the base status update.
        if (taskItem.inputValue.isEmpty() && currentTaskType == AppConstants.TaskTypes.OPEN) {
            Toast.makeText(context, context.getString(R.string.task_enter_input), Toast.LENGTH_SHORT).show()
            return
        }

        super.updateTaskStatus()
    }

    override fun setupOpenStatus() {
        super.setupOpenStatus()
        view.enableInput()
    }

    override fun setupClosedStatus() {
        super.setupClosedStatus()
        view.disableInput()
    }

    override fun initialize() {
        super.initialize()
    }
}
