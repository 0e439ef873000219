/*
 * Called for each fetched page. It grows BaseListViewModel.list, then builds rows from the whole
 * list with the fragment type's parser, the module's meta and the user-selected fields. It then
 * shows either the rows or the empty message, and clears the loading state.
 */
package com.cyvalix.mobile.cyvalixPortal.list.baseList

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.meta.MetaUseCase
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.setContent
import com.cyvalix.mobile.cyvalixPortal.util.show

/**
 * Appends a fetched page (unless only the user's field selection changed) and rebuilds the rows of
 * the whole accumulated list.
 */
internal suspend fun <T : BaseItem, U : BaseViewHolder<T>> updateListItems(
    userSelectionChanges: Boolean,
    success: ResponseWrapper.Success<List<BaseModule>>?,
    model: BaseListViewModel,
    fragment: DeprecatedBaseFragment<T, U>
) {
    if (!userSelectionChanges) success?.let { model.addItems(it.body) }
    val moduleName = model.viewGroupWithView.moduleName
    var isStateFlowEnabled = true
    // collect runs the flow to its end and keeps the last value. If the flow emits nothing, the
    // value stays true.
    MetaUseCase.isStateFlowEnabled(moduleName).collect { isStateFlowEnabled = it }
    val rows: List<T> = fragment.fragmentType.parser(
        model.list,
        model.getPrimaryMeta(moduleName),
        model.getUserSelection(moduleName),
        model.getMetaList(moduleName),
        isStateFlowEnabled
    )
    // A fresh copy is submitted each time, so the adapter gets a new list instance even when the
    // rows are unchanged.
    fragment.baseItemAdapterBase.submitList(rows.toList())
    if (rows.isEmpty()) {
        fragment.errorTv.setContent(fragment.context?.getString(R.string.no_data_found))
        fragment.contentRv.hide()
    } else {
        fragment.errorTv.hide()
        fragment.contentRv.show()
    }
    // Cleared only after the rows are shown, so ListScrollListener does not ask for the next page
    // before this one is added.
    fragment.isLoading = false
    fragment.pb.hide()
}
