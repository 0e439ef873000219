/*
 * Declares a one-method callback, setUpSelectedSite, with no arguments or result.
 */
package com.cyvalix.mobile.cyvalixPortal.moreFragment.interfaces

interface SiteSwitchListener {
    fun setUpSelectedSite()
}
