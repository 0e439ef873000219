/*
 * Provides the task widgets' collaborators per activity: the task view model, which here is always
 * the offline variant, and a TaskItemsBuilder.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel.TaskWidgetVM
import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.offline.OfflineTaskVM
import com.cyvalix.mobile.cyvalixPortal.widgets.ui.views.TaskItemsBuilder

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.scopes.ActivityScoped

@Module
@InstallIn(ActivityComponent::class)
object TaskViewModule {

    /**
     * Lives in the activity's ViewModelStore, so all task widgets of the activity share one.
     */
    @Provides
    @ActivityScoped
    fun provideOfflineTaskVM(context: FragmentActivity): TaskWidgetVM =
        ViewModelProvider(context)[OfflineTaskVM::class.java]

    /**
     * Unlike the view model, the builder is a plain object made from the activity, so a recreated
     * activity gets a new one.
     */
    @Provides
    @ActivityScoped
    fun provideTaskItemBuilder(context: FragmentActivity): TaskItemsBuilder = TaskItemsBuilder(context)
}
