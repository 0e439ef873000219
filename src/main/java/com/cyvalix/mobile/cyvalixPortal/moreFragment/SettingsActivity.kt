/*
 * Builds the settings screen from one view binding, fills its profile, general, privacy and other
 * sections from the values stored in CyvalixUtil preferences, and sends taps on to other
 * activities or to a web view. onCreate must assign every lateinit view before the init methods
 * run, because each init method reads those fields. Reload and logout share one ending: work runs
 * on the IO dispatcher inside lifecycleScope, then SplashActivity starts in a cleared new task.
 * Logout first posts the device instance to the server, then clears local data whatever the server
 * answered.
 */
package com.cyvalix.mobile.cyvalixPortal.moreFragment

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.auth.model.HeaderDetails
import com.cyvalix.mobile.cyvalixCore.base.BaseActivity
import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivitySettingsBinding
import com.cyvalix.mobile.cyvalixPortal.notificationSettings.NotificationSettingsActivity
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.activities.ModuleSyncActivity
import com.cyvalix.mobile.cyvalixPortal.splashSync.SplashActivity
import com.cyvalix.mobile.cyvalixPortal.summary.activities.CommonWebViewActivity
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixCommonPbView
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.cyvalix.mobile.cyvalixPortal.util.LogoutUtil
import com.cyvalix.mobile.cyvalixPortal.util.ViewUtil
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalix_ui.util.Util

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

class SettingsActivity : BaseActivity() {

    companion object{
        /**
         * Relative paths appended to the stored baseUrl, so a base B gives B +
         * "/auth/privacy-policy".
         */
        const val privacyPolicyURL = "/auth/privacy-policy"
        const val  termsServicesURL = "/auth/terms-of-service"
    }


    private lateinit var toolbar: Toolbar

    lateinit var pbCommonLayout: CyvalixCommonPbView

    private lateinit var profileView :View
    private lateinit var generalView :View
    private lateinit var privacySecurityView :View
    private lateinit var otherView: View
    lateinit var settingsBinding: ActivitySettingsBinding

    private lateinit var tvUserName: TextView
    private  lateinit var tvVersionCode : TextView
    private  lateinit var tvAppName : TextView
    /**
     * The binding is inflated and its views copied into the lateinit fields before the init calls
     * below; reading any of them earlier throws UninitializedPropertyAccessException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        settingsBinding = ActivitySettingsBinding.inflate(LayoutInflater.from(this))
        profileView = settingsBinding.profileLayout
        generalView = settingsBinding.generalLayout
        privacySecurityView = settingsBinding.privacyLayout
        otherView = settingsBinding.otherLayout
        tvAppName = settingsBinding.appName
        tvVersionCode = settingsBinding.versionCode
        pbCommonLayout = settingsBinding.fcpv

        toolbar = settingsBinding.settingsToolbar

        setContentView(settingsBinding.root)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        initProfile()
        initGeneralSection()
        initPrivacySecurity()
        initOtherSection()
        initAppProfile()

    }

    private fun initProfile() {

        val imageUrl = CyvalixUtil.getInstance()?.preference?.avatarUrl
        // The avatar path is stored relative, so it is joined to the base URL before loading.
        val profileUrl = CyvalixUtil.getInstance()?.preference?.baseUrl.plus(imageUrl)

        // tvUserName is kept as a field because onResume rewrites it; it is set here, and onCreate
        // always runs before onResume.
        tvUserName = profileView.findViewById(R.id.tvUserName)
        val tvUserEmail = profileView.findViewById<TextView>(R.id.tvUserEmail)
        val ivUser = profileView.findViewById<ImageView>(R.id.ivProfile)

        tvUserEmail.text = CyvalixUtil.getInstance()?.preference?.email

        // with(Util) brings Util's load extension on ImageView into scope.
        with(Util) { ivUser.load(profileUrl, R.drawable.ic_profile) }

        profileView.setOnClickListener{
            startActivity(Intent(this,ProfileActivity::class.java))
        }
    }

    /**
     * Function to initialize General Section
     */
    private fun initGeneralSection() {
        val layoutOrg = generalView.findViewById<ConstraintLayout>(R.id.orgLayout)
        val offlineLayout = generalView.findViewById<ConstraintLayout>(R.id.offline_layout)
        val tvOrg = generalView.findViewById<TextView>(R.id.tvOrg)

        val tvNotification = generalView.findViewById<TextView>(R.id.tvNotificationTitle)
        val ivNotification = generalView.findViewById<ImageView>(R.id.ivChevron3)

        tvOrg.text = CyvalixUtil.getInstance()?.preference?.orgName
        hide(layoutOrg)
        layoutOrg.setOnClickListener {

            with (OrgSwitchDialog()){
                show(supportFragmentManager,this.tag)
            }
        }

        // The offline sync row is shown only when the user holds the OFFLINE_SUPPORT permission;
        // otherwise it is GONE and takes no space.
        offlineLayout.visibility = if (CyvalixListUtil.checkPermission("OFFLINE_SUPPORT")) View.VISIBLE else View.GONE
        offlineLayout.setOnClickListener {
            startActivity(Intent(this,ModuleSyncActivity::class.java))
        }

        // The title and its chevron open the same notification settings screen, so either tap
        // works.
        tvNotification.setOnClickListener {
            startActivity(Intent(this,NotificationSettingsActivity::class.java))
        }

        ivNotification.setOnClickListener {
            startActivity(Intent(this,NotificationSettingsActivity::class.java))
        }
    }

    /**
     * Function to Initialize PrivacySecurity view(Privacy Policy, Terms and Conditions)
     */
    private fun initPrivacySecurity(){
        val tvPrivacyPolicy = privacySecurityView.findViewById<TextView>(R.id.tvPrivacyTitle)
        val ivPrivacyPolicy = privacySecurityView.findViewById<ImageView>(R.id.ivChevron2)

        val tvTerms = privacySecurityView.findViewById<TextView>(R.id.tvTermsTitle)
        val ivTerms = privacySecurityView.findViewById<ImageView>(R.id.ivChevron3)

        // Each of the four listeners builds the full URL at tap time, so a baseUrl changed after
        // onCreate is still used.
        tvPrivacyPolicy.setOnClickListener {
            val url = CyvalixUtil.getInstance()?.preference?.baseUrl+privacyPolicyURL
            // Only letters are kept, so a label such as "Terms & Conditions" would become
            // "TermsConditions".
            val pageLabel = getString(R.string.privacy_policy).filter { it.isLetter() }
            loadWebView(url,pageLabel)
        }

        tvTerms.setOnClickListener {
            val url = CyvalixUtil.getInstance()?.preference?.baseUrl+ termsServicesURL
            val pageLabel = getString(R.string.terms_of_service).filter { it.isLetter() }
            loadWebView(url,pageLabel)
        }

        ivPrivacyPolicy.setOnClickListener{
            val url = CyvalixUtil.getInstance()?.preference?.baseUrl+privacyPolicyURL
            val pageLabel = getString(R.string.privacy_policy).filter { it.isLetter() }
            loadWebView(url,pageLabel)
        }

        ivTerms.setOnClickListener{
            val url = CyvalixUtil.getInstance()?.preference?.baseUrl+ termsServicesURL
            val pageLabel = getString(R.string.terms_of_service).filter { it.isLetter() }
            loadWebView(url,pageLabel)
        }
    }

    /**
     * Function to initialize Other Section(Reload App, MoreApps, Logout)
     */
    private fun initOtherSection() {
        val layoutMoreApps = otherView.findViewById<LinearLayout>(R.id.layoutReload)
        val tvMoreApps = otherView.findViewById<TextView>(R.id.tvMoreAppsTitle)

        val tvLogout = otherView.findViewById<TextView>(R.id.tvLogoutTitle)

        tvMoreApps.setOnClickListener{
        }

        layoutMoreApps.setOnClickListener {
            // The network check comes before the confirm dialog, so offline users get a snackbar
            // and never see the prompt.
            if (CyvalixUtil.getInstance().isOnline())
                ViewUtil.reloadApp(
                    this,
                    "",
                    getString(R.string.reload_alert),
                    getString(R.string.yes),
                    getString(R.string.no),
                    ::performReload
                )
            else {
                alertUtils.showSnackBar(this, getString(R.string.network_unavail))
            }
        }

        tvLogout.setOnClickListener {
            showLogoutAlert()
        }
    }

    /**
     * Reloads data off the main thread, then restarts the app at the splash screen with IS_RELOAD
     * set. The clear-task and new-task flags leave SplashActivity as the only activity, which
     * drops this screen. Because the coroutine is bound to lifecycleScope, destroying the activity
     * mid-reload cancels it and the splash screen is never started.
     */
    fun performReload() {

        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                DatabaseManager.reloadDataInBackground()
            }
            val intent = Intent(this@SettingsActivity, SplashActivity::class.java)
            intent.putExtra("IS_RELOAD", true)
            intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
            intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TASK
                        or Intent.FLAG_ACTIVITY_NEW_TASK
            )
            startActivity(intent)
        }

    }

    private fun initAppProfile(){
        // capitalize changes only the first character, so a label "portal" becomes "Portal".
        tvAppName.text = applicationInfo.loadLabel(packageManager).toString().capitalize(Locale.ROOT)
        // appVersion returns "label: name"; removing the colon turns "Version: 2.1" into "Version
        // 2.1".
        tvVersionCode.text = appVersion().replace(":","")
    }

    private fun appVersion(): String {
        var version = ""
        try {
            // On NameNotFoundException, version stays empty, so the text is just the label
            // followed by a space.
            version = packageManager.getPackageInfo(packageName, 0).versionName

        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return getString(R.string.version) + ": $version"
    }

    /**
     * The extra keys finalUrl, label and module must match the ones CommonWebViewActivity reads.
     */
    private fun loadWebView(url: String,label:String){
        val intent = Intent(this, CommonWebViewActivity::class.java)
        intent.putExtra("finalUrl", url)
        intent.putExtra("label", label)
        intent.putExtra("module", "settings")
        startActivity(intent)

    }

    private fun showLogoutAlert() {

        // Logout only starts from the positive button; the negative button just closes the dialog.
        val dialogBuilder = AlertDialog.Builder(this, R.style.customAlertTheme)
            .setMessage(R.string.log_out_alert)
            .setPositiveButton(getString(R.string.yes)) { dialog, _ ->
                logout()
            }
            .setNegativeButton(getString(R.string.no)) { dialog, _ ->
                dialog.dismiss()
            }
        val dialog = dialogBuilder.create()
        dialog.show()
    }

    /**
     * Shows a progress dialog, posts the logout request, then clears local data and returns to the
     * splash screen.
     */
    private fun logout()
    {
        alertUtils.showProgressDialog(this, null, getString(R.string.logging_out), false)
        lifecycleScope.launch {

            val json = JSONObject()
            // With org.json, putting a null value removes the key, so a missing preference leaves
            // that field out of the body.
            json.put("mobileInstanceId", CyvalixUtil.getInstance()?.preference?.mobileInstanceId)
            json.put("appLinkName", CyvalixUtil.getInstance()?.preference?.portalAppType)

            val mediaType = "application/json; charset=utf-8".toMediaType()
            val body = json.toString().toRequestBody(mediaType)
            // The logout call is sent without the organisation header.
            val result =
                API.newApiSource(headerDetails = HeaderDetails(addOrgHeader = false))
                    .post(AppConstants.logoutURL, body)
            // Both branches do the same, so local sign-out goes ahead even when the server call
            // fails. redirectToSplash launches its own coroutine and returns at once, so the
            // dialog is hidden before clearing ends.
            when (result) {
                is ResponseWrapper.Success -> {
                    redirectToSplash()
                    alertUtils.hideProgressDialog()
                }

                else -> {
                    redirectToSplash()
                    alertUtils.hideProgressDialog()
                }
            }

        }

    }

    /**
     * Local data is cleared on the IO dispatcher before the splash screen starts, so the next
     * screen never sees the old session. finish() removes this activity once the new task is
     * launched.
     */
    private fun redirectToSplash() {
        lifecycleScope.launch {

            withContext(Dispatchers.IO) { LogoutUtil.clearOnLogout() }

            startActivity(
                Intent(this@SettingsActivity, SplashActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            )
            finish()
        }
    }


    /**
     * Re-reading the user name on every resume shows a name changed while another screen, such as
     * the profile screen, was open.
     */
    override fun onResume() {
        super.onResume()
        tvUserName.text = CyvalixUtil.getInstance()?.preference?.userName
    }

    /**
     * This screen sends no analytics update.
     */
    override fun updateAnalyticsTracker() {
    }

}
