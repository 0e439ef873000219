package com.cyvalix.mobile.cyvalixPortal.summary.asset.viewmodel

import com.cyvalix.mobile.cyvalixPortal.summary.asset.data.DataSourceRemote

/*
 * Loads behind AssetMaintenanceViewModel's get* calls. Each takes the filter JSON (not yet
 * encoded) and the extra query parameters, asks the work order list of the matching view and
 * publishes the outcome on the model's live data.
 */

internal suspend fun loadNextScheduledPM(filter: String, params: String, model: AssetMaintenanceViewModel) {
    model.nextSchPMWO.value = DataSourceRemote.getWOList("all", filter, params, isEncodedFilter = false)
}

internal suspend fun loadClosedPM(filter: String, params: String, model: AssetMaintenanceViewModel) {
    model.closedPMWO.value = DataSourceRemote.getWOList("closed", filter, params, isEncodedFilter = false)
}

internal suspend fun loadUnplannedOpenWOCount(filter: String, params: String, model: AssetMaintenanceViewModel) {
    model.unplannedOpenWOCount.value = DataSourceRemote.getWOListCount("open", filter, params, false, true)
}

internal suspend fun loadUnplannedClosedWOCount(filter: String, params: String, model: AssetMaintenanceViewModel) {
    model.unplannedClosedWOCount.value = DataSourceRemote.getWOListCount("closed", filter, params, false, true)
}

internal suspend fun loadPlannedOpenWOCount(filter: String, params: String, model: AssetMaintenanceViewModel) {
    model.pmOpenWOCount.value = DataSourceRemote.getWOListCount("open", filter, params, false, true)
}

internal suspend fun loadPlannedClosedWOCount(filter: String, params: String, model: AssetMaintenanceViewModel) {
    model.pmClosedWOCount.value = DataSourceRemote.getWOListCount("closed", filter, params, false, true)
}
