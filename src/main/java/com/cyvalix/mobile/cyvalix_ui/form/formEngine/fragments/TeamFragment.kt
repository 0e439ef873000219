package com.cyvalix.mobile.cyvalix_ui.form.formEngine.fragments

import androidx.lifecycle.LiveData
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.PickList

/**
 * The Team tab: the teams of the record's site. The team tapped becomes the filter of the Staff
 * tab; tapping it again clears the filter.
 */
class TeamFragment : TeamStaffListFragment() {

    override val data: LiveData<ResponseWrapper<MutableList<PickList>, Error>>
        get() = teamStaffViewModel.teamData

    override fun load(page: Int, searchText: String) = teamStaffViewModel.getTeams(page, searchText)

    override fun onItemPicked(pick: PickList) {
        teamStaffViewModel.selectedTeam = pick
    }
}
