/*
 * Hosts a FormFragment on a screen that cannot be closed by touching outside it, and returns what
 * the user submits for a record transition. Intent extras set the action button's label and the
 * title, and a chosen subset of them is copied into the fragment's arguments. Pressing the update
 * button reads the fragment's submitData. If that data is non-empty, the activity finishes with
 * RESULT_OK and hands back the JSON string together with the transition id. Cancel, the toolbar
 * arrow and back all go through onBackPressed without setting a result.
 */
package com.cyvalix.mobile.cyvalixPortal.formactivity.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.fragments.FormFragment
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONObject

@AndroidEntryPoint
class ApprovalFormActivity : Hilt_ApprovalFormActivity() {
    
    private var cancel: Button? = null
    private var update: Button? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_approval_form)
        setFinishOnTouchOutside(false)
        updateAnalyticsTracker()
        val toolbar = findViewById<Toolbar>(R.id.approval_toolbar)
        toolbar.navigationIcon = resources.getDrawable(R.drawable.ic_arrow_back_24)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        val title = findViewById<TextView>(R.id.approval_title)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        cancel = findViewById(R.id.approval_cancel)
        update = findViewById(R.id.approval_update)
        // Extras are required here; the non-null assertion throws if the activity is started
        // without any.
        val bundle = intent.extras!!
        if (bundle.containsKey(ARG_BUTTON_NAME)) {
            update?.text = bundle.getString(ARG_BUTTON_NAME)
        }
        if (bundle.containsKey(ARG_FORM_NAME)) {
            title.text = bundle.getString(ARG_FORM_NAME)
        }
        // A missing key yields 0, as Bundle.getLong defaults; the value is not used here, only
        // echoed back in the result so the caller can tell which transition the data belongs to.
        val transitionId = bundle.getLong(ARG_TRANSITION_ID)
        // After recreation the fragment manager has already re-added the FormFragment, so it is
        // reused with its entered state; the args built below are then only attached when a new
        // fragment is created.
        val restored = supportFragmentManager.findFragmentById(R.id.root_container_approval) as? FormFragment
        val fragment = restored ?: FormFragment()
        val args = Bundle()
        args.putString("moduleNameTxt", bundle.getString("moduleNameTxt"))
        args.putString("moduleName", bundle.getString("moduleName"))
        args.putLong("formId", bundle.getLong("formId"))
        args.putBoolean("isSummaryResponse", bundle.getBoolean("isSummaryResponse"))
        args.putLong("recordId", bundle.getLong("recordId"))
        if (bundle.containsKey("defaultResponse")) {
            args.putString("defaultResponse", bundle.getString("defaultResponse"))
        }
        if (bundle.containsKey("isV2")) {
            args.putBoolean("isV2", bundle.getBoolean("isV2"))
        }
        if (restored == null) {
            fragment.arguments = args
            supportFragmentManager.beginTransaction()
                .replace(R.id.root_container_approval, fragment)
                .commitAllowingStateLoss()
        }
        cancel?.setOnClickListener { onBackPressed() }
        // The listener captures whichever fragment instance is on screen, restored or new, so
        // submitData reads the live form.
        update?.setOnClickListener {
            val data = fragment.submitData
            Log.i(TAG, "onCreate: $data")
            // Only hand a result back when the form produced some data
            if (data != JSONObject() && data.toString() != "{}") {
                // The result carries the transition id and the serialized form under "data"; an
                // empty object "{}" never reaches this point.
                val i = Intent()
                i.putExtra(ARG_TRANSITION_ID, transitionId)
                i.putExtra("data", data.toString())
                setResult(Activity.RESULT_OK, i)
                finish()
            }
        }
    }
    
    /**
     * Unlike onCreate, this tolerates missing extras; a screen name is posted only when moduleName
     * is present and non-empty.
     */
    override fun updateAnalyticsTracker() {
        val bundle = intent.extras
        val moduleName = if (bundle != null) bundle.getString("moduleName") else null
        if (!TextUtils.isEmpty(moduleName)) TrackerUtil.getInstance()?.postScreenName("ApprovalForm", moduleName)
    }
    
    companion object {
        const val ARG_BUTTON_NAME = "buttonName"
        const val ARG_FORM_NAME = "formName"
        const val ARG_TRANSITION_ID = "transitionId"
        private const val TAG = "ApprovalFormActivity"
    }
}
