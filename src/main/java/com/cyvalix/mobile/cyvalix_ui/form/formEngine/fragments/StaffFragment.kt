package com.cyvalix.mobile.cyvalix_ui.form.formEngine.fragments

import androidx.lifecycle.LiveData
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.PickList

/**
 * The Staff tab: the users of the record's site, only those of the team picked in the Team tab
 * when one is picked.
 */
class StaffFragment : TeamStaffListFragment() {

    override val data: LiveData<ResponseWrapper<MutableList<PickList>, Error>>
        get() = teamStaffViewModel.staffData

    private var listedTeam: Long? = null

    override fun load(page: Int, searchText: String) {
        listedTeam = teamStaffViewModel.selectedTeam.value
        teamStaffViewModel.getUsers(page, searchText)
    }

    override fun onResume() {
        super.onResume()
        // Coming back from the Team tab with another team picked lists that team's users.
        if (listedTeam != null && listedTeam != teamStaffViewModel.selectedTeam.value) reload()
    }
}
