package com.cyvalix.mobile.cyvalixCore.model

/**
 * Where a connected app's widget lives: the app's link name and the widget's.
 */
data class ConnectedAppWidgetData(
    val caLinkName: String?,
    val widgetLinkName: String?,
)
