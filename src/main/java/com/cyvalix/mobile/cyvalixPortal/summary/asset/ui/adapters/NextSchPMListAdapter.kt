package com.cyvalix.mobile.cyvalixPortal.summary.asset.ui.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.AbstractListAdapter

/** The upcoming planned maintenance work orders of an asset after the first: name and date. */
class NextSchPMListAdapter(items: List<AssetPMItem>, private val activity: Activity) :
    AbstractListAdapter<AssetPMItem, AssetPMViewHolder>() {

    init {
        submitList(items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssetPMViewHolder =
        AssetPMViewHolder(LayoutInflater.from(activity).inflate(R.layout.portal2_next_sch_pm_item, parent, false))
}
