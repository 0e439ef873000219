/*
 * Reads the app-level notification switch through NotificationManagerCompat and offers one button
 * into the system settings page for this package. onCreate wires the views, and onResume writes
 * the status text.
 */
package com.cyvalix.mobile.cyvalixPortal.notificationSettings

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.widget.Button
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.databinding.DataBindingUtil
import com.cyvalix.mobile.cyvalixCore.base.BaseActivity
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityNotificationSettingsBinding

/**
 * Whether the app may show notifications, with a way to the system settings that change it. The
 * state is read again whenever the screen comes back.
 */
class NotificationSettingsActivity : BaseActivity() {

    private lateinit var statusTv: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityNotificationSettingsBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_notification_settings)
        setContentView(binding.root)
        updateAnalyticsTracker()
        // This must be set here, before onResume first reads it, because the field is lateinit.
        statusTv = findViewById(R.id.tv_notification_status)
        findViewById<Button>(R.id.btn_notification_settings).setOnClickListener {
            // EXTRA_APP_PACKAGE with this app's package name opens the settings page for this app
            // rather than a general list.
            startActivity(
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        statusTv.setText(
            if (NotificationManagerCompat.from(this).areNotificationsEnabled()) R.string.portal1_notifications_on
            else R.string.portal1_notifications_off
        )
    }

    override fun updateAnalyticsTracker() {
        // Nothing is posted when getInstance returns null.
        TrackerUtil.getInstance()?.postScreenName("notificationSettings")
    }
}
