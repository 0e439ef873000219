package com.cyvalix.mobile.cyvalixPortal.widgets.usecases

import androidx.fragment.app.FragmentActivity

import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel.BaseSummaryVM

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.components.ActivityComponent

import javax.inject.Named

/**
 * Hands the summary widgets and offline screens of one activity the summary view model of the
 * source they read: the server or the offline store.
 */
class SummaryVMUseCases(private val context: FragmentActivity) {

    @EntryPoint
    @InstallIn(ActivityComponent::class)
    interface SummaryVMEntryPoint {
        @Named("online")
        fun onlineSummaryVM(): BaseSummaryVM

        @Named("offline")
        fun offlineSummaryVM(): BaseSummaryVM
    }

    fun getBaseSummaryVM(isOffline: Boolean): BaseSummaryVM {
        val entryPoint = EntryPointAccessors.fromActivity(context, SummaryVMEntryPoint::class.java)
        return if (isOffline) entryPoint.offlineSummaryVM() else entryPoint.onlineSummaryVM()
    }
}
