/*
 * Loads and assembles the main summary widget for one record. invokeSummaryApis must run first: it
 * stores the id and module name from a Navigator and asks the view model for the field layout and
 * the field values. parseData then builds one SummaryGroup per layout group from the inherited
 * summaryFields and summaryFieldValues. It publishes the list back to the view model.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.builder

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.builder.base.BaseSummaryBuilder
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.SummaryGroup
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.SummaryWidgetUtil
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.SummaryWidgetViewModel
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.data.model.Fields
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.domain.MainSummaryWidget
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject
import kotlinx.coroutines.launch

class MainSummaryBuilder @Inject constructor(
  val contexts: FragmentActivity,
) : BaseSummaryBuilder(contexts) {

    private val widget: MainSummaryWidget = MainSummaryWidget(contexts)
    fun getWidget(): MainSummaryWidget {
        return widget
    }

    /**
     * The view model comes from the activity's Hilt entry point, and it is looked up again on each
     * call.
     */
    override fun getViewModel(): SummaryWidgetViewModel =
        EntryPointAccessors.fromActivity(
            context as Activity, ObserversEntryPoint::class.java
        ).summaryViewModel()

    fun invokeSummaryApis(data: Navigator) {
        summaryId = data.id
        moduleName = data.moduleName
        // A missing module name becomes "" and a missing id becomes -1 for both requests.
        getViewModel().getSummaryFields(moduleName ?: "", summaryId ?: -1)
        getViewModel().getSummaryFieldValues(moduleName ?: "", summaryId ?: -1)
    }

    override fun parseData() {
        // The work runs in the activity's lifecycle scope, so it is cancelled when the activity is
        // destroyed.
        contexts.lifecycleScope.launch {
            val groupsList = mutableListOf<SummaryGroup>()
            // If the values have not arrived, no groups are built, yet an empty list is still
            // published at the end.
            summaryFieldValues?.let { fieldsValue ->
                summaryFields.groups.forEach { group ->
                    val detail = SummaryWidgetUtil.getSummaryDetailsMap(
                        fieldsValue, group?.fields as List<Fields>, emptyList(), summaryId ?: -1
                    )
                    // A group with no display name is titled "".
                    val summaryGroup = SummaryGroup(group.displayName ?: "", detail)
                    groupsList.add(summaryGroup)
                }
            }
            getViewModel().setSummaryGroupList(groupsList)
        }
    }
}
