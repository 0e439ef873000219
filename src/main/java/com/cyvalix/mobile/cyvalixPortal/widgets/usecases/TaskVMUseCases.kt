package com.cyvalix.mobile.cyvalixPortal.widgets.usecases

import androidx.fragment.app.FragmentActivity

import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel.TaskWidgetVM

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.components.ActivityComponent

/**
 * Hands the task widgets of one activity their task view model. Tasks are read and changed in the
 * offline store only, so the activity component binds no online task view model.
 */
class TaskVMUseCases(private val context: FragmentActivity) {

    @EntryPoint
    @InstallIn(ActivityComponent::class)
    interface TaskVMEntryPoint {
        fun offlineTaskVM(): TaskWidgetVM
    }

    fun getTaskVM(isOffline: Boolean): TaskWidgetVM {
        check(isOffline) { "Task widgets are built for offline records only" }
        return EntryPointAccessors.fromActivity(context, TaskVMEntryPoint::class.java).offlineTaskVM()
    }
}
