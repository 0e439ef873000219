/*
 * Builds the input widgets for one task section. It picks a widget class from each item's input
 * type and gives every widget the section's navigation data, the result observer and the offline
 * flag. The widgets are collected in order, keyed by their own widget id, then initialized and
 * returned wrapped in TaskWidgetBuilderData.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.ui.views

import androidx.fragment.app.FragmentActivity

import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.TaskItemDetails
import com.cyvalix.mobile.cyvalixPortal.widgets.domain.NoneTaskItemWidget
import com.cyvalix.mobile.cyvalixPortal.widgets.domain.NumberTaskItemWidget
import com.cyvalix.mobile.cyvalixPortal.widgets.domain.TextTaskItemWidget
import com.cyvalix.mobile.cyvalixPortal.widgets.domain.base.BaseTaskItemWidget
import com.cyvalix.mobile.cyvalixPortal.woTasks.data.model.TaskItemNavigator
import com.cyvalix.mobile.cyvalixPortal.woTasks.data.model.TaskSectionNavigator
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver

import javax.inject.Inject

class TaskItemsBuilder @Inject constructor(
   val context: FragmentActivity
) {

   fun getWidgets(
      taskItemList : List<TaskItemDetails>, data : TaskSectionNavigator, observer : LifeCycleResultObserver,
      isOffline: Boolean
   ) : TaskWidgetBuilderData {
      val result = LinkedHashMap<Int, BaseTaskItemWidget>()
      taskItemList.forEach {
         // Each navigator copies the section's fields and adds only this item's id.
         val navData = TaskItemNavigator(data.parentWidgetId,data.sectionId,it.id,data.moduleName,data.id)
         val widget = when (it.inputType) {
            AppConstants.TaskItemTypes.NONE.type -> {
               NoneTaskItemWidget(context,navData,observer,isOffline)
            }
            AppConstants.TaskItemTypes.TEXT.type -> {
               TextTaskItemWidget(context,navData,observer,isOffline)
            }
            AppConstants.TaskItemTypes.NUMBER.type -> {
               NumberTaskItemWidget(context,navData,observer,isOffline)
            }
            else -> {
               // Any unrecognised input type falls back to the same widget as NONE.
               NoneTaskItemWidget(context,navData,observer,isOffline)
            }
         }
         // The LinkedHashMap keeps item order; a repeated widgetId replaces the earlier widget but
         // keeps its first position.
         result[widget.widgetId] = widget
      }
      // Initialization runs only after every widget is built, so a widget replaced by a duplicate
      // id is never initialized.
      result.values.forEach {
         it.initialize()
      }
      return TaskWidgetBuilderData(result)
   }

}
