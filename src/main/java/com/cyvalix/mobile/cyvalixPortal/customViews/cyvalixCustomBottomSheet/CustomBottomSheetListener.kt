package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixCustomBottomSheet

/** The row of the bottom sheet's list the user tapped. */
interface CustomBottomSheetListener {
    fun onClickItem(index: Int)
}
