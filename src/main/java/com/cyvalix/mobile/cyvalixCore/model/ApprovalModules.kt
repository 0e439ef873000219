package com.cyvalix.mobile.cyvalixCore.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A module whose records wait for the user's approval.
 */
@Parcelize
data class ApprovalModules(
    val displayName: String? = null,
    val id: Long? = null,
    val name: String? = null,
) : Parcelable
