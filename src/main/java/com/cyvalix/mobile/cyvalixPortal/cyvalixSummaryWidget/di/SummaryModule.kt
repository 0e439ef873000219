/*
 * Hilt module installed in the activity component that provides a new MainSummaryBuilder, built
 * around the current FragmentActivity, for each injection request.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.di

import androidx.fragment.app.FragmentActivity

import com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.builder.MainSummaryBuilder

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@Module
@InstallIn(ActivityComponent::class)
object SummaryModule {

    @Provides
    fun provideMainSummaryBuilder(context: FragmentActivity): MainSummaryBuilder {
        return MainSummaryBuilder(context)
    }

}
