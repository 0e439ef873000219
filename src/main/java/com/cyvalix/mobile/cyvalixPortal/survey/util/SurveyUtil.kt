/*
 * Holds survey response status codes, card width, position thresholds and the work order extra
 * key.
 */
package com.cyvalix.mobile.cyvalixPortal.survey.util

object SurveyUtil {
    const val RESPONSE_STATUS_YET_TO_TAKE = 2
    const val RESPONSE_STATUS_PARTIALLY_COMPLETED = 3
    const val RESPONSE_STATUS_COMPLETED = 4
    const val CARD_WIDTH = 800
    const val POSITION_FOUR = 4
    const val LAST_ITEM_COUNT = 5
    const val WORK_ORDER_ID = "workOrderId"
}
