package com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications.summary

/** Actions of the classification card. */
interface ClassificationSummaryListener {
    fun removeClassification()
    fun editAttributes()
}
