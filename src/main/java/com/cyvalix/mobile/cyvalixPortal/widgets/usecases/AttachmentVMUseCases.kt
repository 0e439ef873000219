/*
 * Picks the attachment view model a widget uses: getAttachmentVM looks up AttachmentVMEntryPoint
 * on the activity's component and returns the offline or online binding by the flag.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.usecases

import androidx.fragment.app.FragmentActivity

import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel.AttachmentWidgetVM

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.components.ActivityComponent

import javax.inject.Named

/**
 * Hands the attachment widgets of one activity the attachment view model of the server or of the
 * offline store.
 */
class AttachmentVMUseCases(private val context: FragmentActivity) {

    /**
     * The entry point exposes AttachmentViewModule's two named bindings to this class, which
     * receives only the activity and is not injected itself.
     */
    @EntryPoint
    @InstallIn(ActivityComponent::class)
    interface AttachmentVMEntryPoint {
        @Named("online")
        fun onlineAttachmentVM(): AttachmentWidgetVM

        @Named("offline")
        fun offlineAttachmentVM(): AttachmentWidgetVM
    }

    fun getAttachmentVM(isOffline: Boolean): AttachmentWidgetVM {
        // The lookup runs on every call; both bindings are ActivityScoped, so repeated calls on
        // one activity get the same model.
        val entryPoint = EntryPointAccessors.fromActivity(context, AttachmentVMEntryPoint::class.java)
        return if (isOffline) entryPoint.offlineAttachmentVM() else entryPoint.onlineAttachmentVM()
    }
}
