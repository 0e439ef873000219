/*
 * Binds the two attachment view model variants under the online and offline names, so callers pick
 * a source by qualifier while getting the same AttachmentWidgetVM type.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel.AttachmentWidgetVM
import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.offline.OfflineAttachmentVM
import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.online.OnlineAttachmentVM

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.scopes.ActivityScoped

import javax.inject.Named

/**
 * Both view models live in the activity's ViewModelStore, shared by its attachment widgets.
 */
@Module
@InstallIn(ActivityComponent::class)
object AttachmentViewModule {

    /**
     * ActivityScoped keeps one result per activity component; ViewModelProvider returns the
     * instance already stored for this class, if any.
     */
    @Provides
    @ActivityScoped
    @Named("online")
    fun provideOnlineAttachmentVM(context: FragmentActivity): AttachmentWidgetVM =
        ViewModelProvider(context)[OnlineAttachmentVM::class.java]

    /**
     * Same pattern; the class key keeps it distinct from the online model in the store.
     */
    @Provides
    @ActivityScoped
    @Named("offline")
    fun provideOfflineAttachmentVM(context: FragmentActivity): AttachmentWidgetVM =
        ViewModelProvider(context)[OfflineAttachmentVM::class.java]
}
