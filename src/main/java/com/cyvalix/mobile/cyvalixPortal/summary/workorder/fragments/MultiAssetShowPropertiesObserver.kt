/*
 * Passes touch data from "multiResource" rows to the fragment's properties display; other modules
 * and touches without data are ignored.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.fragments

import com.cyvalix.mobile.facilioframework.list.viewmodel.OnTouch

internal class MultiAssetShowPropertiesObserver(private val fragment: WOOverViewFragment) {
    fun onTouch(onTouch: OnTouch) {
        if (onTouch.moduleName == "multiResource") {
            onTouch.data?.let {
                fragment.showProperties(it)
            }
        }
    }
}
