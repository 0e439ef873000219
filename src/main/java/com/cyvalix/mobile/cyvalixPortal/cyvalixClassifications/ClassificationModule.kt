/*
 * Hilt module in the activity component that hands out ClassificationViewModel. @ActivityScoped
 * caches the result, so every injection point in one activity, its fragments included, receives
 * the same object. The view model is fetched from the activity's ViewModelProvider rather than
 * constructed here.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.scopes.ActivityScoped

@Module
@InstallIn(ActivityComponent::class)
object ClassificationModule {

    /**
     * The activity's ViewModelStore instance, the same one its fragments get from activityViewModels().
     */
    @Provides
    @ActivityScoped
    fun provideClassificationViewModel(context: FragmentActivity): ClassificationViewModel =
        ViewModelProvider(context)[ClassificationViewModel::class.java]
}
