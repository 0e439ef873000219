package com.cyvalix.mobile.cyvalixPortal.widgets.ui.views

import com.cyvalix.mobile.cyvalixPortal.widgets.domain.base.BaseTaskItemWidget

/**
 * The task item widgets TaskItemsBuilder built for one section, keyed by widget id in task order.
 */
data class TaskWidgetBuilderData(val widgetMap: LinkedHashMap<Int, BaseTaskItemWidget>)
