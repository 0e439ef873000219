package com.cyvalix.mobile.cyvalixCore.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A folder of dashboards, shown in displayOrder.
 */
@Parcelize
data class DashboardFolder(
    val id: Long = 0,
    val name: String? = null,
    val displayOrder: Int = 0,
    val dashboards: MutableList<Dashboard>? = null,
) : Parcelable

/**
 * A dashboard; only those enabled for mobile are listed in the app, in displayOrder.
 */
@Parcelize
data class Dashboard(
    val id: Long = 0,
    val dashboardName: String? = null,
    val linkName: String? = null,
    val mobileEnabled: Boolean? = null,
    val displayOrder: Int = 0,
) : Parcelable
