package com.cyvalix.mobile.cyvalixPortal.widgets.data.model

import com.cyvalix.mobile.cyvalix_ui.newform.domain.base.BaseWidget

/**
 * The widgets WidgetsBuilder built, keyed by widget id in the order they were added.
 */
data class WidgetBuilderData(val widgetMap: Map<Int, BaseWidget>)
