package com.cyvalix.mobile.facilioframework.list.domain.base

import androidx.fragment.app.FragmentActivity
import com.cyvalix.mobile.facilioframework.list.ui.base.BaseListView
import com.cyvalix.mobile.facilioframework.list.viewmodel.ModuleListViewModel

/**
 * A list widget of an activity: the view it shows, and the activity's ModuleListViewModel it
 * reports taps, load states and selections to.
 */
abstract class BaseListWidget(private val context: FragmentActivity) {

    abstract val view: BaseListView

    abstract val stateViewModel: ModuleListViewModel
}
