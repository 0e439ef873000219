package com.cyvalix.mobile.cyvalix_ui.form.formEngine.viewModel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.PickList
import kotlinx.coroutines.launch

/**
 * Shared by the Team and Staff tabs of a record: the pages of teams and users fetched for the
 * record's site, and the team picked in the Team tab, which filters the Staff tab.
 */
class TeamStaffViewModel : ViewModel() {

    /** Site whose teams and users are listed; -1 lists every site. */
    var selectedSiteId: Long = -1L

    val teamData = MediatorLiveData<ResponseWrapper<MutableList<PickList>, Error>>()
    val staffData = MediatorLiveData<ResponseWrapper<MutableList<PickList>, Error>>()

    /** The team picked in the Team tab; value -1 means no team. */
    var selectedTeam: PickList = PickList(-1L, "--")

    fun getTeams(page: Int, searchText: String = "") {
        viewModelScope.launch {
            loadTeamsList(this@TeamStaffViewModel, page, searchText)
        }
    }

    fun getUsers(page: Int, searchText: String = "") {
        viewModelScope.launch {
            loadUsersList(this@TeamStaffViewModel, page, selectedTeam.value ?: -1L, searchText)
        }
    }
}

/**
 * Passes each page of teams on to the view model's teamData.
 */
internal fun teamsListObserver(viewModel: TeamStaffViewModel) =
    Observer<ResponseWrapper<MutableList<PickList>, Error>> { viewModel.teamData.value = it }

/**
 * Passes each page of users on to the view model's staffData.
 */
internal fun usersListObserver(viewModel: TeamStaffViewModel) =
    Observer<ResponseWrapper<MutableList<PickList>, Error>> { viewModel.staffData.value = it }
