/*
 * Feeds one page of "groups" results, filtered by search text and selectedSiteId, into the view
 * model's teamData.
 */
package com.cyvalix.mobile.cyvalix_ui.form.formEngine.viewModel

import androidx.lifecycle.asLiveData
import com.cyvalix.mobile.cyvalixCore.form.TeamStaff
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.loadTeamsList(
    viewModel: TeamStaffViewModel,
    page: Int,
    searchText: String
) {
    // The flow is collected in the caller's coroutine context, and each call adds a new source.
    viewModel.teamData.addSource(
        TeamStaff().getTeamStaff("groups", page, search = searchText,siteId= viewModel.selectedSiteId)
            .asLiveData(context = this.coroutineContext),
        teamsListObserver(viewModel)
    )
}
