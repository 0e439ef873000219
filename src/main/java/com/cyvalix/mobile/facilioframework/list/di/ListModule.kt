package com.cyvalix.mobile.facilioframework.list.di

import androidx.fragment.app.FragmentActivity
import com.cyvalix.mobile.facilioframework.list.domain.ListWidget
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@Module
@InstallIn(ActivityComponent::class)
object ListModule {

    /**
     * Unscoped, so every CyvalixBaseListView gets its own widget bound to the activity.
     */
    @Provides
    fun provideListWidget(context: FragmentActivity): ListWidget = ListWidget(context)
}
