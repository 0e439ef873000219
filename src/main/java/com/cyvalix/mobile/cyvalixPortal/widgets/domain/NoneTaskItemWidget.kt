package com.cyvalix.mobile.cyvalixPortal.widgets.domain

import androidx.fragment.app.FragmentActivity
import com.cyvalix.mobile.cyvalixPortal.widgets.domain.base.BaseTaskItemWidget
import com.cyvalix.mobile.cyvalixPortal.widgets.ui.views.NoneTaskView
import com.cyvalix.mobile.cyvalixPortal.widgets.ui.views.base.BaseTaskItemView
import com.cyvalix.mobile.cyvalixPortal.woTasks.data.model.TaskItemNavigator
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver

internal class NoneTaskItemWidget(
    private val context: FragmentActivity,
    data: TaskItemNavigator,
    private val observer: LifeCycleResultObserver,
    private val isOffline: Boolean
) : BaseTaskItemWidget(context, data, observer, isOffline) {

    /**
     * Assigned only after the base constructor returns, so the base class must not read view while
     * it is being constructed.
     */
    private val _view = NoneTaskView(this, context)

    override val view: NoneTaskView
        get() = _view

    /**
     * Exposes the view's baseLayout as the layout the base class works with.
     */
    override val baseTaskView: BaseTaskItemView
        get() = view.getBaseLayout()

    override fun initialize() {
        super.initialize()
    }
}
