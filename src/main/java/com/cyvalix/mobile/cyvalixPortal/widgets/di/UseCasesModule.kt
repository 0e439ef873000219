/*
 * Builds the three widget use case holders, each from the hosting activity, once per activity
 * component.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.di

import androidx.fragment.app.FragmentActivity

import com.cyvalix.mobile.cyvalixPortal.widgets.usecases.AttachmentVMUseCases
import com.cyvalix.mobile.cyvalixPortal.widgets.usecases.SummaryVMUseCases
import com.cyvalix.mobile.cyvalixPortal.widgets.usecases.TaskVMUseCases

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.scopes.ActivityScoped

/**
 * One set of use cases per activity, shared by its widgets, fragments and the activity itself.
 */
@Module
@InstallIn(ActivityComponent::class)
object UseCasesModule {

    /**
     * SummaryVMUseCases later looks up its view models through this same activity, so the activity
     * passed in must be the Hilt activity whose component holds them.
     */
    @Provides
    @ActivityScoped
    fun provideSummaryUseCases(context: FragmentActivity): SummaryVMUseCases = SummaryVMUseCases(context)

    @Provides
    @ActivityScoped
    fun provideAttachmentUseCases(context: FragmentActivity): AttachmentVMUseCases = AttachmentVMUseCases(context)

    @Provides
    @ActivityScoped
    fun provideTaskUseCases(context: FragmentActivity): TaskVMUseCases = TaskVMUseCases(context)
}
