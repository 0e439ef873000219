package com.cyvalix.mobile.cyvalixPortal.util

/**
 * A date-range tab of a graph filter: the range it stands for, the option picked in it (option
 * codes such as 44 "this year", 45 "last year"), and the data aggregation chosen for the graph.
 */
interface DateFilterInterface {
    fun getFromDate(): String
    fun getToDate(): String
    fun getOptionSelected(): Int
    fun setOptionSelected(option: Int, dateValue: Int)
    fun setDataAggregation(txt: String, period: Int, aggr: Int)
    fun getDateValue(): Int
    fun getTabId(): Int
    fun setDate(fromDate: String, toDate: String)
}
