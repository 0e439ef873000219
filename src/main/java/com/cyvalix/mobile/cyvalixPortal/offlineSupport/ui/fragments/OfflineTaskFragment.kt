/*
 * Limits the offline task screen to the task widget and inflates its own layout. That layout's
 * parentTaskLayout is exposed as parentLayout, the container the base class uses for its widgets.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.databinding.OfflineSummaryTaskFragmentLayoutBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OfflineTaskFragment : Hilt_OfflineTaskFragment() {

    companion object{
        private val TAG = this::class.simpleName
        @JvmStatic
        fun newInstance() = OfflineTaskFragment()
        /**
         * Same key that OfflineLogsFragment uses for the Navigator extra.
         */
        const val KEY_NAVIGATOR = "NAVIGATOR"
    }

    private lateinit var offlineTask: OfflineSummaryTaskFragmentLayoutBinding

    override fun getSupportedWidgets(): MutableList<AppConstants.WidgetType> {
        val list: MutableList<AppConstants.WidgetType> = ArrayList()
        list.add(AppConstants.WidgetType.TASK_WIDGET)
        return list
    }

    /**
     * Read through the binding on each access, so using it before onCreateView assigns offlineTask
     * throws UninitializedPropertyAccessException.
     */
    override val parentLayout: LinearLayout get() = offlineTask.parentTaskLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // setObserver runs before offlineTask is assigned, so parentLayout cannot be read at this
        // point.
        setObserver()
        offlineTask = OfflineSummaryTaskFragmentLayoutBinding.inflate(inflater, container, false)
        return offlineTask.root
    }

    override fun updateAnalyticsTracker() {
    }
}
