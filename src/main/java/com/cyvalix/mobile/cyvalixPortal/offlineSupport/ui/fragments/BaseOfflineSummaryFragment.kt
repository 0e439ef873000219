/*
 * Base fragment that fills a linear layout with widget views for the record held by the summary
 * view model, with the widget kinds chosen by each subclass. onCreateView registers the injected
 * result observer on the lifecycle and inflates the binding. onViewCreated then builds the widgets
 * through WidgetsBuilder and adds their views. Permission results and errors pass between the
 * observer and this fragment, which the observer holds as its parent listener.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil

import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.OfflineSummaryFragmentLayoutBinding
import com.cyvalix.mobile.cyvalixPortal.widgets.data.model.WidgetNavigator
import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel.BaseSummaryVM
import com.cyvalix.mobile.cyvalixPortal.widgets.ui.WidgetsBuilder
import com.cyvalix.mobile.cyvalixPortal.widgets.usecases.SummaryVMUseCases
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.interfaces.IntentListener
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
abstract class BaseOfflineSummaryFragment : Hilt_BaseOfflineSummaryFragment(), IntentListener {

    @Inject
    lateinit var offlineWidgetBuilder: WidgetsBuilder

    @Inject
    lateinit var summaryVMUseCases: SummaryVMUseCases

    @Inject
    lateinit var observer: LifeCycleResultObserver

    private lateinit var offlineOverview: OfflineSummaryFragmentLayoutBinding

    /**
     * This is a getter rather than a stored value, so each access calls getBaseSummaryVM(true)
     * again, and data is re-read through it each time.
     */
    private val summaryViewModel: BaseSummaryVM get() = summaryVMUseCases.getBaseSummaryVM(true)

    private val data: Navigator get() = summaryViewModel.data

    /**
     * This is open so subclasses can direct widgets to another container; the default works only
     * after onCreateView has set the binding.
     */
    protected open val parentLayout: LinearLayout get() = offlineOverview.parentOverviewLayout

    val layout get() = R.layout.offline_summary_fragment_layout

    abstract fun getSupportedWidgets(): List<AppConstants.WidgetType>

    override fun updateAnalyticsTracker() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The observer is attached before inflation, so it follows the lifecycle and is already
        // wired when setupWidgets hands it to the widgets.
        setObserver()
        offlineOverview = DataBindingUtil.inflate(
            inflater,
            layout,
            container,
            false,
        )

        return offlineOverview.root
    }

    fun setObserver() {
        lifecycle.addObserver(observer)
        observer.setParentListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateAnalyticsTracker()
        setupWidgets()
    }

    /**
     * Function to prepare the pre-defined widgets that needs to be displayed in the base component
     * and add their views to the parent layout
     */
    private fun setupWidgets() {

        val widgets = getSupportedWidgets()

        // Widgets are built only for a record with a non-empty module name and an id above zero;
        // otherwise the inflated layout is left as it is.
        if (data.moduleName.isNotEmpty() && data.id > 0) {

            val widget = offlineWidgetBuilder.getWidgets(widgets, WidgetNavigator(data.moduleName, data.id), observer, true)
            // Clearing first means a repeated call replaces the widgets instead of appending a
            // second set.
            parentLayout.removeAllViews()

            widget.widgetMap.values.forEach {
                parentLayout.addView(it.view)
            }
        }
    }

    override fun invokeOnErrorOccur(message: String) = showAlertDialog(message)

    override fun checkPermission(requestCode: Int, permission: String): Boolean {
        return checkAndRequestPermission(permission)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only a true result from handlePermissionResult is forwarded to the observer; a false
        // result sends nothing.
        handlePermissionResult(requestCode, permissions, grantResults)
               .also {
                   if (it) observer.setPermissionResult(true)
               }
    }

    companion object {
        private val TAG: String? = this::class.simpleName

        const val KEY_NAVIGATOR = "NAVIGATOR"

        @JvmStatic
        fun newInstance() = OfflineSummaryFragment()
    }
}
