package com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel

import androidx.lifecycle.ViewModelProvider
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.base.BaseViewModel

/**
 * View model of the form's sections, shared by every SectionWidget of an activity.
 */
class SectionViewModel : BaseViewModel() {

    /**
     * Lets callers name the factory through this class, as SectionViewModel.BaseVMFactory().
     */
    class BaseVMFactory : ViewModelProvider.Factory by BaseViewModel.BaseVMFactory()
}
