/*
 * Binds two BaseSummaryVM variants, one per data source, told apart only by the online and offline
 * names that SummaryVMUseCases asks for.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel.BaseSummaryVM
import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.offline.OfflineSummaryVM
import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.online.OnlineSummaryVM

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.scopes.ActivityScoped

import javax.inject.Named

/**
 * Both view models live in the activity's ViewModelStore, so every widget of the activity reads the
 * same summary.
 */
@Module
@InstallIn(ActivityComponent::class)
object SummaryViewModule {

    /**
     * One per activity component; because the model sits in the activity's store, a recreated
     * activity gets back the model it had before.
     */
    @Provides
    @ActivityScoped
    @Named("online")
    fun provideOnlineSummaryVM(context: FragmentActivity): BaseSummaryVM =
        ViewModelProvider(context)[OnlineSummaryVM::class.java]

    /**
     * Keyed by OfflineSummaryVM's class, so it never collides with the online model in the store.
     */
    @Provides
    @ActivityScoped
    @Named("offline")
    fun provideOfflineSummaryVM(context: FragmentActivity): BaseSummaryVM =
        ViewModelProvider(context)[OfflineSummaryVM::class.java]
}
