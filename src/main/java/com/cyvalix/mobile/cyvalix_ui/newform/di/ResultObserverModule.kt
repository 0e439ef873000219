/*
 * Dagger module that creates a LifeCycleResultObserver bound to the activity's
 * ActivityResultRegistry; it has no scope, so each injection gets a new observer.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.di

import androidx.fragment.app.FragmentActivity

import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver

import dagger.Module
import dagger.Provides

@Module
object ResultObserverModule {

    @Provides
    fun provideObserver(
        context: FragmentActivity
    ) = LifeCycleResultObserver(context.activityResultRegistry)
}
