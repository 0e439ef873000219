/*
 * Binds a survey row for a vertical list. It sets the title, picks a take or retake label from the
 * response status and the retake flag, or hides the button. Button clicks send the survey id to
 * OnTakeSurveyClickListener.
 */
package com.cyvalix.mobile.cyvalixPortal.survey.viewholder

import android.view.View
import android.widget.TextView

import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.survey.itemclass.SurveyItem
import com.cyvalix.mobile.cyvalixPortal.survey.listener.OnTakeSurveyClickListener
import com.cyvalix.mobile.cyvalixPortal.survey.util.SurveyUtil.RESPONSE_STATUS_COMPLETED
import com.cyvalix.mobile.cyvalixPortal.survey.util.SurveyUtil.RESPONSE_STATUS_PARTIALLY_COMPLETED
import com.cyvalix.mobile.cyvalixPortal.survey.util.SurveyUtil.RESPONSE_STATUS_YET_TO_TAKE
import com.cyvalix.mobile.facilioframework.list.ui.viewholders.BaseModuleListViewHolder

class SurveyItemVH(view: View, var onTakeSurveyClickListener: OnTakeSurveyClickListener) : BaseModuleListViewHolder<SurveyItem>(view) {
    private val tvSurveyName: TextView = view.findViewById(R.id.tvSurveyTitle)
    private val btnTakeSurvey: TextView = view.findViewById(R.id.btnTakeSurvey)

    override fun map(item: SurveyItem){
        super.map(item)
        tvSurveyName.text = item.title
        if (item.responseStatus == RESPONSE_STATUS_YET_TO_TAKE) {
            btnTakeSurvey.text = itemView.context.getString(R.string.take_survey)
            // Each branch sets visibility itself, so a recycled row that was hidden for an earlier
            // item is shown again.
            btnTakeSurvey.visibility = View.VISIBLE
        } else if (item.isRetake && (item.responseStatus == RESPONSE_STATUS_COMPLETED || item.responseStatus == RESPONSE_STATUS_PARTIALLY_COMPLETED)) {
            btnTakeSurvey.text = itemView.context.getString(R.string.retake_survey)
            btnTakeSurvey.visibility = View.VISIBLE
        } else {
            // Status 3 or 4 without retake, or any other status code, leaves the button invisible
            // but still taking up space.
            btnTakeSurvey.visibility = View.INVISIBLE
        }

        btnTakeSurvey.setOnClickListener {
            // Here position is the holder's property, so it is read when the click happens rather
            // than at bind time.
            onTakeSurveyClickListener.onTakeSurvey(item.id.toInt(), position)
        }
    }
}
