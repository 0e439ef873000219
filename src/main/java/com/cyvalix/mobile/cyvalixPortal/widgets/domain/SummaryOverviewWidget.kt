/*
 * Builds the record summary card from two sources of data. The parent's summary response fills the
 * id, status, primary field and multi-line field, and this widget's own view model supplies the
 * field details. Observers are attached in init, so initialize only shows progress and sends the
 * request, and the results come back through those observers. The primary and multi-line labels
 * come from module metadata collected in the activity's lifecycle scope. The resolved primary
 * value is also passed back to the parent view model.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.domain

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.meta.MetaUseCase
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.getStringObject
import com.cyvalix.mobile.cyvalixPortal.widgets.data.model.WidgetNavigator
import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.offline.OfflineSummaryOverviewVM
import com.cyvalix.mobile.cyvalixPortal.widgets.domain.base.BaseSummaryWidget
import com.cyvalix.mobile.cyvalixPortal.widgets.ui.views.SummaryOverview
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SummaryOverviewWidget(
    private val context: FragmentActivity, private val data: WidgetNavigator,
    private val observer: LifeCycleResultObserver, private val isOffline: Boolean
) : BaseSummaryWidget(context, data, observer, isOffline) {

    private val _view = SummaryOverview(context)
    /**
     * The view model is scoped to the activity, so every widget in it shares one instance, which
     * is why the results below are filtered by widgetId.
     */
    private val _viewModel = ViewModelProvider(context).get(OfflineSummaryOverviewVM::class.java)

    init {
        attachObservers()
    }

    override val view: SummaryOverview
        get() = _view

    override val viewModel: OfflineSummaryOverviewVM
        get() = _viewModel

    private fun attachObservers() {
        parentViewModel.summaryData.observe(context) {
            if (it is ResponseWrapper.Success) {
                // The body is parsed as JSON; for module workorder the id shown is "#" followed by
                // localId, and for any other module it is "#" followed by id.
                val responsePrimary = JsonParser.parseString(it.body)
                // Work orders show their local id instead of the record id
                if (data.moduleName == "workorder")
                    view.id = "#${responsePrimary.get("localId")}"
                else view.id = "#${responsePrimary.get("id")}"
                view.status = responsePrimary.getStringObject("moduleState", "primaryValue")
                setPrimaryField(responsePrimary)
                setMultiLineField(responsePrimary)

            } else if (it is ResponseWrapper.Error) view.hideProgress()
        }

        viewModel.getSummaryItems().observe(context) {
            // The shared view model emits results for every widget, so only emissions tagged with
            // this widget's id are handled.
            if (it.widgetId == this.widgetId) {
                if (it.data is ResponseWrapper.Success<*>) {
                    // The body is cast without a check to a list and handed to the view.
                    val response =
                        (it.data as ResponseWrapper.Success<*>).body as List<Nothing>

                    view.setUpFieldDetails(response)
                } else if (it.data is ResponseWrapper.Error<*>) view.hideProgress()
            }
        }
    }

    private fun setMultiLineField(response: JsonElement) {
        context.lifecycleScope.launch {
            // collectLatest cancels handling of an earlier metadata emission when a newer one
            // arrives.
            MetaUseCase.getMultiLineMetaModel(data.moduleName).collectLatest {
                if (it != null) {
                    // The display name is set first, and the field is replaced by the record's
                    // value when that value is non-empty; otherwise it stays hidden.
                    view.multiLineField = it.displayName
                    if (response.getString(it.name).isNullOrEmpty()) view.showMultiLine = false
                    else {
                        view.showMultiLine = true
                        view.multiLineField = response.getString(it.name)
                    }
                } else view.showMultiLine = false
            }
        }
    }

    private fun setPrimaryField(response: JsonElement) {
        context.lifecycleScope.launch {
            // The value is kept outside the collector, so a null metadata emission reuses the last
            // resolved value.
            var value = ""
            MetaUseCase.getPrimaryMetaModel(data.moduleName).collectLatest {
                if (it != null) {
                    // Lookup fields are JSON objects, so their primaryValue member is read; other
                    // display types are read as plain strings.
                    value = if (it.displayType == Constants.FORM_DISPLAYTYPE.LOOKUP_SIMPLE.name)
                        response.getStringObject(it.name, "primaryValue")
                    else response.getString(it.name)
                }

                view.primaryField = value
                // The parent receives the same value that is shown.
                parentViewModel.setPrimaryValue(value)
            }
        }
    }

    override fun initialize() {
        view.showProgress()
        viewModel.getSummaryItems(widgetId, data.moduleName, data.id)
    }
}
