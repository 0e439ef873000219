package com.cyvalix.mobile.cyvalixCore.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A problem found with a task's input: mode 1 an error, 2 a warning, 3 a meter reset to confirm.
 */
@Parcelize
data class TaskError(
    val message: String? = null,
    val mode: Int = 0,
) : Parcelable
