package com.cyvalix.mobile.facilioframework.list.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.cyvalix.mobile.facilioframework.list.viewmodel.BaseListViewModel
import com.cyvalix.mobile.facilioframework.list.viewmodel.ModuleListViewModel
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@Module
@InstallIn(ActivityComponent::class)
object ViewModelModule {

    /**
     * Scoped to the activity's ViewModelStore, so the list widgets of one activity and the screens
     * that host them share one instance.
     */
    @Provides
    fun provideModuleListViewModel(context: FragmentActivity): ModuleListViewModel =
        ViewModelProvider(context)[ModuleListViewModel::class.java]

    @Provides
    fun provideListViewModel(context: FragmentActivity): BaseListViewModel =
        ViewModelProvider(context)[BaseListViewModel::class.java]
}
