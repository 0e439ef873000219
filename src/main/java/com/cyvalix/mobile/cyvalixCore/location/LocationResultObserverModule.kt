package com.cyvalix.mobile.cyvalixCore.location

import androidx.fragment.app.FragmentActivity
import dagger.Module
import dagger.Provides

@Module
object LocationResultObserverModule {

    /**
     * Unscoped, so each injection gets its own observer on the activity.
     */
    @Provides
    fun provideObserver(
        context: FragmentActivity
    ) = PermissionResultObserver(context)
}
