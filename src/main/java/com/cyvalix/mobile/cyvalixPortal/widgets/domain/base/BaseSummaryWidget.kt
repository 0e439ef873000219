/*
 * Gives summary widgets their view model without constructor injection: a Hilt entry point in the
 * activity component supplies SummaryVMUseCases, and the stored isOffline flag is passed on to
 * pick the BaseSummaryVM.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.domain.base

import androidx.fragment.app.FragmentActivity

import com.cyvalix.mobile.cyvalixPortal.widgets.data.model.WidgetNavigator
import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel.BaseSummaryVM
import com.cyvalix.mobile.cyvalixPortal.widgets.usecases.SummaryVMUseCases
import com.cyvalix.mobile.cyvalix_ui.newform.domain.base.BaseWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.components.ActivityComponent

abstract class BaseSummaryWidget(
    private val context: FragmentActivity,
    private val data: WidgetNavigator,
    private val observer: LifeCycleResultObserver,
    private val isOffline: Boolean,
) : BaseWidget(context, data, observer) {

    /**
     * Lets this class pull SummaryVMUseCases from the activity's Hilt component.
     */
    @EntryPoint
    @InstallIn(ActivityComponent::class)
    interface SummaryUseCaseEntryPoint {
        fun summaryVMUseCases(): SummaryVMUseCases
    }

    private fun getSummaryVMUseCases() = EntryPointAccessors.fromActivity(
        context,
        SummaryUseCaseEntryPoint::class.java
    ).summaryVMUseCases()

    /**
     * A custom getter, so every read repeats the entry point lookup and the getBaseSummaryVM call.
     */
    val parentViewModel: BaseSummaryVM
        get() = getSummaryVMUseCases().getBaseSummaryVM(isOffline)
}
