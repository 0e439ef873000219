/*
 * Builds, per module, the ordered map of offline widget use cases keyed by each use case's own
 * widgetName, overriding the OfflineWidgetBuilder hook. Modules, summary and attachment widgets
 * are added for every module. The task widget is appended only under the work order condition
 * below.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport

import com.cyvalix.mobile.cyvalixPortal.list.WO_SUMMARY_BRIEF
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.useCases.AttachmentWidgetUseCase
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.useCases.ModulesWidgetUseCase
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.useCases.SummaryWidgetUseCase
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.useCases.TaskWidgetUseCase
import com.mobile.facilio.facilio_offline.OfflineWidgetBuilder
import com.mobile.facilio.facilio_offline.base.BaseWidgetUseCase

class AppOfflineWidgetBuilder: OfflineWidgetBuilder() {

    override fun getSupportedOfflineWidgets(moduleName: String): LinkedHashMap<String, BaseWidgetUseCase> {
        // LinkedHashMap keeps insertion order, so the result iterates modules, summary,
        // attachment, then task. If two use cases report the same widgetName, the later value
        // replaces the earlier one but keeps the earlier position.
        val widgetsHashMap = LinkedHashMap<String, BaseWidgetUseCase>()

        val modulesWidgetUseCase = ModulesWidgetUseCase()
        widgetsHashMap[modulesWidgetUseCase.widgetName] = modulesWidgetUseCase

        val summaryWidgetUseCase = SummaryWidgetUseCase()
        widgetsHashMap[summaryWidgetUseCase.widgetName] = summaryWidgetUseCase

        val attachmentWidgetUseCase = AttachmentWidgetUseCase()
        widgetsHashMap[attachmentWidgetUseCase.widgetName] = attachmentWidgetUseCase

        // Task widget is offered only for work orders outside the client app
        if (moduleName == "workorder" && !WO_SUMMARY_BRIEF.APPLIST.contains("client")) {
            val taskWidgetUseCase = TaskWidgetUseCase()
            widgetsHashMap[taskWidgetUseCase.widgetName] = taskWidgetUseCase
        }

        return widgetsHashMap
    }
}
