/*
 * Handles touches on work order overview rows, and acts only on "multiResource" rows. It fills the
 * fragment's DML bottom view model with the row data, a form name and a title, then shows a
 * DMLBottomList sheet. All fields are set before the sheet is shown.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.fragments

import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixPortal.bottomList.DMLBottomList
import com.cyvalix.mobile.cyvalixPortal.cyvalixMultiAsset.list.MultiAssetItem
import com.cyvalix.mobile.facilioframework.list.viewmodel.OnTouch

internal class MultiAssetDmlBottomObserver(private val fragment: WOOverViewFragment) {
    fun onTouch(onTouch: OnTouch) {
        if (onTouch.moduleName == "multiResource") {
            // When the touch carries no data, the view model keeps its previous data.
            onTouch.data?.let {
                fragment.dmlBottomViewModel.data = it
            }
            // The form name depends on the portal app type stored in preferences.
            fragment.dmlBottomViewModel.formName = Constants.FormNames.getFormName("multiResource", CyvalixUtil.getInstance().getPreference().getPortalAppType())
            // The title is set only when the item is a MultiAssetItem; otherwise the earlier title
            // stays.
            onTouch.item?.let {
                (it as? MultiAssetItem)?.let { multiAssetItem ->
                    fragment.dmlBottomViewModel.title = multiAssetItem.resource
                }
            }

            // The sheet is shown in the child fragment manager with an empty tag.
            DMLBottomList().show(fragment.childFragmentManager, "")
        }
    }
}
