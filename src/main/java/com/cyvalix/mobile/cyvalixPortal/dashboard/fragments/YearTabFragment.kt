/*
 * Date filter tab offering "this year" and "last year" radio choices plus a data-aggregation card,
 * and reporting the chosen range through DateFilterInterface. The host calls setOptionSelected
 * before the view exists, so rdSelected decides the initial check in onViewCreated. Period and
 * aggregation come from the activity's intent extras when both are present, are otherwise
 * normalized to defaults, and then fill the card text. Tapping the card opens GraphFilterActivity
 * with the current values. The range getters read radio state, so they work only after
 * onViewCreated.
 */
package com.cyvalix.mobile.cyvalixPortal.dashboard.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.cyvalix.mobile.cyvalixCore.util.DateFilterUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.dashboard.activities.GraphFilterActivity
import com.cyvalix.mobile.cyvalixPortal.util.DateFilterInterface
import com.cyvalix.mobile.cyvalixPortal.util.GraphFilterUtil

import java.text.SimpleDateFormat

class YearTabFragment : Fragment(), DateFilterInterface {

    private var dataAggView: TextView? = null
    private var rdBtnLastYr: RadioButton? = null
    private var rdBtnThisYr: RadioButton? = null
    /**
     * Despite its name, holds the hide_data_aggregation extra and is forwarded unchanged to the
     * filter activity.
     */
    private var showAggr: Boolean = false
    private var simpleDateFormat: SimpleDateFormat? = null
    /**
     * 44 selects this year and 45 last year, the same codes getOptionSelected returns. The default
     * 44 leaves the layout's own checked state untouched.
     */
    private var rdSelected: Int = 44
    private val TAG = javaClass.simpleName
    /**
     * -1 means not yet read from the intent. It is normalized in onViewCreated.
     */
    var period = -1
    var aggr = -1
    /**
     * Written by setOptionSelected.
     */
    private var dateValue: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_year_tab, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rdBtnThisYr = view.findViewById<View>(R.id.rdbtn_this_yr) as RadioButton
        rdBtnLastYr = view.findViewById<View>(R.id.rdbtn_last_yr) as RadioButton

        var string = getString(R.string.graph_this_year)
        var string1 = string + "\n" + DateFilterUtil.getCurrentYear()!!
        // The label is followed by a newline and the year. The size change spans from just after
        // the newline to the end, so only the year line is restyled; with a 9-character label,
        // that is index 10 to the end.
        var spannable = DateFilterUtil.getStringWithDiffSize(string1, string.length + "\n".length, string1.length)!!

        rdBtnThisYr!!.text = spannable

        string = getString(R.string.graph_last_year)
        string1 = string + "\n" + DateFilterUtil.getPreviousYear().toString()
        spannable = DateFilterUtil.getStringWithDiffSize(string1, string.length + "\n".length, string1.length)!!

        rdBtnLastYr!!.text = spannable

        // 45 = "last year" option
        if (rdSelected == 45) {
            rdBtnLastYr!!.isChecked = true
        }

        // Both extras are required. If only one is present, period stays -1 and aggr stays -1, and
        // the check below then sets period to 10.
        if (requireActivity().intent.hasExtra("assetReading_graph_period") && requireActivity().intent.hasExtra("assetReading_graph_aggr")) {
            period = requireActivity().intent.getIntExtra("assetReading_graph_period", 0)
            aggr = requireActivity().intent.getIntExtra("assetReading_graph_aggr", 3)
            showAggr = requireActivity().intent.getBooleanExtra("hide_data_aggregation", false)
        }
        // -1, 0 and 20 all collapse to 10.
        if (period == -1 || period == 0 || period == 20) {
            period = 10
        }

        val dataAggrText = GraphFilterUtil.getDataAggrText(requireContext(), period, aggr)
        dataAggView = view.findViewById<View>(R.id.data_agg) as TextView

        view.findViewById<View>(R.id.card_view_2).setOnClickListener { invokeGraphFilterActivity() }

        // Besides setting the text, this writes period and aggr back; here they carry the same
        // values.
        setDataAggregation(dataAggrText, period, aggr)
    }


    private fun invokeGraphFilterActivity() {
        val intent = Intent(activity, GraphFilterActivity::class.java)
        intent.putExtra("assetReading_graph_period", period)
        intent.putExtra("assetReading_graph_aggr", aggr)
        intent.putExtra("YearDA", true)
        intent.putExtra("hide_data_aggregation", showAggr)
        // Started through the activity, so the result for request code 124 reaches the activity's
        // onActivityResult rather than this fragment's.
        requireActivity().startActivityForResult(intent, 124)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun getFromDate(): String {
        // Reads the live radio state; the !! throws if called before onViewCreated.
        return if (rdBtnThisYr!!.isChecked) {
            DateFilterUtil.getThisYearStartDate()
        } else {
            DateFilterUtil.getLastYearStartDate()
        }
    }

    override fun getToDate(): String {
        return if (rdBtnThisYr!!.isChecked) {
            DateFilterUtil.getThisYearEndDate()
        } else {
            DateFilterUtil.getLastYearEndDate()
        }
    }

    override fun getOptionSelected(): Int {

        // Any state other than this-year checked reports 45.
        return if (rdBtnThisYr!!.isChecked) {
            44
        } else {
            45
        }
    }

    override fun setOptionSelected(option: Int, dateValue: Int) {
        this.dateValue = dateValue
        this.rdSelected = option
    }

    override fun setDataAggregation(txt: String, period: Int, aggr: Int) {
        val prefix = requireActivity().resources.getString(R.string.title_activity_graph_filter)
        // The card shows the filter title, a blank line, then the aggregation text; trimIndent
        // strips the shared indentation.
        dataAggView!!.text = """
             ${prefix}
             
             ${txt}
             """.trimIndent()
        // Stored so the next launch of GraphFilterActivity sends the latest values.
        this.period = period
        this.aggr = aggr
    }

    override fun getDateValue(): Int {
        // Returns -1 whatever setOptionSelected stored, and overwrites the stored value as well.
        this.dateValue = -1
        return this.dateValue
    }

    override fun getTabId(): Int {
        return 3
    }

    override fun setDate(fromDate: String, toDate: String) {
        // Not Implemented
    }

    companion object {
        /**
         * Takes no arguments, since configuration arrives through setOptionSelected and the
         * activity's intent.
         */
        fun newInstance(): YearTabFragment {
            return YearTabFragment()
        }
    }
}
