/*
 * Shows a record's summary widget when the fragment's arguments name both a module and a summary
 * id, and shows a no-data message otherwise. The injected MainSummaryBuilder supplies the widget
 * placed in the compose view, then starts the summary API calls for a Navigator built from those
 * arguments.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.fragment

import android.os.Bundle
import android.view.View

import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.builder.MainSummaryBuilder

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class SummaryWidgetFragment : Hilt_SummaryWidgetFragment() {

    /**
     * An empty name and -1 are the unset markers that onViewCreated tests.
     */
    override var moduleName: String  = ""
    override var summaryId: Long = -1L
    @Inject
    lateinit var mainSummaryBuilder: MainSummaryBuilder
    companion object {
        fun newInstance() = SummaryWidgetFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // Each argument is read only when its key is present, so a missing key leaves the
            // default in place.
            if (requireArguments().containsKey("summaryId"))
                summaryId = arguments?.getLong("summaryId") ?: -1
            if (requireArguments().containsKey("moduleName"))
                moduleName = arguments?.getString("moduleName") ?: ""
        }

        if (moduleName.isNotEmpty() && summaryId != -1L) {
            messageTv?.setVisibility(View.GONE)
            composeView?.setVisibility(View.VISIBLE)
            val widget = mainSummaryBuilder.getWidget()

            composeView?.setContent {
                widget.getView()
            }
            mainSummaryBuilder.invokeSummaryApis(
                Navigator(
                    moduleName,
                    summaryId
                )
            )
        } else {
            composeView?.setVisibility(View.GONE)
            messageTv?.setVisibility(View.VISIBLE)
            messageTv?.setText(getString(R.string.no_data_found))
        }
    }

}
