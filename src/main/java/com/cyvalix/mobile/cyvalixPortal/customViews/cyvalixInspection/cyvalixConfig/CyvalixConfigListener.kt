package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixInspection.cyvalixConfig

/** The action button of the inspection config card was tapped. */
interface CyvalixConfigListener {
    fun configBtnFunction()
}
