/*
 * Base screen that sets up the toolbar, applies the stored language before the context attaches,
 * reports connectivity changes with snackbars and shows update prompts posted on EventBus. The
 * connectivity receiver is registered in onResume and unregistered in onPause or onStop, and a
 * flag guards against double calls. EventBus registration runs in onCreate and onStart and is
 * undone in onStop. An AppUpdateEvent opens a dialog whose update button sends the user to the
 * store listing and finishes the activity.
 */
package com.cyvalix.mobile.cyvalixCore.base

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalixCore.R
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.util.AppUpdateEvent
import com.cyvalix.mobile.cyvalixCore.util.DateFilterUtil
import com.cyvalix.mobile.cyvalixCore.CoreDelegate
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

abstract class BaseActivity : AppCompatActivity(){
    private var mActionBar: ActionBar? = null

    private var mToolBar: Toolbar? = null

    /**
     * Created in onCreate. It is registered only between onResume and the next onPause or onStop.
     */
    var networkReceiver: NetworkChangeReceiver? = null

    /**
     * Keeps register and unregister to one call each, since unregistering a receiver that is not
     * registered throws IllegalArgumentException.
     */
    var networkReceiverRegistered = false

    var alertUtils: AlertUtil = AlertUtil

    /**
     * While true, the next connectivity broadcast only clears this flag and shows no snackbar. It
     * is reset to true on each unregister, so the first broadcast after every resume is skipped.
     */
    var firstTimeLaunch = true

    abstract fun updateAnalyticsTracker()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        networkReceiver = NetworkChangeReceiver()

        if (!EventBus.getDefault().isRegistered(this@BaseActivity)) {
            EventBus.getDefault().register(this@BaseActivity)
        }
    }


    /**
     * A null toolbar leaves the action bar untouched. Only the first title, if one is given, is
     * applied.
     */
    protected fun setActionBar(toolbar: Toolbar?, vararg title: String) {
        toolbar?.let {
            mToolBar = it
            mToolBar!!.setTitleTextAppearance(this, R.style.toolBarTextAperance)
            setSupportActionBar(mToolBar)
            mActionBar = supportActionBar

            if (title.isNotEmpty()) {
                setTitle(title.get(0))
            }
        }

    }

    protected fun setTitle(title: String?) {
        mActionBar?.let {
            it.title = title
            it.setDisplayShowTitleEnabled(true)
        }
    }

    /**
     * settings[0], when present, must be a Boolean and toggles both the home icon and the up
     * arrow. Further entries are ignored, and a non-Boolean first entry throws on the cast.
     */
    protected fun modifyActionBar(showTitle: Boolean, vararg settings: Any?) {
        mActionBar?.let {
            it.setDisplayShowTitleEnabled(showTitle)
            if (settings.isNotEmpty()) {
                val on = settings[0] as Boolean
                it.setDisplayShowHomeEnabled(on)
                it.setDisplayHomeAsUpEnabled(on)
            }
        }
    }

    override fun onPause() {
        // Dismisses the shared progress dialog before this screen leaves the foreground.
        AlertUtil.hideProgressDialog()
        super.onPause()
        deRegisterNetworkReceiver()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun deRegisterNetworkReceiver() {
        if (networkReceiverRegistered) {
            try {
                unregisterReceiver(networkReceiver)
                networkReceiverRegistered = false
                firstTimeLaunch = true
            } catch (ex: IllegalArgumentException) {
                ex.printStackTrace()
            }
        }
    }

    private fun registerNetworkReceiver() {
        if (!networkReceiverRegistered) {
            registerReceiver(networkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
            networkReceiverRegistered = true
        }
    }

    override fun onStart() {
        super.onStart()
        // Registers again after onStop unregistered it, so events arrive again when the activity
        // returns.
        if (!EventBus.getDefault().isRegistered(this@BaseActivity)) {
            EventBus.getDefault().register(this@BaseActivity)
        }
    }

    override fun onResume() {
        super.onResume()
        registerNetworkReceiver()
    }

    override fun onStop() {
        super.onStop()
        // This repeats the call made in onPause; the flag makes this second call do nothing.
        deRegisterNetworkReceiver()

        // Unregister the register for AppUpdateEvent
        if (EventBus.getDefault().isRegistered(this@BaseActivity)) {
            EventBus.getDefault().unregister(this@BaseActivity)
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // The stored language is used unless it is the literal string "null". The wrapped context
        // must be built here because a base context can be attached only once.
        if (CyvalixUtil.getInstance().getPreference().getLanguage() != "null") {
            val locale = Locale(CyvalixUtil.getInstance().getPreference().getLanguage())
            val cw: Context = ContextWrapper.wrap(newBase, locale)

            // Also changes the process-wide default locale and pushes the locale into the wrapped
            // context's resources.
            Locale.setDefault(locale)
            val res = cw.getResources()
            val config = Configuration(res.configuration)
            config.locale = locale
            res.updateConfiguration(config, res.displayMetrics)
            super.attachBaseContext(cw)
        } else {
            super.attachBaseContext(newBase)
        }
    }

    /**
     * onBackPress takes precedence over finish, and with both false the button only closes the
     * dialog. Tapping outside or pressing back cannot dismiss it.
     */
    fun showAlertDialog(msg: String, onBackPress: Boolean, finish: Boolean) {
        val builder = AlertDialog.Builder(this, R.style.customAlertTheme)
        builder.setMessage(msg)
        builder.setCancelable(false)
        builder.setPositiveButton(
            getString(R.string.ok)
        ) { dialog, which ->
            if (onBackPress) {
                onBackPressed()
            } else if (finish) {
                setResult(RESULT_CANCELED)
                finish()
            }
        }
        builder.create().show()
    }

    fun toastMessage(message: String, lengthLong: Int) {
        Toast.makeText(this@BaseActivity, message, lengthLong).show()
    }

    inner class NetworkChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The first broadcast after registration only clears the flag, so no snackbar appears
            // for the state delivered when the receiver registers.
            if (!firstTimeLaunch) {
                if (!CyvalixUtil.getInstance().isOnline()) {
                        alertUtils.showSnackBar(
                            this@BaseActivity,
                            resources.getString(R.string.no_network)
                        )
                } else {
                    // Coming back online runs the job from CoreDelegate.getOfflineJob, if one is
                    // set, in this activity's lifecycle scope, then shows the network-available
                    // snackbar.
                    lifecycleScope.launch {
                        CoreDelegate.getOfflineJob()?.let { it1 -> it1() }
                        alertUtils.showSnackBar(
                            this@BaseActivity,
                            resources.getString(R.string.network_available)
                        )
                    }
                }
            } else {
                firstTimeLaunch = false
            }
        }
    }

    /**
     * Delivered on the main thread, so the dialog can be built directly. Events arrive only while
     * this activity is registered, up to onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun appUpdateEventHandling(appUpdateEvent: AppUpdateEvent) {
        showAppUpdateAlert(appUpdateEvent.forceUpdate)
    }

    /*
    * Shows app update alert
    * */
    private fun showAppUpdateAlert(isForceUpdate: Boolean) {
        val title: String
        val message: String

        // Both branches insert the portal app type from CyvalixUtil into the message.
        if (isForceUpdate) {
            title = getString(R.string.update_required_title)
            message = getString(
                R.string.update_required_message,
                CyvalixUtil.getInstance().getPortalAppType()
            )
        } else {
            title = getString(R.string.update_app)
            message = String.format(
                getString(R.string.regular_app_update_message),
                CyvalixUtil.getInstance().getPortalAppType()
            )
        }

        val builder = androidx.appcompat.app.AlertDialog.Builder(
            this,
            R.style.customAlertTheme
        )
            .setCancelable(false)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(getString(R.string.app_update)) { dialogInterface, i ->
                goToPlayStore()
            }

        // Only an optional update gets a skip button and records the current time as the last
        // update alert. A forced update leaves the update button as the only way out, because the
        // dialog is not cancelable.
        if (!isForceUpdate) {
            builder.setNegativeButton(getString(R.string.skip)) { dialogInterface, i -> dialogInterface.dismiss() }
            CyvalixUtil.getInstance().getUserPreference().setLastAppUpdateAlertTime(DateFilterUtil.getCurrentTime())
        }

        builder.show()
    }

    private fun goToPlayStore() {
        try {
            // Tries the store app's market URI first. If no activity handles it,
            // ActivityNotFoundException falls back to the web listing for the same package.
            val playStoreUrl: String =
                "market://details?id=" + getApplicationContext().packageName
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(playStoreUrl)
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            val playStoreUrl: String = ("https://play.google.com/store/apps/details?id="
                    + getApplicationContext().packageName)
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(playStoreUrl)
                )
            )
        }
        // Runs after either launch, so this screen closes once the store opens. An exception from
        // the fallback launch skips this call.
        finish()
    }

    companion object {
        private const val TAG: String = "BaseActivity"
    }

}
