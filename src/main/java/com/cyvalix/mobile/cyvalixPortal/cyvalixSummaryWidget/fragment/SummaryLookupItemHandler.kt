/*
 * Wraps a SummaryLookupFragment so that a tapped item's summary is opened through SummaryUtil with
 * that fragment's context.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.fragment

import com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.SummaryUtil
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.data.model.SummaryItem

/**
 * Opens the summary of a tapped lookup item.
 */
internal class SummaryLookupItemHandler(
    private val fragment: SummaryLookupFragment,
) {
    /**
     * requireContext throws if the fragment is not attached to a context.
     */
    suspend fun handle(item: SummaryItem) {
        SummaryUtil.openSummary(fragment.requireContext(), item)
    }
}
