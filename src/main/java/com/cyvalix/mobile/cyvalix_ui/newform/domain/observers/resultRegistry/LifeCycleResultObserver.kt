/*
 * Bridges activity results and permission checks between a host screen and form components. When
 * this observer is added to a lifecycle, onCreate registers a StartActivityForResult launcher, and
 * each result is forwarded with its data and result code to the listener from setListener.
 * Permission checks are delegated to the parent IntentListener. Results that the host later passes
 * to setPermissionResult reach the child PermissionListener.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry

import android.content.Intent

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.cyvalix.mobile.cyvalix_ui.form.formEngine.interfaces.IntentListener
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.ActivityResultInterface

class LifeCycleResultObserver(
    private val registry: ActivityResultRegistry,
) : DefaultLifecycleObserver {

    lateinit var getResult: ActivityResultLauncher<Intent>
    lateinit var getContent: ActivityResultLauncher<Intent>

    private var listener: ActivityResultInterface? = null
    private var parentListener: IntentListener? = null
    private var permissionListener: PermissionListener? = null

    override fun onCreate(owner: LifecycleOwner) {
        // The owner must not yet be STARTED when this runs, because the registry rejects
        // lifecycle-bound registration after that point.
        getResult = registry.register(
            "key",
            owner,
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            listener?.onActivityResult(result.data, result.resultCode)
        }
    }

    fun setListener(listener: ActivityResultInterface) {
        this.listener = listener
    }

    fun startActivity(intent: Intent) {
        // Throws if onCreate has not run yet, because getResult is lateinit.
        getResult.launch(intent)
    }

    fun setParentListener(listener: IntentListener) {
        this.parentListener = listener
    }

    fun checkPermission(requestCode: Int, permission: String): Boolean {
        // Returns false when no parent listener is set, as well as when the parent denies the
        // permission.
        return parentListener?.checkPermission(requestCode, permission) == true
    }

    fun setChildPermissionListener(permissionListener: PermissionListener) {
        this.permissionListener = permissionListener
    }

    fun setPermissionResult(permissionCheck: Boolean) {
        // The result is dropped silently if no child listener has been set.
        this.permissionListener?.onRequestPermission(permissionCheck)
    }
}
