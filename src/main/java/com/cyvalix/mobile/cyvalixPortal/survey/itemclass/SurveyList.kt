/*
 * Configures a DefaultList for survey rows. The parser turns each BaseModule into a SurveyItem,
 * and each row is a SurveyItemVH inflated from survey_list_row that passes taps to the given
 * OnTakeSurveyClickListener.
 */
package com.cyvalix.mobile.cyvalixPortal.survey.itemclass

import android.os.Bundle
import android.view.ViewGroup
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.inflate
import com.cyvalix.mobile.cyvalixPortal.survey.listener.OnTakeSurveyClickListener
import com.cyvalix.mobile.cyvalixPortal.survey.viewholder.SurveyItemVH
import com.cyvalix.mobile.facilioframework.list.DefaultList
import com.cyvalix.mobile.facilioframework.list.ui.viewholders.BaseModuleListViewHolder

class SurveyList(private var onTakeSurveyClickListener: OnTakeSurveyClickListener) : DefaultList() {


    @Suppress("UNCHECKED_CAST")
    override fun <T> parser(
        body: List<BaseModule>,
        primaryMeta: MetaModel,
        metaModels: List<MetaModel>,
        bundle: Bundle
    ): List<T> {
        val size: Int = bundle.getInt("size", body.size)
        // Unlike SurveyListItem, this parser never writes "size" into the bundle, so each item's
        // size is whatever the caller's bundle already holds under that key, or 0 if the key is
        // missing.
        return body.map { SurveyItem().parse(it, primaryMeta, metaModels, bundle) } as List<T>
    }

    override fun <T, U : BaseModuleListViewHolder<T>> getViewHolder(parent: ViewGroup): U {
        @Suppress("UNCHECKED_CAST")
        return SurveyItemVH(parent.inflate(itemLayout), onTakeSurveyClickListener) as U
    }

    override fun getItemLayout(): Int {
        return R.layout.survey_list_row
    }
}
