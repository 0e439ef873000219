/*
 * Feeds one page of "users" results for a team, filtered by search text and selectedSiteId, into
 * staffData.
 */
package com.cyvalix.mobile.cyvalix_ui.form.formEngine.viewModel

import androidx.lifecycle.asLiveData
import com.cyvalix.mobile.cyvalixCore.form.TeamStaff
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.loadUsersList(
    viewModel: TeamStaffViewModel,
    page: Int,
    teamId: Long?,
    searchText: String
) {
    // teamId must be non-null, because the !! throws NullPointerException before any source is
    // added.
    viewModel.staffData.addSource(
        TeamStaff().getTeamStaff("users", page, teamId!!, searchText,viewModel.selectedSiteId)
            .asLiveData(context = this.coroutineContext),
        usersListObserver(viewModel)
    )
}
