/*
 * Returns the host activity's default view model factory, so view models are created as for the
 * activity.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class WOOverViewActivityViewModelFactoryProducer(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Throws if the fragment has no activity.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
