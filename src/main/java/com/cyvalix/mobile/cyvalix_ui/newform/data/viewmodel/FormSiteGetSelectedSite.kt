/*
 * Looks up sites through FormSiteRepository and emits one SelectedSite for the given widget on
 * _selectedSite. When siteId is positive, an id filter is appended to the caller's filterList,
 * which is changed in place. The response resolves to its only entry, to the entry whose value
 * equals siteId, or to a PickList built from the bare id.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixCore.model.PickList
import com.cyvalix.mobile.cyvalixCore.util.FilterFieldUtil

import java.util.ArrayList

internal suspend fun FormSiteViewModel.getSelectedSite(
    siteId: Long,
    filterList: ArrayList<MetaFields>,
    searchText: String,
    widgetId: Int
) {
    // For a siteId of 0 or below no id filter is added, so the query rests on filterList and
    // searchText alone.
    if (siteId > 0) {
        val values = arrayListOf<String>()
        values.add(siteId.toString())
        filterList.add(
            FilterFieldUtil.constructFilter(
                fieldDisplayName = "ID",
                fieldName = "id",
                operatorId = 5,
                operatorName = "is",
                values = values,
                displayValues = values
            )
        )
    }

    val data = FormSiteRepository.getSites(filters = filterList, params = searchText)

    data.let {
        if (it is ResponseWrapper.Success<*>) {
            val responseList = it.body as List<PickList>
            // A single result is taken as the site even when its value differs from siteId.
            if (responseList.isNotEmpty() && responseList.size == 1)
                _selectedSite.emit(SelectedSite(responseList[0], widgetId))
            else if (responseList.isNotEmpty()) {
                for (item in responseList) {
                    // With several results, the first whose value equals siteId wins, and the
                    // return skips the fallback below.
                    if (item.value == siteId) {
                        _selectedSite.emit(SelectedSite(item, widgetId))
                        return
                    }
                }
                // No matching site in the response; fall back to the bare id
                _selectedSite.emit(
                    SelectedSite(
                        pickList = PickList(
                            siteId,
                            siteId.toString()
                        ), widgetId
                    )
                )
            } else {
                // An empty success falls back to the bare id; for example, siteId 42 gives
                // PickList(42, "42").
                _selectedSite.emit(
                    SelectedSite(
                        pickList = PickList(
                            siteId,
                            siteId.toString()
                        ), widgetId
                    )
                )
            }
        } else {
            // Any non-success response also falls back to the bare id.
            _selectedSite.emit(
                SelectedSite(
                    pickList = PickList(
                        siteId,
                        siteId.toString()
                    ), widgetId
                )
            )
        }
    }
}
