package com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Base of the form view models. BaseVMFactory builds any of them through its no-argument
 * constructor, so a widget can ask the activity's ViewModelProvider for one.
 */
open class BaseViewModel : ViewModel() {

    class BaseVMFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            modelClass.getDeclaredConstructor().newInstance()
    }
}
