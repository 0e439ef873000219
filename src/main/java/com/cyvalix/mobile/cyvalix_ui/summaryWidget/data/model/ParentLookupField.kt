package com.cyvalix.mobile.cyvalix_ui.summaryWidget.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The lookup field through which a second-level lookup is reached; its name is the key of the
 * parent record in the summary response.
 */
@Parcelize
data class ParentLookupField(
    val id: Long? = -1,
    val name: String? = "",
    val displayName: String? = ""
) : Parcelable
