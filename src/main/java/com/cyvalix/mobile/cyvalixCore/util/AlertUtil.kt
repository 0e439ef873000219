/*
 * Shows short Snackbar messages and one progress dialog for an Activity. The dialog lives in the
 * shared progressDialog field, so showProgressDialog closes any earlier dialog before making its
 * own, and hideProgressDialog closes and forgets whichever dialog is current.
 */
package com.cyvalix.mobile.cyvalixCore.util

import android.app.Activity
import android.app.ProgressDialog
import android.view.View

import com.google.android.material.snackbar.Snackbar

object AlertUtil {

    var progressDialog: ProgressDialog? = null

    fun showSnackBar(activity: Activity, message: String?, duration: Int = Snackbar.LENGTH_SHORT) {
        val view = activity.findViewById<View>(android.R.id.content)
        // The message must not be null, because the !! throws on null.
        val snackbar: Snackbar = Snackbar.make(view, message!!, duration)
        snackbar.show()
    }

    fun showProgressDialog(activity: Activity, title: String?, message: String?, setCancelable: Boolean = true) {

        // The dialog work is posted to the UI thread, so the dialog may appear only after this
        // method has returned.
        activity.runOnUiThread {
            try {
                // The earlier dialog is closed first so that the field never loses track of a
                // dialog that is still on screen.
                hideProgressDialog()
                progressDialog = ProgressDialog(activity)
                progressDialog!!.setMessage(message)
                if (title != null) {
                    progressDialog?.setTitle(title)
                }
                progressDialog?.setCancelable(setCancelable)
                progressDialog?.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun hideProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog!!.isShowing)
                progressDialog?.dismiss()
        }
        // The reference is cleared even when the dialog was not showing, so the next show always
        // starts with a new instance.
        progressDialog = null
    }
}
