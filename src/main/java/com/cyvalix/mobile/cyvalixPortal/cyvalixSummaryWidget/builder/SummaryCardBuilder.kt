/*
 * Builds a summary card from a record's JSON response and publishes it through a view model scoped
 * to the activity. setSummaryFieldValue stores the record's ids, module, subject, description and
 * status, and asks the view model for the module's field layout. parseData then pairs that layout
 * with the stored response, keeps up to three items from the first group, and posts a
 * SummaryCardModel.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.builder

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope

import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.builder.base.BaseSummaryBuilder
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.SummaryGroup
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.SummaryWidgetUtil
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.SummaryWidgetViewModel
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.data.model.Fields
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.data.model.SummaryCardModel
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.data.model.SummaryItem
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.domain.SummaryCardWidget
import com.google.gson.JsonElement

import kotlinx.coroutines.launch

class SummaryCardBuilder(val contexts: FragmentActivity) : BaseSummaryBuilder(contexts) {

    val summaryCardWidget = SummaryCardWidget(context)
    override fun getViewModel(): SummaryWidgetViewModel {
        // The provider is keyed to the activity passed in, so repeated calls return the same view
        // model instance for that activity.
        return ViewModelProvider(context as ViewModelStoreOwner, SummaryWidgetViewModel.BaseVMFactory())[SummaryWidgetViewModel::class.java]
    }

    /**
     * statusId defaults to -1, which parseData treats as unset and replaces with the summary id.
     */
    fun setSummaryFieldValue(response : JsonElement,data : Navigator,statusId : Long = -1L){
        this.statusId = statusId
        this.summaryId = data.id
        this.moduleName = data.moduleName
        // A null module name is sent as an empty string, and a null id is sent as -1.
        getViewModel().getSummaryFields(moduleName ?: "",summaryId ?: -1L)
        summaryFieldValues = response
        subject = response.getSubject()
        description =response.getDescription()
        // The status is the primaryValue inside the response's moduleState object.
        status = response["moduleState"].getString("primaryValue")
        getViewModel().setFieldValuesApiStatus(true)
    }

    override fun parseData() {
        (context as LifecycleOwner).lifecycleScope.launch {
            val listOfSummaryGroup: MutableList<SummaryGroup> = mutableListOf()
            // If no response has been stored, no groups are built and the card is posted with an
            // empty field list.
            summaryFieldValues?.let {
                summaryFields.groups.forEach { frontEndGroup ->
                    val list: List<SummaryItem> = summaryId?.let { summaryId ->
                        SummaryWidgetUtil.getSummaryDetailsMap(
                            responseObject = it,
                            frontEndGroup?.fields as List<Fields>,
                            summaryId = summaryId
                        )
                    } ?: emptyList()
                    listOfSummaryGroup.add(SummaryGroup(frontEndGroup?.displayName ?: "", list))
                }
            }
            val listOfSummaryData: MutableList<SummaryItem> = mutableListOf()

            if (listOfSummaryGroup.isNotEmpty()) {
                // Only the first group feeds the card, capped at three items, so a five-item group
                // contributes its first three.
                val listOfSummaryCardData = listOfSummaryGroup[0].summaryItemList
                listOfSummaryData.addAll(listOfSummaryCardData.take(3))
            }
            // Clearing first stops items from an earlier parse from piling up.
            cardSummaryItem.clear()
            cardSummaryItem.addAll(listOfSummaryData)

            // For example, statusId 7 gives 7, statusId -1 with summaryId 42 gives 42, and both
            // unset gives -1.
            val id = if (statusId == null || statusId == -1L) {
                if (summaryId == null || summaryId == -1L) {
                    -1L
                } else {
                    summaryId
                }
            } else
                statusId
            // A missing status shows as ---, and a missing subject or description becomes an empty
            // string.
            getViewModel().setSummaryCardData(SummaryCardModel(statusId = id ?: -1, status = status ?: "---", subject = subject ?: "", description = description ?: "", fields = cardSummaryItem))
        }
    }


}
