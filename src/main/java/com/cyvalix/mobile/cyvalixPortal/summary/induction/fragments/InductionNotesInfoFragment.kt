package com.cyvalix.mobile.cyvalixPortal.summary.induction.fragments

import com.cyvalix.mobile.cyvalixPortal.summary.inspection.fragments.InspectionNotesInfoFragment

/** Notes and attachments of an induction response; the inspection tab on the induction modules. */
class InductionNotesInfoFragment : InspectionNotesInfoFragment() {

    override var notesName = "inductionResponsenotes"
    override var attachmentName = "inductionResponseattachments"
    override var parentModuleName = "inductionResponse"

    companion object {
        fun newInstance() = InductionNotesInfoFragment()
    }
}
