package com.cyvalix.mobile.facilioframework.list.viewmodel

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.model.Error

/**
 * One page of a module list as fetched: the response carries the total record count and the
 * page's records. The module name lets each list widget keep only its own pages.
 */
data class ListData(
    val moduleName: String,
    val response: ResponseWrapper<Pair<Int, List<BaseModule>>, Error>,
    val pageNo: Int
)
