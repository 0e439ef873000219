package com.cyvalix.mobile.cyvalixPortal.survey.listener

/** Called when the user taps "take survey" on a survey row. */
interface OnTakeSurveyClickListener {
    fun onTakeSurvey(id: Int, position: Int)
}
