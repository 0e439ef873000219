/*
 * Supplies SummaryWidgetViewModel to Dagger from a ViewModelProvider over the given activity, so
 * calls for the same activity return the instance already held in that activity's ViewModelStore.
 */
package com.cyvalix.mobile.cyvalix_ui.summaryWidget.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.SummaryWidgetViewModel
import dagger.Module
import dagger.Provides

@Module
object SummaryViewModels {

    @Provides
    fun provideSummaryViewModel(context: FragmentActivity): SummaryWidgetViewModel = ViewModelProvider(context).get(SummaryWidgetViewModel::class.java)

}
