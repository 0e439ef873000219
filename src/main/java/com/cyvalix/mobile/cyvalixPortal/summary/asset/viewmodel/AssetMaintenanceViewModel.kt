/*
 * Builds work-order filter queries for one asset and launches loads of its planned and unplanned
 * work orders and counts in the view model's coroutine scope. Each public get method builds a
 * MetaFields list and turns it into a query with FilterFieldUtil.constructFilterParams. It pairs
 * that query with a fixed paging or count string and hands both, plus this view model, to a load
 * function. The asset id comes from the constructor via the nested factory, and the name from
 * setAssetName, which must run first for the name to appear in resource filters.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.asset.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixCore.util.FilterFieldUtil
import com.cyvalix.mobile.cyvalixPortal.summary.asset.model.Workorder
import kotlinx.coroutines.launch

class AssetMaintenanceViewModel(var assetId: Long) : ViewModel() {
    private val TAG: String = "MaintenanceViewModel"

    /**
     * Operator ids for the Source filter; UNPLANNED_OPID also switches the operator name to
     * "isn't" in getOpenWOFilter and getClosedWOFilter.
     */
    val UNPLANNED_OPID = 10
    val PLANNED_OPID = 9

    var nextSchPMWO = MutableLiveData<ResponseWrapper<List<Workorder>, Error>>()
    var closedPMWO = MutableLiveData<ResponseWrapper<List<Workorder>, Error>>()

    var pmOpenWOCount =
        MutableLiveData<ResponseWrapper<Int, Error>>()
    var pmClosedWOCount =
        MutableLiveData<ResponseWrapper<Int, Error>>()

    var unplannedOpenWOCount =
        MutableLiveData<ResponseWrapper<Int, Error>>()
    var unplannedClosedWOCount =
        MutableLiveData<ResponseWrapper<Int, Error>>()

    var moduleName: String = "asset"
    /**
     * Display name paired with assetId in every resource filter; it keeps its initial value until
     * setAssetName is called.
     */
    private var assetName: String = ""

    fun setAssetName(assetName: String) {
        this.assetName = assetName
    }


    /**
     * Requests up to six work orders matching getPMFilter, oldest createdTime first; the coroutine
     * is cancelled with viewModelScope when the view model is cleared.
     */
    fun getNextScheduledPM() {
        val pmWoQuery = FilterFieldUtil.constructFilterParams(getPMFilter())
        val filters =
            "fetchAllType=true&orderBy=createdTime&orderType=asc&overrideViewOrderBy=true&page=1&perPage=6"
        viewModelScope.launch {
            loadNextScheduledPM(pmWoQuery, filters, this@AssetMaintenanceViewModel)
        }
    }

    private fun getPMFilter(): List<MetaFields> {
        val filterList = ArrayList<MetaFields>()
        filterList.add(getAssetFilter())

        // Source value "5" labelled "Planned", matched with PLANNED_OPID and the operator "is".
        var typeArr = ArrayList<String>()
        typeArr.add(5.toString())
        var typeNameArr = ArrayList<String>()
        typeNameArr.add("Planned")
        filterList.add(FilterFieldUtil.constructFilter("Source", "sourceType", PLANNED_OPID, "is", typeArr, typeNameArr))

        // Created Time filter with operator id 73 and no values or names.
        filterList.add(FilterFieldUtil.constructFilter("Created Time", "createdTime",  73, "is", ArrayList<String>(), ArrayList<String>()))

        return filterList
    }

    /**
     * Resource filter for this asset, with the id string as its value and assetName as its display
     * name.
     */
    fun getAssetFilter(): MetaFields {
        val names  = ArrayList<String>()
        names.add(assetName)
        val values  = ArrayList<String>()
        values.add(assetId.toString())
        return FilterFieldUtil.constructFilter("Resource", "resource",  36, "is", values, names)
    }


    /**
     * Sorting by actualWorkEnd descending with perPage=1 returns only the asset's latest-finished
     * work order; no Source filter is applied here.
     */
    fun getClosedPM() {
        val closedPMWOQuery = ArrayList<MetaFields>()
        closedPMWOQuery.add(getAssetFilter())
        val closedPm = FilterFieldUtil.constructFilterParams(closedPMWOQuery)
        val filters = "orderBy=actualWorkEnd&orderType=desc&overrideViewOrderBy=true&page=1&perPage=1"
        viewModelScope.launch {
            loadClosedPM(closedPm, filters, this@AssetMaintenanceViewModel)
        }
    }

    /**
     * Counts the asset's work orders whose source isn't the "Planned" type, sending count=true
     * instead of paging parameters.
     */
    fun getUnplannedOpenWOCount_2() {
        val openWOQuery = getOpenWOFilter(UNPLANNED_OPID)
        val openWOWCntQuery = FilterFieldUtil.constructFilterParams(openWOQuery)
        val filters = "count=true"
        viewModelScope.launch {
            loadUnplannedOpenWOCount(openWOWCntQuery, filters, this@AssetMaintenanceViewModel)
        }
    }

    fun getUnplannedClosedWOCount_2() {
        val closedWOQuery = getClosedWOFilter(UNPLANNED_OPID)
        val closedWOCountQuery = FilterFieldUtil.constructFilterParams(closedWOQuery)
        val filters = "count=true"
        viewModelScope.launch {
            loadUnplannedClosedWOCount(closedWOCountQuery, filters, this@AssetMaintenanceViewModel)
        }
    }

    /**
     * Builds the resource filter inline, like getAssetFilter, then a Source filter on value "5":
     * operatorId 10 yields "isn't" (not planned), and 9 yields "is" (planned).
     */
    fun getClosedWOFilter(operatorId: Int): List<MetaFields> {
        val filterList = ArrayList<MetaFields>()

        val names  = ArrayList<String>()
        names.add(assetName)
        val values  = ArrayList<String>()
        values.add(assetId.toString())
        filterList.add(FilterFieldUtil.constructFilter("Resource", "resource",  36, "is", values, names))

        val typeArr  = ArrayList<String>()
        typeArr.add(5.toString())
        val typeNameArr  = ArrayList<String>()
        typeNameArr.add("Planned")
        val opName = if(operatorId == UNPLANNED_OPID) "isn't" else "is"
        filterList.add(FilterFieldUtil.constructFilter("Source", "sourceType", operatorId, opName, typeArr, typeNameArr))
 
        return filterList
    }

    /**
     * Same flow as the unplanned count, but PLANNED_OPID makes the Source filter use "is".
     */
    fun getPlannedOpenWOCount() {
        val openWOQuery = getOpenWOFilter(PLANNED_OPID)
        val openWOWCntQuery = FilterFieldUtil.constructFilterParams(openWOQuery)
        val filters = "count=true"
        viewModelScope.launch {
            loadPlannedOpenWOCount(openWOWCntQuery, filters, this@AssetMaintenanceViewModel)
        }
    }

    fun getPlannedClosedWOCount() {
        val closedWOQuery = getClosedWOFilter(PLANNED_OPID)
        val closedWOCountQuery = FilterFieldUtil.constructFilterParams(closedWOQuery)
        val filters = "count=true"
        viewModelScope.launch {
            loadPlannedClosedWOCount(closedWOCountQuery, filters, this@AssetMaintenanceViewModel)
        }
    }

    fun getOpenWOFilter(operatorId: Int): List<MetaFields> {
        val filterList = ArrayList<MetaFields>()
        filterList.add(getAssetFilter())
        val typeArr  = ArrayList<String>()
        typeArr.add(5.toString())
        val typeNameArr  = ArrayList<String>()
        typeNameArr.add("Planned")
        val opName = if(operatorId == UNPLANNED_OPID) "isn't" else "is"
        filterList.add(FilterFieldUtil.constructFilter("Source", "sourceType", operatorId, opName, typeArr, typeNameArr))

        return filterList
    }

    /**
     * Builds an AssetMaintenanceViewModel for any requested modelClass, so a mismatched class
     * surfaces as a ClassCastException at the caller.
     */
    class AssetMaintenanceVMFactory(private val assetId: Long) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return AssetMaintenanceViewModel(assetId) as T
        }
    }
}
