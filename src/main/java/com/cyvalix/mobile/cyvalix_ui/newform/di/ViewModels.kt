/*
 * Dagger module that supplies the form screen's view models, each fetched through a
 * ViewModelProvider on the FragmentActivity. The provider keys instances by class in the
 * activity's ViewModelStore, so all injections within one activity return the same instance, and
 * it survives configuration changes. That sharing lets fragments and sheets exchange state through
 * it, such as SubFormViewModel's form and delete events.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.cyvalix.mobile.cyvalix_ui.form.formEngine.viewModel.BaseFormViewModel
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.AttachmentViewModel
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.FormSiteViewModel
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.LookupViewModel
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.SubFormViewModel
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.TimeSlotViewModel

import dagger.Module
import dagger.Provides

@Module
object ViewModels {

    /**
     * The provider uses the activity's default factory, so each class must be constructible by it.
     * Injection must happen once the activity is attached to its Application, or the store lookup
     * throws.
     */
    @Provides
    fun provideFormViewModel(context: FragmentActivity): BaseFormViewModel =
        ViewModelProvider(context)[BaseFormViewModel::class.java]

    @Provides
    fun provideLookupViewModel(context: FragmentActivity): LookupViewModel =
        ViewModelProvider(context)[LookupViewModel::class.java]

    @Provides
    fun provideFormSiteViewModel(context: FragmentActivity): FormSiteViewModel =
        ViewModelProvider(context)[FormSiteViewModel::class.java]

    @Provides
    fun provideAttachmentViewModel(context: FragmentActivity): AttachmentViewModel =
        ViewModelProvider(context)[AttachmentViewModel::class.java]

    @Provides
    fun provideTimeSlotViewModel(context: FragmentActivity): TimeSlotViewModel =
        ViewModelProvider(context)[TimeSlotViewModel::class.java]

    @Provides
    fun provideSubFormViewModel(context: FragmentActivity): SubFormViewModel =
        ViewModelProvider(context)[SubFormViewModel::class.java]
}
