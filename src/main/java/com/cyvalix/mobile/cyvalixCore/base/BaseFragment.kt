/*
 * Base fragment that applies the stored language when it attaches and shows a simple message
 * dialog. Subclasses must implement updateAnalyticsTracker.
 */
package com.cyvalix.mobile.cyvalixCore.base

import android.app.AlertDialog
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.cyvalix.mobile.cyvalixCore.R
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import java.util.Locale

abstract class BaseFragment : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    abstract fun updateAnalyticsTracker();

    override fun onAttach(base: Context) {
        // This is skipped when the stored language is the literal string "null". Otherwise the
        // process default locale and the host's resources are switched, and a locale-wrapped
        // context is passed to the superclass.
        if (CyvalixUtil.getInstance().getPreference().getLanguage() != "null") {
            val locale = Locale(CyvalixUtil.getInstance().getPreference().getLanguage())
            val cw: Context = ContextWrapper.wrap(base, locale)

            val locale2 = Locale(CyvalixUtil.getInstance().getPreference().getLanguage())
            Locale.setDefault(locale2)
            val res = base.getResources()
            val config = Configuration(res.configuration)
            config.locale = locale2
            res.updateConfiguration(config, res.displayMetrics)
            super.onAttach(cw)
        } else {
            super.onAttach(base)
        }
    }

    /**
     * Open so subclasses can replace it. The dialog is cancelable and its OK button only closes
     * it. requireActivity throws if the fragment is not attached.
     */
    open fun showAlertDialog(msg: String) {
        val builder =
            AlertDialog.Builder((requireActivity()), R.style.customAlertTheme)
        builder.setMessage(msg)
        builder.setPositiveButton(
            getString(R.string.ok)
        ) { _, _ -> }
        builder.create().show()
    }
}
