package com.cyvalix.mobile.cyvalixCore.model

/**
 * A picture shown in the image slider: the path or URL of its preview and its kind.
 */
data class ImageSliderObject(
    val imagePreviewSrc: String?,
    val type: Int = 0,
)
