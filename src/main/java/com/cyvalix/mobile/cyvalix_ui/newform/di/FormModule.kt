/*
 * Dagger module that builds both form section builders from the FragmentActivity in the graph;
 * neither has a scope, so each injection point gets a new builder.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.di

import androidx.fragment.app.FragmentActivity

import com.cyvalix.mobile.cyvalix_ui.newform.ui.SectionBuilder
import com.cyvalix.mobile.cyvalix_ui.newform.ui.SubFormSectionBuilder

import dagger.Module
import dagger.Provides

@Module
object FormModule {

    @Provides
    fun provideSubFormSectionBuilder(
        context: FragmentActivity,
    ): SubFormSectionBuilder = SubFormSectionBuilder(context)

    @Provides
    fun provideSectionBuilder(
        context: FragmentActivity,
    ): SectionBuilder = SectionBuilder(context)

}
