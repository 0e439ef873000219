/*
 * Shows snackbars, a single shared progress dialog and non-cancelable error alerts for any
 * activity. The progress dialog is held in one field on this object, so showing a new one first
 * dismisses whichever was tracked, and BaseActivity clears it in onPause.
 */
package com.cyvalix.mobile.cyvalixCore.base

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.cyvalix.mobile.cyvalixCore.R
import com.google.android.material.snackbar.Snackbar

object AlertUtil {
    /**
     * Holds the one tracked progress dialog, shared by every activity; it is null when none is
     * shown.
     */
    var progressDialog: ProgressDialog? = null

    fun showSnackBar(activity: Activity, message: String?, duration: Int = Snackbar.LENGTH_SHORT) {
        val view = activity.findViewById<View>(android.R.id.content)
        // The !! throws if message is null.
        val snackbar = Snackbar.make(view, message!!, duration)
        snackbar.show()
    }

    fun showProgressDialog(activity: Activity, title: String?, message: String?, setCancelable: Boolean = true) {
        // Posted to the UI thread, so background callers may use it. Any exception while building
        // the dialog is printed and swallowed.
        activity.runOnUiThread{
            try {
                hideProgressDialog()
                progressDialog = ProgressDialog(activity)
                progressDialog!!.setMessage(message)
                title?.let {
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
        progressDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        progressDialog = null
    }

    fun showErrorAlert(context: Context, message: String) {
        val builder = AlertDialog.Builder(context, R.style.customAlertTheme)
        builder.setCancelable(false)
        builder.setMessage(message)
        builder.setPositiveButton("Ok") { di, _ ->
            di.dismiss()
        }
        builder.show()
    }

}
