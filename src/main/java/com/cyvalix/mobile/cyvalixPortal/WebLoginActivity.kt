/*
 * Hosts the web login layout and handles the result for request code 1002. On RESULT_OK it stores
 * the returned token, domain and base URL in shared singletons, marks the user as logged in, and
 * finishes with RESULT_OK. Any other result finishes without setting a result.
 */
package com.cyvalix.mobile.cyvalixPortal

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.auth.HeaderUtil
import com.cyvalix.mobile.cyvalixCore.base.BaseActivity
import com.cyvalix.mobile.cyvalixCore.securityUtil.KeyStoreHelper

class WebLoginActivity : BaseActivity() {

    private val WEB_LOGIN_REQ_CODE = 1002

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }


    override fun updateAnalyticsTracker() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_login)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A different request code, a cancelled result or null data all go to the else branch, so
        // the caller receives the default RESULT_CANCELED.
        if (requestCode == WEB_LOGIN_REQ_CODE && resultCode == Activity.RESULT_OK) {

            val authToken: String? = data?.getStringExtra("token")
            val domain: String? = data?.getStringExtra("domain")
            val baseUrl: String? = data?.getStringExtra("baseUrl")

            onLoginSuccess(authToken, domain, baseUrl, applicationContext)
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            finish()
        }

    }

    /**
     * The token, domain and base URL are saved only when all three are non-null. The domain type,
     * the logged-in flag and the application id are written in every case, even when the
     * credentials are missing.
     */
    private fun onLoginSuccess(authToken: String?, domain: String?, baseUrl: String?, context: Context) {

        if (authToken != null && domain != null && baseUrl != null) {

            KeyStoreHelper.setAuthToken(authToken)
            CyvalixUtil.getInstance().orgPreference.domainURL = domain
            // The same domain string serves both as the org domain URL and as the current org
            // name.
            HeaderUtil.getInstance().currentOrgName = domain
            CyvalixUtil.getInstance().preference.baseUrl = baseUrl

        }
        CyvalixUtil.getInstance().preference.domainTypeURL = ".client.example"
        CyvalixUtil.getInstance().preference.isUserLoggedIn = true
        CyvalixUtil.getInstance().preference.applicationId = "com.cyvalix.mobile.facilioportal.client"
    }
}
