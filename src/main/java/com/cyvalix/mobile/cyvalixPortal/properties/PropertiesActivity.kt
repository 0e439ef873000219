/*
 * Shows a record's properties by hosting a PropertiesFragment, with an optional edit button that
 * opens EditFormActivity. onCreate binds the views, sets up the toolbar, and reads the intent
 * extras into fields before it builds the fragment from moduleName, recordId and formId, so the
 * fragment gets the values from the extras. When an edit comes back with RESULT_OK, the fragment
 * is refreshed and isEdited is set. That flag survives recreation through the saved state and
 * makes back navigation return RESULT_OK to the caller.
 */
package com.cyvalix.mobile.cyvalixPortal.properties

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityPropertiesFormBinding
import com.cyvalix.mobile.cyvalixPortal.formactivity.activities.EditFormActivity
import com.cyvalix.mobile.facilioutil.utilities.setContent
import com.cyvalix.mobile.facilioutil.utilities.show
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PropertiesActivity : Hilt_PropertiesActivity() {
    private lateinit var toolBar: Toolbar
    private lateinit var titleTv: TextView
    private lateinit var container: FrameLayout
    private lateinit var editBtn: ImageButton
    private lateinit var viewBinding: ActivityPropertiesFormBinding
    private var moduleName = ""
    /**
     * Stays -1 when the extra is absent, and is passed on unchanged to both the fragment and the
     * edit form.
     */
    private var recordId: Long = -1
    private var formId: Long = -1
    private var formName = ""
    private var isEdited = false
    /**
     * Only this request code is handled in onActivityResult.
     */
    private val EDIT_REQ_CODE = 1000

    companion object {
        const val ARG_TITLE = "title"
        const val ARG_MODULE_NAME = "moduleName"
        const val ARG_RECORD_ID = "recordId"
        const val ARG_FORM_ID = "formId"
        const val ARG_FORM_NAME = "formName"
        const val ARG_ENABLE_EDIT = "enableEdit"
    }

    private fun getLayout() = R.layout.activity_properties_form

    private var fragment: PropertiesFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restoring the flag means that after an edit followed by a rotation, back still reports
        // RESULT_OK.
        isEdited = savedInstanceState?.getBoolean("isEdited", false) ?: false
        viewBinding = DataBindingUtil.setContentView(this, getLayout())
        toolBar = viewBinding.propertyToolbar
        titleTv = viewBinding.propertiesTitle
        editBtn = viewBinding.propertiesEdit
        container = viewBinding.propertiesContainer
        setUpToolbar()
        setUpExtras()
        setOnClickListeners()
        setContentView(viewBinding.root)
    }

    override fun updateAnalyticsTracker() {
        TrackerUtil.getInstance()?.postScreenName("properties", moduleName)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isEdited", isEdited)
    }

    override fun onBackPressed() {
        // For example, one successful edit then back gives the caller RESULT_OK, while back with
        // no edit takes the default path.
        if (isEdited) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    private fun setOnClickListeners() {
        editBtn.setOnClickListener {
            Intent(this, EditFormActivity::class.java).also {
                // These literal keys have the same text as the ARG_ constants, and
                // enableFormSwitch is always sent as true.
                it.putExtra("moduleName", moduleName)
                it.putExtra("formId", formId)
                it.putExtra("formName", formName)
                it.putExtra("recordId", recordId)
                it.putExtra("enableFormSwitch", true)
                startActivityForResult(it, EDIT_REQ_CODE)
            }
        }
    }

    private fun setUpToolbar() {
        toolBar.setNavigationIcon(
                ResourcesCompat.getDrawable(
                        resources,
                        com.cyvalix.mobile.cyvalixPortal.R.drawable.ic_arrow_back_24,
                        null))
        // The arrow goes through onBackPressed, so it reports an edit the same way the system back
        // does.
        toolBar.setNavigationOnClickListener {
            onBackPressed()
        }
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Default title, replaced in setUpExtras when ARG_TITLE is supplied.
        titleTv.setContent(resources.getString(R.string.properties))
    }

    private fun setUpExtras() {
        // With no extras, the fields keep "" and -1 and the fragment is still created below.
        intent.extras?.let { bundle ->
            if (bundle.containsKey(ARG_TITLE)) {
                titleTv.setContent(bundle.getString(ARG_TITLE))
            }
            if (bundle.containsKey(ARG_MODULE_NAME)) {
                moduleName = bundle.getString(ARG_MODULE_NAME, "")
            }
            if (bundle.containsKey(ARG_RECORD_ID)) {
                recordId = bundle.getLong(ARG_RECORD_ID)
            }
            if (bundle.containsKey(ARG_FORM_ID)) {
                formId = bundle.getLong(ARG_FORM_ID)
            }
            if (bundle.containsKey(ARG_FORM_NAME)) {
                formName = bundle.getString(ARG_FORM_NAME, "");
            }
            // show() is called only when the key is present and true.
            if (bundle.containsKey(ARG_ENABLE_EDIT) && bundle.getBoolean(ARG_ENABLE_EDIT)) {
                editBtn.show()
            }
        }
        // Runs after the extras are read so the fragment is built from them.
        setUpFragment()
    }

    private fun setUpFragment() {
        // If newInstance returns null, nothing is committed and fragment stays null, so a later
        // refresh is skipped.
        fragment = PropertiesFragment.newInstance(moduleName, recordId, formId)?.also {
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.properties_container, it)
                // Commits synchronously so the fragment is attached before onCreate finishes,
                // without throwing if the state was already saved.
                commitNowAllowingStateLoss()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            EDIT_REQ_CODE -> {
                // A cancelled edit leaves isEdited and the shown data as they were.
                if (resultCode == Activity.RESULT_OK) {
                    isEdited = true
                    fragment?.refresh()
                }
            }
        }
    }
}
