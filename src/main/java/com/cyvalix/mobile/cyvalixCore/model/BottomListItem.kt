package com.cyvalix.mobile.cyvalixCore.model

import com.cyvalix.mobile.cyvalixCore.Constants

import androidx.annotation.DrawableRes

/**
 * An entry of a bottom list: its label, icon and the action (Constants.ItemAction) it runs.
 */
data class BottomListItem(
    val displayName: String,
    @DrawableRes val icon: Int? = null,
    val action: Constants.ItemAction,
)
