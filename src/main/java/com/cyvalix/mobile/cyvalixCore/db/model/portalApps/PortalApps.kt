package com.cyvalix.mobile.cyvalixCore.db.model.portalApps

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A portal app the user can share a comment with. */
@Parcelize
data class PortalApps(
    var id: Int = 0,
    var name: String = "",
    var linkName: String = ""
) : Parcelable
