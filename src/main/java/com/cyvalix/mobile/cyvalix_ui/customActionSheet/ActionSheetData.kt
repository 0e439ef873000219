package com.cyvalix.mobile.cyvalix_ui.customActionSheet

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

/**
 * One row of the action sheet: the action's name, which is also what a click reports, and its
 * icon.
 */
@Parcelize
data class ActionSheetData(
    val title: String,
    @DrawableRes val icon: Int
) : Parcelable
