package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixQA

/** The QA card moved to another page; the host loads that page's questions. */
interface CyvalixQAPageListener {
    fun updateQAPageNumber(pageId: Long)
}
