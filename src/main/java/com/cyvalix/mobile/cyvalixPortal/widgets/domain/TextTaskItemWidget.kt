/*
 * Handles a task item answered with free text. It observes the inherited `taskItem` stream, keeps
 * only emissions for its own `widgetId`, and copies any non-empty input into `TextTaskView`.
 * Moving an OPEN task on is refused with a toast while the input is empty. Otherwise status
 * changes follow the base class, and the open and closed setups additionally unlock or lock the
 * text field.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.domain

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.widgets.domain.base.BaseTaskItemWidget
import com.cyvalix.mobile.cyvalixPortal.widgets.ui.views.TextTaskView
import com.cyvalix.mobile.cyvalixPortal.widgets.ui.views.base.BaseTaskItemView
import com.cyvalix.mobile.cyvalixPortal.woTasks.data.model.TaskItemNavigator
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver

class TextTaskItemWidget(
    private val context: FragmentActivity,
    data: TaskItemNavigator,
    observer: LifeCycleResultObserver,
    isOffline: Boolean
) : BaseTaskItemWidget(context, data, observer, isOffline) {

    private val _view = TextTaskView(this, context)
    override val view get() = _view

    /**
     * The base class drives status UI through this layout, which the text view exposes.
     */
    override val baseTaskView: BaseTaskItemView get() = view.getBaseLayout()

    init {
        attachObservers()
    }

    private fun attachObservers() {
        viewModel
            .taskItem.observe(context) {
                if (it.widgetId == widgetId) {
                    when (val response = it.data) {
                        is ResponseWrapper.Success -> {
                            // A null or empty input leaves whatever is already in the field, so an
                            // empty response never clears typed text.
                            response.body?.inputValue?.takeIf { input -> input.isNotEmpty() }?.let { input ->
                                view.setInputValue(input)
                            }
                        }
                        is ResponseWrapper.Error -> return@observe
                        else -> {}
                    }
                }
            }
    }

    override fun initialize() {
        super.initialize()
    }

    override fun updateTaskStatus() {
        // An open text task can't change status until some input is entered
        if (taskItem.inputValue.isEmpty()) {
            currentTaskType
                .takeIf { it == AppConstants.TaskTypes.OPEN }
                ?.let {
                    Toast.makeText(context, context.getString(R.string.task_enter_input), Toast.LENGTH_SHORT).show()
                    // This non-local return exits `updateTaskStatus` from inside the lambda, so
                    // `super.updateTaskStatus` is skipped.
                    return
                }
        }
        super.updateTaskStatus()
    }

    override fun setupOpenStatus() {
        super.setupOpenStatus()
        // Runs after the base setup, so an open task always ends with an editable field.
        view.enableInput()
    }

    override fun setupClosedStatus() {
        super.setupClosedStatus()
        // Runs after the base setup, so a closed task always ends with the field locked.
        view.disableInput()
    }
}
