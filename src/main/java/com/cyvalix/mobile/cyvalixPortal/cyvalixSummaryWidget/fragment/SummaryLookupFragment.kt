/*
 * Lookup list screen for one field of a summary record. Before the base class sets up its view,
 * the arguments fill the four overridden properties. Then, while the view exists, each item
 * emitted by the view model's onClickItem flow is passed to SummaryLookupItemHandler.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.fragment.BaseSummaryLookupFragment
import kotlinx.coroutines.launch

/**
 * The records a lookup field of a summary lists (fieldName of moduleName's record summaryId); a
 * tapped record opens its own summary.
 */
class SummaryLookupFragment : BaseSummaryLookupFragment() {

    override var summaryId: Long = -1L
    override var moduleName: String = ""
    override var dataTypeEnum: String = ""
    override var fieldName: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Read before super.onViewCreated so the base class sees the values. Missing arguments or
        // keys leave -1 and empty strings.
        arguments?.let {
            summaryId = it.getLong("summaryId", -1L)
            moduleName = it.getString("moduleName") ?: ""
            dataTypeEnum = it.getString("dataTypeEnum") ?: ""
            fieldName = it.getString("fieldName") ?: ""
        }
        super.onViewCreated(view, savedInstanceState)
        val itemHandler = SummaryLookupItemHandler(this)
        // Tied to the view's lifecycle, so collection stops when the view is destroyed and
        // restarts with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            summaryLookupViewModel.onClickItem.collect { itemHandler.handle(it) }
        }
    }

    companion object {
        fun newInstance() = SummaryLookupFragment()
    }
}
