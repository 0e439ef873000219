package com.cyvalix.mobile.cyvalixCore.form

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.PickList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Teams ("groups") and users ("users") for the team/staff picker, one page per call. A positive
 * groupId keeps the users of that team, a positive siteId the entries of that site.
 */
class TeamStaff {

    fun getTeamStaff(
        moduleName: String,
        page: Int,
        groupId: Long = -1,
        search: String = "",
        siteId: Long = -1
    ): Flow<ResponseWrapper<MutableList<PickList>, Error>> =
        flow { emit(FormList().getTeamStaff(moduleName, page, groupId, search, siteId)) }.flowOn(Dispatchers.IO)
}
