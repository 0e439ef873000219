package com.cyvalix.mobile.cyvalix_ui.attributes

import androidx.fragment.app.FragmentActivity

import dagger.Module
import dagger.Provides

@Module
object AttributesModule {

    /**
     * Unscoped, so every injection gets a new builder bound to the activity.
     */
    @Provides
    fun provideAttributesBuilder(
        context: FragmentActivity,
    ): AttributeFieldsBuilder = AttributeFieldsBuilder(context)

}
