package com.cyvalix.mobile.cyvalixPortal.cyvalixRelated

import android.os.Bundle
import android.view.View
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixRelatedRecord.model.RelatedRecordModule
import com.cyvalix.mobile.cyvalixPortal.drillActivity.DrillDownActivity
import com.cyvalix.mobile.cyvalixPortal.list.baseList.ModuleListFragment

/**
 * The module list of one relationship's records: the list arguments carry the filter on the parent
 * record, and the title names the relationship.
 */
class RelationshipListFragment : ModuleListFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.getParcelable<RelatedRecordModule>(DrillDownActivity.RR_ITEM)?.let {
            titleTv.text = it.lookupDisplayName
        }
    }
}
