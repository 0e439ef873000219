package com.cyvalix.mobile.cyvalixCore.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A picture shown in the image slider: the path or URL of its preview and its kind.
 */
@Parcelize
data class ImageSliderObject(
    val imagePreviewSrc: String?,
    val type: Int = 0,
) : Parcelable
