/*
 * Fetches the device's current location once and passes it to a caller's callback as text, but
 * only after two gates pass in order: the device must have the GPS or network provider enabled,
 * and the app must hold location permissions. Each gate has its own side effect on failure: the
 * first shows a dialog leading to system location settings, and the second asks the observer to
 * deal with the fine-location permission. If either gate fails, getUserLocation returns without
 * invoking the callback and does not retry.
 */
package com.cyvalix.mobile.cyvalixCore.location

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.RemoteException
import android.provider.Settings
import androidx.core.app.ActivityCompat
import com.cyvalix.mobile.cyvalixCore.R
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.Task

class LocationTracker(val mContext: Context, val observer: PermissionResultObserver) {
    fun getUserLocation(function : (String) -> Unit){
        if (deviceLocationTurnedOn()) {
            if (hasAppLocationPermission()) {
                val client = LocationServices.getFusedLocationProviderClient(mContext)
                // Balanced-power priority trades accuracy for battery, and the null cancellation
                // token means this request cannot be cancelled.
                val task: Task<Location> = client.getCurrentLocation(Priority.PRIORITY_BALANCED_POWER_ACCURACY, null)
                task.addOnSuccessListener {
                   // The callback receives Location's toString form, not separate latitude and
                   // longitude values.
                   function.invoke(it.toString())
                }
            }
        }
    }

    fun hasAppLocationPermission(): Boolean {
        // Both fine and coarse must be granted; if either is missing the result is false.
        val granted = (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission(mContext,
            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        // The observer is only notified here, and the result is not awaited, so this call still
        // returns false.
        if(!granted) observer.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        return granted
    }

    fun deviceLocationTurnedOn(): Boolean {
        var gpsEnabled = false
        var networkEnabled = false
        // If the service is unavailable, both flags stay false and the settings dialog is shown
        // below.
        val locationManager: LocationManager? = mContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        if (locationManager != null) {
            try {
                gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
        // The dialog appears only when both providers are off, and mContext must be able to
        // display an AlertDialog.
        if (!gpsEnabled && !networkEnabled) {
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            val builder = AlertDialog.Builder(mContext, R.style.customAlertTheme)
            builder.setMessage(mContext.getString(R.string.location_permission_msg))
            builder.setPositiveButton(mContext.getString(R.string.go_to_settings)) { _: DialogInterface?, _: Int -> mContext.startActivity(intent) }
            builder.setNegativeButton(mContext.getString(R.string.cancel)) { _: DialogInterface?, _: Int -> }
            builder.create().show()
        }
        // For example, with GPS off and network on, this returns true and no dialog is shown.
        return gpsEnabled || networkEnabled
    }
}
