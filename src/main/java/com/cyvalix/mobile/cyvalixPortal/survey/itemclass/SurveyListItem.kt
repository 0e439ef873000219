/*
 * Uses the same list setup as SurveyList, but rows come from item_survey_list and are rendered by
 * SurveyItemListVH. The parser also records how many modules it received, so every item carries
 * the list length.
 */
package com.cyvalix.mobile.cyvalixPortal.survey.itemclass

import android.os.Bundle
import android.view.ViewGroup
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.inflate
import com.cyvalix.mobile.cyvalixPortal.survey.listener.OnTakeSurveyClickListener
import com.cyvalix.mobile.cyvalixPortal.survey.viewholder.SurveyItemListVH
import com.cyvalix.mobile.facilioframework.list.DefaultList
import com.cyvalix.mobile.facilioframework.list.ui.viewholders.BaseModuleListViewHolder

class SurveyListItem(private var onTakeSurveyClickListener: OnTakeSurveyClickListener) :
    DefaultList() {


    @Suppress("UNCHECKED_CAST")
    override fun <T> parser(
        body: List<BaseModule>,
        primaryMeta: MetaModel,
        metaModels: List<MetaModel>,
        bundle: Bundle
    ): List<T> {
        // Writes into the caller's bundle, so the count stays there after parsing; with three
        // modules in body, each parsed SurveyItem gets size 3. The size passed to the SurveyItem
        // constructor is not what ends up in the result, because parse builds a new item from the
        // bundle.
        bundle.putInt("size" ,body.size)
        return body.map { SurveyItem(size = bundle.getInt("size")).parse(it, primaryMeta, metaModels, bundle) } as List<T>
    }

    override fun <T, U : BaseModuleListViewHolder<T>> getViewHolder(parent: ViewGroup): U {
        @Suppress("UNCHECKED_CAST")
        return SurveyItemListVH(
            parent.inflate(itemLayout),
            onTakeSurveyClickListener
        ) as U
    }

    override fun getItemLayout(): Int {
        return R.layout.item_survey_list
    }
}
