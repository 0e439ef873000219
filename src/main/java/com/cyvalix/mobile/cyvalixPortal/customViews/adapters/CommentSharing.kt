package com.cyvalix.mobile.cyvalixPortal.customViews.adapters

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One portal app a comment is shared with; appId is the key the server sends and expects. */
@Parcelize
data class CommentSharing(val appId: Int) : Parcelable
