/*
 * Summary tab for inductions, configuring its Hilt-generated base with the "induction" config path
 * and button label.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.induction.fragments

import dagger.hilt.android.AndroidEntryPoint

import com.cyvalix.mobile.cyvalixPortal.R

@AndroidEntryPoint
class InductionSummaryFragment : Hilt_InductionSummaryFragment() {

    override var configBtnPath = "induction"

    /**
     * Null while detached from a context.
     */
    override fun getBtnName(): String? = context?.resources?.getString(R.string.conduct_induction)

    companion object {
        fun newInstance(): InductionSummaryFragment {
            return InductionSummaryFragment()
        }
    }
}
