/*
 * Base for widget view-model data; each subclass supplies an integer widgetId.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.data.model

abstract class WidgetViewModelData {
    abstract val widgetId: Int
}
