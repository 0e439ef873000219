package com.cyvalix.mobile.cyvalixPortal.cyvalixMultiAsset

/** Actions of the multi-asset card: add a space/asset, or open the whole list. */
interface MultiAssetCardListener {
    fun addSpaceAsset()
    fun viewMore()
}
