/*
 * Decides at launch whether to show the login screen or the main screen, and drives the background
 * fetch and sync jobs in between. A session can come from a stored auth token, from a deep link
 * whose encrypted payload follows schemeBaseUrl, or from the result LoginActivity returns.
 * Encrypted payloads are decrypted to JSON, and their token is compared with the stored one. These
 * paths lead to a LoginStatus pushed into the view model, whose flow is collected in
 * attachObservers. That flow either opens login or starts fetchAppDetails, and WorkInfo observers
 * then navigate to MainActivity on success or show error dialogs on failure.
 */
package com.cyvalix.mobile.cyvalixPortal.splashSync

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.cyvalix.mobile.cyvalixCore.AESEncryption
import com.cyvalix.mobile.cyvalixCore.LoginActivity
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.auth.HeaderUtil
import com.cyvalix.mobile.cyvalixCore.base.AlertUtil
import com.cyvalix.mobile.cyvalixCore.base.BaseActivity
import com.cyvalix.mobile.cyvalixCore.securityUtil.KeyStoreHelper
import com.cyvalix.mobile.cyvalixCore.util.BundleConstants
import com.cyvalix.mobile.cyvalixCore.util.DateFilterUtil
import com.cyvalix.mobile.cyvalixPortal.AppConstants.LoginStatus
import com.cyvalix.mobile.cyvalixPortal.MainActivity
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivitySpashBinding
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.show
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import org.json.JSONObject

class SplashActivity : BaseActivity() {
    private lateinit var splashViewBinding: ActivitySpashBinding
    private lateinit var fetchingDetails: LinearLayout
    /**
     * Prefix a deep link must contain before it is parsed; initParse removes it so only the
     * encrypted payload is left.
     */
    var schemeBaseUrl: String = "clientportal://login?token="
    private lateinit var compName: TextView
    private val viewModel: SplashViewModel by viewModels { SplashViewModel.SplashViewModelFactory(this) }

    /**
     * Registered at construction time, as the activity result API requires. Only RESULT_OK
     * continues through afterLogin; any other result code is ignored and the splash stays as it
     * is.
     */
    private val result = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result?.resultCode == Activity.RESULT_OK) {
            afterLogin(result.data)
        }
    }
    /**
     * Mirrors the last status collected from the view model; fetchDetailsInfoObserver reads it to
     * choose the next job.
     */
    private var loginStatus: LoginStatus = LoginStatus.NO_USER_LOGGED_IN

    /**
     * Notification target taken from launch extras; the empty name and -1 ids mean none, and
     * navigateToMain only adds the notification bundle when moduleName is non-empty.
     */
    private var moduleName: String = ""
    private var summaryId: Long = -1
    private var notificationId: Long = -1

    private val alertUtil: AlertUtil = AlertUtil

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        splashViewBinding = ActivitySpashBinding.inflate(LayoutInflater.from(this))
        compName = splashViewBinding.companyName
        fetchingDetails = splashViewBinding.downloadProgressLayout
        setContentView(splashViewBinding.root)
        compName.text = resources.getString(R.string.copyright_year, DateFilterUtil.currentYear)
        attachObservers()
        // Cancels every WorkManager job of the app before the observers below attach and new jobs
        // are queued.
        WorkManager.getInstance(this).cancelAllWork()
        viewModel.outputWorkInfos.observe(this, workInfosObserver())
        viewModel.reloadWorkInfos.observe(this, reloadInfosObserver())
        viewModel.fetchDetailsWorkInfo.observe(this, fetchDetailsInfoObserver())
        viewModel.logoutWorkInfo.observe(this, logoutObserver())

        // Only a URI containing schemeBaseUrl is parsed; any other URI, or no URI, falls back to
        // initialize and the stored token.
        if (intent.data != null) {
            if (!intent.data.toString()
                    .isNullOrEmpty() && intent.data.toString().contains(schemeBaseUrl)
            ) {
                initParse(intent.data.toString())
            } else {
                initialize()
            }
        } else {
            initialize()
        }
    }

    /**
     * Collects the status flow for as long as lifecycleScope lives. NO_USER_LOGGED_IN opens login,
     * both logged-in states show progress and start fetchAppDetails, and other values are ignored.
     */
    private fun attachObservers() {
        lifecycleScope.launch {
            viewModel.loginStatus.collect {
                loginStatus = it
                when (loginStatus) {
                    LoginStatus.NO_USER_LOGGED_IN -> navigateToLogin()

                    LoginStatus.USER_LOGGED_IN_ALREADY, LoginStatus.USER_LOGGED_IN_NOW -> {
                        fetchingDetails.show()
                        viewModel.fetchAppDetails()
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Ignores running and queued states. On success, a fresh login runs the full sync (watched by
     * workInfosObserver). An existing login runs reloadSync when ARG_IS_RELOAD is true (watched by
     * reloadInfosObserver); otherwise it starts syncAccount and navigates at once without waiting.
     * The observer is removed after the first success or failure.
     */
    private fun fetchDetailsInfoObserver() = Observer<WorkInfo?> { workInfo ->
        if (workInfo == null) return@Observer
        if (workInfo.state == WorkInfo.State.SUCCEEDED) {
            when (loginStatus) {
                LoginStatus.USER_LOGGED_IN_NOW -> viewModel.syncAllDetails()

                LoginStatus.USER_LOGGED_IN_ALREADY -> {
                    if (intent.hasExtra(ARG_IS_RELOAD) && intent.getBooleanExtra(
                            ARG_IS_RELOAD,
                            false
                        )
                    ) {
                        viewModel.reloadSync()
                    } else {
                        viewModel.syncAccount()
                        navigateToMain()
                    }
                }

                LoginStatus.NO_USER_LOGGED_IN -> navigateToLogin()
                else -> {}
            }

            viewModel.fetchDetailsWorkInfo.removeObservers(this)
        } else if (workInfo.state == WorkInfo.State.FAILED) {
            // The failure message comes from the job's "error" output string, if present. All work
            // is then cancelled so no other job keeps running.
            val dataOutput: Data = workInfo.outputData
            if (dataOutput.hasKeyWithValueOfType("error", String::class.java) && dataOutput.getString("error") != null) {
                handleApplicationError(dataOutput.getString("error")!!)
            }
            WorkManager.getInstance(this).cancelAllWork()
            viewModel.fetchDetailsWorkInfo.removeObservers(this)
        }
    }

    /**
     * Only the first WorkInfo in the list is checked. On success, progress is hidden, the app
     * moves to MainActivity and the observer detaches so it cannot navigate twice.
     */
    private fun workInfosObserver() = Observer<List<WorkInfo?>?> { workInfo ->
        if (workInfo.isNullOrEmpty()) return@Observer
        Log.e("SplashActivity", "workInfosObserver: ${workInfo[0]?.state}")
        if (workInfo[0]?.state == WorkInfo.State.SUCCEEDED) {
            fetchingDetails.hide()
            navigateToMain()
            viewModel.outputWorkInfos.removeObservers(this)
        }
    }

    /**
     * Same handling as workInfosObserver, but for the reload job started by reloadSync.
     */
    private fun reloadInfosObserver() = Observer<List<WorkInfo?>?> { workInfo ->
        if (workInfo.isNullOrEmpty()) return@Observer
        Log.e("SplashActivity", "workInfosObserver: ${workInfo[0]?.state}")
        if (workInfo[0]?.state == WorkInfo.State.SUCCEEDED) {
            fetchingDetails.hide()
            navigateToMain()
            viewModel.reloadWorkInfos.removeObservers(this)
        }
    }

    /**
     * After logout succeeds, initialize re-reads the stored token and sets the login status again.
     * This observer is never removed.
     */
    private fun logoutObserver() = Observer<WorkInfo?> { workInfo ->
        if (workInfo == null) return@Observer
        if (workInfo.state == WorkInfo.State.SUCCEEDED) {
            initialize()
        }
    }

    /**
     * A matching deep link sent to the running instance is parsed; other new intents do nothing.
     * setIntent is not called, so initialize and navigateToMain keep reading the extras of the
     * intent that created the activity.
     */
    override fun onNewIntent(intent: Intent) {
        if (intent.data != null) {
            if (!intent.data.toString()
                    .isNullOrEmpty() && intent.data.toString().contains(schemeBaseUrl)
            ) {
                initParse(intent.data.toString())
            }
        }
        super.onNewIntent(intent)
    }

    private fun initParse(schemeUrl: String) {
        try {
            parse(schemeUrl.replace(schemeBaseUrl, ""))
        } catch (e: Exception) {
            initialize()
            e.printStackTrace()
        }
    }

    /**
     * Progress is shown before decryption. A payload that is not valid JSON makes JSONObject
     * throw, and initParse catches it.
     */
    private fun parse(cookie: String) {
        fetchingDetails.show()
        val decryptedJson: String = cookie.let { AESEncryption().decrypt(it) }
        onLoginSuccess(JSONObject(decryptedJson))
    }

    /**
     * A non-empty stored token counts as an existing session. Preferences and headers are set,
     * then the notification extras are read all-or-nothing: all three keys must be present and
     * both ids must be numeric strings. For example, summaryId "42" becomes 42, while "abc" leaves
     * all three fields unchanged.
     */
    fun initialize() {
        if (!KeyStoreHelper.authToken.isNullOrEmpty()) {
            fetchingDetails.show()
            setApplicationDetails()
            CyvalixUtil.getInstance().setHeaders()
            if (intent.hasExtra("moduleName") && intent.hasExtra("summaryId") && intent.getStringExtra(
                    "summaryId"
                )?.toLongOrNull() != null && intent.hasExtra("notificationId") && intent.getStringExtra(
                    "notificationId"
                )?.toLongOrNull() != null
            ) {
                moduleName = intent.getStringExtra("moduleName")!!
                summaryId = intent.getStringExtra("summaryId")!!.toLong()
                notificationId = intent.getStringExtra("notificationId")!!.toLong()
            }

            viewModel.setLoginStatus(LoginStatus.USER_LOGGED_IN_ALREADY)
        } else {
            viewModel.setLoginStatus(LoginStatus.NO_USER_LOGGED_IN)
        }
    }

    /**
     * Clears the general, org and token preference stores. LoginActivity is then launched through
     * result, so its answer comes back to afterLogin.
     */
    internal fun navigateToLogin() {
        CyvalixUtil.getInstance().getPreference().clear()
        CyvalixUtil.getInstance().getOrgPreference().clear()
        CyvalixUtil.getInstance().getTokenPreference().clear()

        val params = Intent(this@SplashActivity, LoginActivity::class.java)
        params.putExtra(BundleConstants.BASE_KEY, "https://app.portal.example")
        params.putExtra(BundleConstants.LOGIN_KEY, "/auth/mobile/client/login")
        params.putExtra(BundleConstants.SCHEME_KEY, "clientportal")
        params.putExtra(BundleConstants.DOMAIN_TYPE_URL, ".portalclient.example")
        params.putExtra(BundleConstants.APP_TYPE, "client")
        result.launch(params)
    }

    /**
     * Copies every incoming extra and, when a notification target was captured, nests it under
     * "Bundle" with navigate set to "notification". finish removes the splash from the back stack.
     */
    private fun navigateToMain() {
        val splashIntent = Intent(this@SplashActivity, MainActivity::class.java)
        if (intent.extras != null) {
            splashIntent.putExtras(intent.extras!!)
        }

        if (!TextUtils.isEmpty(moduleName)) {
            val mBundle = Bundle()
            mBundle.putString("moduleName", moduleName)
            mBundle.putString("navigate", "notification")
            mBundle.putLong("recordId", summaryId)
            mBundle.putLong("notificationId", notificationId)
            splashIntent.putExtra("Bundle", mBundle)
        }
        startActivity(splashIntent)
        finish()
    }

    /**
     * A non-empty "schemeUrl" extra is parsed like a deep link; a missing or empty one falls back
     * to initialize.
     */
    private fun afterLogin(data: Intent?) {
        if (data != null && data.hasExtra("schemeUrl")) {
            if (!data.getStringExtra("schemeUrl").isNullOrEmpty()) {

                initParse(data.getStringExtra("schemeUrl").toString())

            } else {
                initialize()
            }
        } else {
            initialize()
        }
    }

    /**
     * There are four outcomes. With no token or an empty one, an error dialog is shown and the
     * flow re-initializes. With the same token as stored, the status becomes
     * USER_LOGGED_IN_ALREADY and nothing is rewritten. With a different token and a stored token
     * equal to "", the new data is stored and the status becomes USER_LOGGED_IN_NOW. With a
     * different token and any other stored value, a non-cancelable dialog with only a yes button
     * stores the data and sets USER_LOGGED_IN_NOW when pressed.
     */
    private fun onLoginSuccess(data: JSONObject?) {
        var token: String? = null
        if (data != null) if (data.has("token")) {
            if (data.optString("token")!!.isNotEmpty()) {
                token = data.optString("token")
            }
        }

        if (!token.isNullOrEmpty()) {
            if (token != KeyStoreHelper.authToken) {
                if (KeyStoreHelper.authToken != "") {
                    val builder = AlertDialog.Builder(this, R.style.customAlertTheme)
                    builder.setMessage(R.string.session_relogin_confirmation)
                        .setCancelable(false)
                        .setPositiveButton(
                            getString(R.string.yes)
                        ) { _, _ ->
                            lifecycleScope.launch {
                                setCurrentUserInfo(data)
                                viewModel.setLoginStatus(LoginStatus.USER_LOGGED_IN_NOW)
                            }

                        }
                    val alert: AlertDialog = builder.create()
                    alert.show()
                } else {
                    setCurrentUserInfo(data)
                    viewModel.setLoginStatus(LoginStatus.USER_LOGGED_IN_NOW)
                }
            } else {
                viewModel.setLoginStatus(LoginStatus.USER_LOGGED_IN_ALREADY)
            }
        } else {
            val builder = AlertDialog.Builder(this, R.style.customAlertTheme)
            builder.setCancelable(false)
                .setMessage(R.string.login_error)
                .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
            builder.show()
            // Runs right after the dialog is shown, without waiting for it to be dismissed.
            initialize()
        }
    }

    /**
     * Header setup runs last, after the token, domain and base URL from the payload are stored.
     */
    internal fun setCurrentUserInfo(data: JSONObject?) {
        setUserAuthInfo(data)
        setApplicationDetails()
        CyvalixUtil.getInstance().setHeaders()
    }

    /**
     * Writes the same domain type, logged-in flag and application id for every session.
     */
    private fun setApplicationDetails() {
        CyvalixUtil.getInstance().getPreference().setDomainTypeURL(".portalclient.example")
        CyvalixUtil.getInstance().getPreference().setUserLoggedIn(true)
        CyvalixUtil.getInstance().getPreference().setApplicationId("com.cyvalix.mobile.facilioportal.client")
    }

    /**
     * optString returns "" for a missing key, so each field is written only when the payload has a
     * non-empty value, and any value already stored is kept otherwise. A leftover previous-user
     * email and session error code are reset together only when both are set.
     */
    private fun setUserAuthInfo(data: JSONObject?) {
        if (data != null) {
            if (data.optString("token")!!.isNotEmpty()) {
                KeyStoreHelper.authToken = data.optString("token")
            }

            if (data.optString("domain")!!.isNotEmpty()) {
                CyvalixUtil.getInstance().getOrgPreference().setDomainURL(data.optString("domain"))
                HeaderUtil.getInstance().currentOrgName = data.optString("domain")
            }
            if (data.optString("baseUrl")!!.isNotEmpty()) {
                CyvalixUtil.getInstance().getPreference().setBaseUrl(data.optString("baseUrl"))
            }
            if (data.optString("proxyToken")!!.isNotEmpty()) {
                KeyStoreHelper.proxyToken = data.optString("proxyToken")
            }
            if (!CyvalixUtil.getInstance().getUserPreference().prevUserEmail.isNullOrEmpty()
                && CyvalixUtil.getInstance().getUserPreference().sessionErrorCode != -1
            ) {
                CyvalixUtil.getInstance().getUserPreference().prevUserEmail = ""
                CyvalixUtil.getInstance().getUserPreference().sessionErrorCode = -1
            }
        }
    }

    /**
     * Compares the message with localized strings. A network message shows a snackbar; a
     * missing-permission message shows the modal logout dialog. Any other message becomes the
     * title of a custom dialog (a generic error title when empty) whose only button logs out.
     */
    private fun handleApplicationError(msg: String) {
        if (msg == this.getResources().getString(R.string.network_unavail)) {
            alertUtil.showSnackBar(this, msg, Snackbar.LENGTH_SHORT)
        } else if (msg == this.getString(R.string.no_app_permission)) {
            handleApplicationNull()
        } else {
            val builder = AlertDialog.Builder(this, R.style.customAlertTheme)
            val view = LayoutInflater.from(this).inflate(R.layout.layout_custom_alert, null)

            val title: TextView = view.findViewById(R.id.tvAlertTitle)
            val description: TextView = view.findViewById(R.id.tvAlertMessage)
            val button: Button = view.findViewById(R.id.btnAlert)

            description.hide()
            title.text = msg.ifEmpty { getString(R.string.error) }
            button.text = resources.getString(R.string.logout)
            builder.setView(view)

            val dialog = builder.create()
            dialog.show()
            button.setOnClickListener {
                logout()
                dialog.dismiss()
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so logging out is its only exit.
     */
    private fun handleApplicationNull() {
        val dialog = AlertDialog.Builder(this, R.style.customAlertTheme).create()
        dialog.setTitle(getText(R.string.error))
        dialog.setMessage(this.getString(R.string.no_app_permission))
        dialog.setCancelable(false)
        dialog.setButton(
            AlertDialog.BUTTON_POSITIVE,
            getText(R.string.logout)
        ) { _, _ ->
            logout()
            dialog.dismiss()
        }
        dialog.show()
    }


    /**
     * Completion is handled by logoutObserver, which calls initialize again.
     */
    private fun logout() {
        viewModel.logout()
    }

    override fun updateAnalyticsTracker() = Unit

    companion object {
        /**
         * Intent extra read in fetchDetailsInfoObserver; when it is true for an existing session,
         * reloadSync is chosen instead of syncAccount.
         */
        const val ARG_IS_RELOAD = "IS_RELOAD"
    }
}
