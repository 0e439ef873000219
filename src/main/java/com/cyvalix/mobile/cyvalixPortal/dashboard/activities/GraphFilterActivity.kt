package com.cyvalix.mobile.cyvalixPortal.dashboard.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import com.cyvalix.mobile.cyvalixCore.base.BaseActivity
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.util.GraphFilterUtil

/**
 * Picks how a reading graph groups its data: the period (monthly 10, weekly 11, daily 12, hourly
 * 20, high resolution 0) and, unless hidden, the aggregation (average 2, sum 3, min 4, max 5).
 * The pick returns in the same extras the caller passed in.
 */
class GraphFilterActivity : BaseActivity() {

    private val periods = listOf(10, 11, 12, 20, 0)
    private val aggregations = listOf(2, 3, 4, 5)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateAnalyticsTracker()
        title = getString(R.string.title_activity_graph_filter)
        val period = intent.getIntExtra(ARG_PERIOD, 10)
        val aggr = intent.getIntExtra(ARG_AGGR, 3)
        val hideAggregation = intent.getBooleanExtra(ARG_HIDE_AGGREGATION, false)

        val content = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val periodGroup = radioGroup(periods, period)
        val aggrGroup = radioGroup(aggregations, aggr)
        content.addView(periodGroup)
        content.addView(aggrGroup)
        aggrGroup.visibility = if (hideAggregation) View.GONE else View.VISIBLE
        content.addView(Button(this).apply {
            setText(R.string.ok)
            setOnClickListener {
                val result = Intent()
                result.putExtra(ARG_PERIOD, periodGroup.checkedRadioButtonId - 1)
                result.putExtra(ARG_AGGR, if (hideAggregation) aggr else aggrGroup.checkedRadioButtonId - 1)
                setResult(RESULT_OK, result)
                finish()
            }
        })
        setContentView(content)
    }

    /** One button per code; a button's id is its code plus one, as view ids start at 1. */
    private fun radioGroup(codes: List<Int>, checked: Int) = RadioGroup(this).apply {
        codes.forEach { code ->
            addView(RadioButton(this@GraphFilterActivity).apply {
                id = code + 1
                text = GraphFilterUtil.getStringValueOf(code, this@GraphFilterActivity)
            })
        }
        check((if (checked in codes) checked else codes.first()) + 1)
    }

    override fun updateAnalyticsTracker() {
        TrackerUtil.getInstance()?.postScreenName("graphFilter")
    }

    companion object {
        const val ARG_PERIOD = "assetReading_graph_period"
        const val ARG_AGGR = "assetReading_graph_aggr"
        const val ARG_HIDE_AGGREGATION = "hide_data_aggregation"
    }
}
