/*
 * Opens a site lookup dialog from the induction template summary's config button and starts it for
 * a result with request code 70. siteApplyTo and siteList come from the generated Hilt base. When
 * siteApplyTo is false, the dialog gets a filter limited to the IDs in siteList. When it is true,
 * no filter is sent and the flag is passed on as the siteApplyTo extra.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.inductionTemplate.fragment

import android.content.Intent
import android.os.Parcelable

import com.cyvalix.mobile.cyvalixCore.util.FilterFieldUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.summary.inspectionTemplate.activities.SingleLookupDialog

import dagger.hilt.android.AndroidEntryPoint

/**
 * @Impacts:  Created to handle site selection for induction templates
 */
@AndroidEntryPoint
class InductionTpSummaryFragment : Hilt_InductionTpSummaryFragment() {

    override fun configBtnFunction() {
        invokeSiteSingleLookup(siteApplyTo)
    }

    /**
     * The selectedIdList extra is always an empty list, so the dialog opens with nothing selected,
     * and isInspection is always sent as false from here.
     */
    private fun invokeSiteSingleLookup(siteApplyTo: Boolean) {
        val selectedLookupList: ArrayList<String> = arrayListOf()
        val intent = Intent(requireActivity(), SingleLookupDialog::class.java)
        intent.putExtra("buttonName", getString(R.string.save))
        intent.putExtra("label", getString(R.string.sites))
        intent.putExtra("title", getString(R.string.execute_trigger))
        intent.putExtra("moduleName", "site")
        intent.putExtra("selectedIdList", selectedLookupList)
        if (!siteApplyTo) {
            val filtered: ArrayList<String> = arrayListOf()
            // Each siteList entry is converted with toString; for example, two entries give a
            // two-item list that is passed twice to constructFilter.
            for (i in 0 until siteList.length()) {
                filtered.add(siteList[i].toString())
            }
            val lookupList: ArrayList<Parcelable> = arrayListOf()
            // Restrict the lookup to the sites configured for this template
            lookupList.add(
                FilterFieldUtil.constructFilter(
                    "ID",
                    "id",
                    36, "is", filtered, filtered
                )
            )
            intent.putParcelableArrayListExtra("filters", lookupList)
        }
        intent.putExtra("isInspection", false)
        intent.putExtra("siteApplyTo", siteApplyTo)
        startActivityForResult(intent, 70)
    }

    companion object {
        fun newInstance() = InductionTpSummaryFragment()
    }
}
