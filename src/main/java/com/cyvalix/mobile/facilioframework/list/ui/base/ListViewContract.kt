package com.cyvalix.mobile.facilioframework.list.ui.base

import com.cyvalix.mobile.facilioframework.list.Constants
import com.cyvalix.mobile.facilioframework.list.model.BaseItem

/**
 * What BaseListView asks of the widget that drives it: its display settings, the rows it holds and
 * the loading of a page.
 */
interface ListViewContract {
    val includeSearch: Boolean
    val isLimitContent: Boolean
    val orientation: Constants.ListOrientation

    /**
     * Loads page pageNo (1 replaces the rows, later pages append), searched by query ("" for none).
     */
    fun getModuleList(pageNo: Int, query: String)

    /**
     * Number of placeholder rows the shimmer shows while the first page loads.
     */
    fun getShimmerSize(): Int

    fun getCurrentList(): List<BaseItem>
}
