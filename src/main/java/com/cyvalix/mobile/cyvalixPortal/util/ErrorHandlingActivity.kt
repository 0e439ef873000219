package com.cyvalix.mobile.cyvalixPortal.util

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalixCore.base.BaseActivity
import com.cyvalix.mobile.cyvalixCore.util.HttpStatusCode
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityError403Binding
import com.cyvalix.mobile.cyvalixPortal.splashSync.SplashActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shown when a request fails with a session or permission status. A 403 only closes the screen; the
 * session statuses restart the app from the splash screen, which leads to the login.
 */
class ErrorHandlingActivity : BaseActivity() {

    companion object {
        const val HTTPSCODE = "httpsCode"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ActivityError403Binding>(this, R.layout.activity_error403)
        updateAnalyticsTracker()
        val code = intent.getIntExtra(HTTPSCODE, HttpStatusCode.UNAUTHORIZED.code)
        val isForbidden = code == HttpStatusCode.FORBIDDEN.code
        findViewById<TextView>(R.id.tv_error_code).text = code.toString()
        findViewById<TextView>(R.id.tv_error_message).setText(
            if (isForbidden) R.string.portal1_access_denied else R.string.portal1_session_expired
        )
        val actionBtn = findViewById<Button>(R.id.btn_error_action)
        actionBtn.setText(if (isForbidden) R.string.ok else R.string.portal1_login_again)
        actionBtn.setOnClickListener {
            if (isForbidden) {
                finish()
            } else {
                lifecycleScope.launch {
                    // The server no longer knows the session: drop it here too, so the splash screen leads to the login.
                    withContext(Dispatchers.IO) { LogoutUtil.clearOnLogout() }
                    val intent = Intent(this@ErrorHandlingActivity, SplashActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent)
                }
            }
        }
    }

    override fun updateAnalyticsTracker() {
        TrackerUtil.getInstance()?.postScreenName("errorHandling")
    }
}
