/*
 * Binds one survey entry in a horizontal strip, showing either a survey card or a "show all"
 * footer depending on adapter position. At card positions it sizes the card, sets the title and
 * picks a take label, a retake label or a hidden button. At footer positions it shrinks the item
 * to its content. Both paths send clicks to OnTakeSurveyClickListener with the survey id and the
 * bound position, and the listener uses that position to recognise the footer.
 */
package com.cyvalix.mobile.cyvalixPortal.survey.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.survey.itemclass.SurveyItem
import com.cyvalix.mobile.cyvalixPortal.survey.listener.OnTakeSurveyClickListener
import com.cyvalix.mobile.cyvalixPortal.survey.util.SurveyUtil.CARD_WIDTH
import com.cyvalix.mobile.cyvalixPortal.survey.util.SurveyUtil.POSITION_FOUR
import com.cyvalix.mobile.cyvalixPortal.survey.util.SurveyUtil.RESPONSE_STATUS_COMPLETED
import com.cyvalix.mobile.cyvalixPortal.survey.util.SurveyUtil.RESPONSE_STATUS_PARTIALLY_COMPLETED
import com.cyvalix.mobile.cyvalixPortal.survey.util.SurveyUtil.RESPONSE_STATUS_YET_TO_TAKE
import com.cyvalix.mobile.facilioframework.list.ui.viewholders.BaseModuleListViewHolder

class SurveyItemListVH(view: View, var onTakeSurveyClickListener: OnTakeSurveyClickListener) : BaseModuleListViewHolder<SurveyItem>(view) {

    private val tvSurveyName: TextView = view.findViewById(R.id.tvSurveyTitle)
    private val btnTakeSurvey: TextView = view.findViewById(R.id.btnTakeSurvey)
    private val showAllSurvey: ConstraintLayout = view.findViewById(R.id.clFooter)
    private val takeSurveyLayout: ConstraintLayout = view.findViewById(R.id.clHeader)
    private val layoutSurveyItem: ConstraintLayout = view.findViewById(R.id.layoutSurveyItem)

    override fun map(item: SurveyItem) {
        super.map(item)
        // This is captured once at bind time, so both click lambdas below report the position the
        // item had when it was bound.
        val position = absoluteAdapterPosition
        // The first items show a survey card, later positions show the "show all" footer
        if (position <= POSITION_FOUR) {
            val layoutParams: ViewGroup.LayoutParams = layoutSurveyItem.layoutParams
            // With size 3 the card gets a fixed width of 800 pixels; with size 1 or less the
            // single card takes the parent's full width.
            if (item.size > 1) {
                layoutParams.width = CARD_WIDTH
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            // Assigning the params back is what makes the view apply the new width.
            layoutSurveyItem.layoutParams = layoutParams
            takeSurveyLayout.visibility = View.VISIBLE
            showAllSurvey.visibility = View.GONE
            tvSurveyName.text = item.title
            // The button is made visible first because a recycled holder may still be INVISIBLE
            // from an earlier item.
            btnTakeSurvey.visibility = View.VISIBLE
            if (item.responseStatus == RESPONSE_STATUS_YET_TO_TAKE) {
                btnTakeSurvey.text = itemView.context.getString(R.string.take_survey)
            } else if (item.isRetake && (item.responseStatus == RESPONSE_STATUS_COMPLETED || item.responseStatus == RESPONSE_STATUS_PARTIALLY_COMPLETED)) {
                btnTakeSurvey.text = itemView.context.getString(R.string.retake_survey)
            } else {
                // INVISIBLE keeps the button's space. This branch covers status 3 or 4 without
                // retake, and any other status code.
                btnTakeSurvey.visibility = View.INVISIBLE
            }

            btnTakeSurvey.setOnClickListener {
                onTakeSurveyClickListener.onTakeSurvey(item.id.toInt(), position)
            }
        } else {
            val layoutParams: ViewGroup.LayoutParams = layoutSurveyItem.layoutParams
            // Footer positions wrap their content, which clears any card width left over from a
            // recycled holder.
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutSurveyItem.layoutParams = layoutParams
            takeSurveyLayout.visibility = View.GONE
            showAllSurvey.visibility = View.VISIBLE

            showAllSurvey.setOnClickListener {
                onTakeSurveyClickListener.onTakeSurvey(item.id.toInt(), position)
            }
        }
    }
}
