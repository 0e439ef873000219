/*
 * Turns a list of widget types into built, initialized widgets. Each recognized type is
 * constructed with the same activity, navigator, observer and offline flag, and stored in a map
 * keyed by its widgetId. Only after every widget exists is initialize called on each, in insertion
 * order. The map is then wrapped in WidgetBuilderData.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.ui

import androidx.fragment.app.FragmentActivity
import com.cyvalix.mobile.cyvalixPortal.AppConstants.WidgetType
import com.cyvalix.mobile.cyvalixPortal.widgets.data.model.WidgetBuilderData
import com.cyvalix.mobile.cyvalixPortal.widgets.data.model.WidgetNavigator
import com.cyvalix.mobile.cyvalixPortal.widgets.domain.SummaryAttachmentWidget
import com.cyvalix.mobile.cyvalixPortal.widgets.domain.SummaryOverviewWidget
import com.cyvalix.mobile.cyvalixPortal.widgets.domain.SummaryTaskWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.base.BaseWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver
import javax.inject.Inject

class WidgetsBuilder @Inject constructor(
    val context: FragmentActivity
) {

    fun getWidgets(
        widgetList: List<WidgetType>,
        data: WidgetNavigator,
        observer: LifeCycleResultObserver,
        isOffline: Boolean
    ): WidgetBuilderData {
        val widgetsMap = mutableMapOf<Int, BaseWidget>()

        // Types other than the three handled here are skipped, and an empty list yields an empty
        // map.
        widgetList.forEach {
            when (it) {
                WidgetType.SUMMARY_WIDGET -> {
                    // Widgets that share a widgetId overwrite each other in the map, so only the
                    // last one built is kept and initialized.
                    SummaryOverviewWidget(context, data, observer, isOffline)
                        .apply { widgetsMap[this.widgetId] = this }
                }
                WidgetType.ATTACHMENT_WIDGET -> {
                    SummaryAttachmentWidget(context, data, observer, isOffline)
                        .apply { widgetsMap[this.widgetId] = this }
                }
                WidgetType.TASK_WIDGET -> {
                    SummaryTaskWidget(context, data, observer, isOffline)
                        .apply { widgetsMap[this.widgetId] = this }
                }
                else -> {}
            }
        }

        widgetsMap.values.forEach { it.initialize() }
        return WidgetBuilderData(widgetsMap)
    }
}
