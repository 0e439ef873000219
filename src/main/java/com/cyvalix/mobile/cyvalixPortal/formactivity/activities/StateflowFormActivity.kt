/*
 * Hosts a FormFragment that a transition or custom button asks the user to fill in. The title and
 * the update button's label come from the intent extras. onCreate copies the module and record
 * extras into the fragment's arguments, but only when no fragment was restored. The update button
 * sends the fragment's submitData back as a RESULT_OK intent. Cancel and the toolbar's back arrow
 * both leave through onBackPressed.
 */
package com.cyvalix.mobile.cyvalixPortal.formactivity.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.approval.view.ApprovalSummaryActivity
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.fragments.FormFragment
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONObject

/**
 * The form a state-flow transition, an approval transition or a custom button asks for. The
 * filled values return as "data", with the ids the caller passed in: "customButtonId" for a
 * custom button, "approvalBtnId" and "approvalType" for an approval.
 */
@AndroidEntryPoint
class StateflowFormActivity : Hilt_StateflowFormActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_approval_form)
        // Touching outside the window does not close it, so the user leaves only through the
        // buttons or back.
        setFinishOnTouchOutside(false)
        updateAnalyticsTracker()
        val toolbar = findViewById<Toolbar>(R.id.approval_toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        // With no extras this is an empty Bundle. Every later getLong then reads 0, getBoolean
        // reads false and getString reads null.
        val bundle = intent.extras ?: Bundle()
        bundle.getString(ARG_FORM_NAME)?.let { findViewById<TextView>(R.id.approval_title).text = it }
        val update = findViewById<Button>(R.id.approval_update)
        bundle.getString(ARG_BUTTON_NAME)?.let { update.text = it }

        // After a configuration change the fragment manager has already restored the FormFragment.
        // Reusing it, and replacing only on a fresh start, avoids putting a second copy on top of
        // it.
        val restored = supportFragmentManager.findFragmentById(R.id.root_container_approval) as? FormFragment
        val fragment = restored ?: FormFragment()
        if (restored == null) {
            fragment.arguments = Bundle().apply {
                putString("moduleNameTxt", bundle.getString("moduleNameTxt"))
                putString("moduleName", bundle.getString("moduleName"))
                putLong("formId", bundle.getLong("formId"))
                putBoolean("isSummaryResponse", bundle.getBoolean("isSummaryResponse"))
                putLong("recordId", bundle.getLong("recordId"))
                // isV2 is copied only when the caller set it, so an absent flag stays absent in
                // the arguments instead of turning into false.
                if (bundle.containsKey("isV2")) putBoolean("isV2", bundle.getBoolean("isV2"))
            }
            supportFragmentManager.beginTransaction()
                .replace(R.id.root_container_approval, fragment)
                .commitAllowingStateLoss()
        }

        findViewById<Button>(R.id.approval_cancel).setOnClickListener { onBackPressed() }
        update.setOnClickListener {
            val data = fragment.submitData
            // An empty JSONObject sends no result, and the activity stays open.
            if (data.length() > 0) {
                val result = Intent()
                result.putExtra("data", data.toString())
                // All three ids are returned, with 0 for any the caller did not pass. For example,
                // a custom-button launch returns approvalBtnId 0 and approvalType 0.
                result.putExtra("customButtonId", bundle.getLong(ARG_CUSTOM_BUTTON_ID))
                result.putExtra("approvalBtnId", bundle.getLong(ApprovalSummaryActivity.ARG_APPROVAL_TRANSITION_ID))
                result.putExtra("approvalType", bundle.getInt(ApprovalSummaryActivity.ARG_APPROVAL_TYPE))
                setResult(Activity.RESULT_OK, result)
                finish()
            }
        }
    }

    override fun updateAnalyticsTracker() {
        val moduleName = intent.extras?.getString("moduleName")
        // The screen name is posted only when the module name is non-empty. If getInstance()
        // returns null, nothing is sent.
        if (!TextUtils.isEmpty(moduleName)) TrackerUtil.getInstance()?.postScreenName("StateflowForm", moduleName)
    }

    companion object {
        const val ARG_BUTTON_NAME = "buttonName"
        const val ARG_FORM_NAME = "formName"
        const val ARG_CUSTOM_BUTTON_ID = "custom_button_id"
    }
}
