/*
 * Hosts the survey content in one of two containers: a card for the compact strip, or a plain
 * linear layout for the full list. The constructor inflates the layout into this view and looks up
 * both containers. getCardView and getListView each show one container, hide the other, and
 * replace the shown container's children with the passed view.
 */
package com.cyvalix.mobile.cyvalixPortal.survey.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.cardview.widget.CardView

import com.cyvalix.mobile.cyvalixPortal.R

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SurveyView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    Hilt_SurveyView(context, attrs, defStyleAttr) {

    private var surveyCard: CardView
    private var llSurveyLayout: LinearLayout
    private var surveyCardLinear: LinearLayout

    init {
        val typedArray: TypedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.Survey, 0, 0)

        // The styled attribute array is recycled in finally, so it is released even if inflation
        // or a view lookup throws.
        try {
            val cardView = LayoutInflater.from(context).inflate(R.layout.layout_survey_list, this, true)
            surveyCard = cardView.findViewById(R.id.cvSurvey)
            surveyCardLinear = cardView.findViewById(R.id.ll_survey)
            llSurveyLayout = cardView.findViewById(R.id.layoutSurvey)
        } finally {
            invalidate()
            requestLayout()
            typedArray.recycle()
        }
    }

    fun getListView(view: View) {
        surveyCard.visibility = View.GONE
        llSurveyLayout.visibility = View.VISIBLE
        // Clearing first means the container holds only one view when setup runs again.
        llSurveyLayout.removeAllViews()
        llSurveyLayout.addView(view)
    }

    fun getCardView(view: View) {
        surveyCard.visibility = View.VISIBLE
        llSurveyLayout.visibility = View.GONE
        surveyCardLinear.removeAllViews()
        surveyCardLinear.addView(view)
    }
}
